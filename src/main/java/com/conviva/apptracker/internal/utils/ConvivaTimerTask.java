package com.conviva.apptracker.internal.utils;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

/**
 * Immutable timer description; the name is the key ConvivaTimerManager stores it under and stops
 * it by.
 */
public class ConvivaTimerTask {
    private final String name;
    private final long initialDelay;
    private final long interval;
    private final TimeUnit timeUnit;
    private final Runnable task;

    /**
     * Constructor for repeatable ConvivaTimer.
     *
     * @param name Name of the timer.
     * @param interval Interval for scheduling timer, if interval = 0, then ConvivaTimer is for one-time only.
     * @param timeUnit Unit of time for the interval and the initial delay.
     * @param task Task to run when the timer is scheduled to run at a set interval.
     */
    public ConvivaTimerTask(@NonNull final String name, long interval, @NonNull final TimeUnit timeUnit,
                            @NonNull final Runnable task) {
        // No initial delay: the first run is due immediately.
        this(name, 0, interval, timeUnit, task);
    }

    /**
     * Constructor for repeatable ConvivaTimer.
     *
     * @param name Name of the timer.
     * @param initialDelay Time to wait before the task is initially scheduled in the unit of timeUnit.
     * @param interval Interval for scheduling timer, if interval = 0, then ConvivaTimer is for one-time only.
     * @param timeUnit Unit of time for the interval and the initial delay.
     * @param task Task to run when the timer is scheduled to run at a set interval.
     */
    public ConvivaTimerTask(@NonNull final String name,
                            long initialDelay,
                            long interval,
                            @NonNull final TimeUnit timeUnit,
                            @NonNull final Runnable task) {
        // No checks here; a negative initialDelay is treated as zero by the scheduler.
        this.name = name;
        this.initialDelay = initialDelay;
        this.interval = interval;
        this.timeUnit = timeUnit;
        this.task = task;

    }

    public String getName() {
        return name;
    }

    public long getInitialDelay() {
        return initialDelay;
    }

    public long getInterval() {
        return interval;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    public Runnable getTask() {
        return task;
    }

    /**
     * A zero or negative interval means one-time; this also keeps non-positive intervals away from
     * scheduleWithFixedDelay, which rejects them.
     */
    public boolean isOneTime() {
        return this.interval <= 0;
    }
}
