package com.conviva.apptracker.internal.utils;

import androidx.annotation.NonNull;

import com.conviva.apptracker.internal.emitter.Executor;
import com.conviva.apptracker.internal.emitter.NamedThreadFactory;
import com.conviva.apptracker.internal.tracker.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton: every timer shares one scheduler thread and is tracked by name, so
 * stopTimer can cancel it later.
 */
public class ConvivaTimerManager {
    private static final String TAG = "ConvivaTimerManager";
    private static final String PREFIX_SCHEDULED_THREAD_POOL_TIMER = "CV_STPT-";
    Map<String, ScheduledFuture<?>> timers;
    private ScheduledExecutorService timerScheduledService;

    /**
     * Volatile so the double-checked read in getInstance never sees a partly built manager.
     */
    private static volatile ConvivaTimerManager sInstance;

    private ConvivaTimerManager() {
        // If creation fails, the fields stay null; each static method then catches the resulting
        // exception and only logs it.
        try {
            // Initialize the scheduled thread pool executor with corePoolSize = 1
            timerScheduledService = Executors.newScheduledThreadPool(1,
                    new NamedThreadFactory(PREFIX_SCHEDULED_THREAD_POOL_TIMER));
            timers = new ConcurrentHashMap<>();
        } catch (Exception e) {
            Logger.e(TAG, "Exception creating ConvivaTimerManager: " + e.getMessage());
        }
    }

    static ConvivaTimerManager getInstance() {
        if (sInstance == null) {
            synchronized (ConvivaTimerManager.class) {
                if (sInstance == null) {
                    sInstance = new ConvivaTimerManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Creates and starts a new timer that will execute the given Runnable after a specified delay.
     * The timer is added to the ConvivaTimerManager and can be stopped later using the ConvivaTimerManager.stopTimer(ConvivaTimerTask) method.
     *
     * @param name The name of the timer.
     * @param delay The delay after which the Runnable will be executed.
     * @param unit The time unit of the delay parameter.
     * @param runnable The Runnable to be executed.
     * @return The ConvivaTimerTask instance representing the created timer.
     */
    @SuppressWarnings("unused")
    @NonNull
    public static ConvivaTimerTask schedule(@NonNull final String name,
                                            long delay,
                                            @NonNull final TimeUnit unit,
                                            @NonNull final Runnable runnable) {
        // Interval 0 makes this one-time, so scheduleWithFixedDelay runs it once after the delay.
        final ConvivaTimerTask timerTask = new ConvivaTimerTask(name, delay, 0, unit, runnable);
        scheduleWithFixedDelay(timerTask);
        return timerTask;
    }

    /**
     * Creates a one-time timer and schedules it with delay of 0.
     *
     * @param name Name of the timer.
     * @param runnable Task to run when the timer is scheduled to run.
     */
    @SuppressWarnings("unused")
    @NonNull
    public static ConvivaTimerTask schedule(@NonNull final String name, @NonNull final Runnable runnable) {
        final ConvivaTimerTask timerTask = new ConvivaTimerTask(name, 0, 0, TimeUnit.MILLISECONDS, runnable);
        scheduleWithFixedDelay(timerTask);
        return timerTask;
    }

    /**
     * Start the timer when the one time or repeatable timer is created.
     *
     * @param timerTask Timer task to start.
     */
    public static void scheduleWithFixedDelay(@NonNull final ConvivaTimerTask timerTask) {
        try {
            final ConvivaTimerManager timerManager = getInstance();
            ScheduledFuture<?> future;
            // The scheduler thread only calls Executor.executeSingleThreadExecutor with the task;
            // for repeating timers the fixed delay counts from when that call returns.
            Runnable task = () -> Executor.executeSingleThreadExecutor(timerTask.getName(), timerTask.getTask());

            if (timerTask.isOneTime()) {
                Logger.d(TAG, "Timer started schedule: " + timerTask.getName() + "with interval of " + timerTask.getInitialDelay() + " in " + timerTask.getTimeUnit());
                future = timerManager.timerScheduledService.schedule(
                        task,
                        timerTask.getInitialDelay(),
                        timerTask.getTimeUnit()
                );
            } else {
                Logger.d(TAG, "Timer started scheduleWithFixedDelay: " + timerTask.getName() + " with initial delay of " + timerTask.getInitialDelay() + " at an interval of " + timerTask.getInterval() + " in " + timerTask.getTimeUnit());
                future = timerManager.timerScheduledService.scheduleWithFixedDelay(
                        task,
                        timerTask.getInitialDelay(),
                        timerTask.getInterval(),
                        timerTask.getTimeUnit()
                );
            }

            // Names must be unique among live timers; stopTimer reaches only the future stored
            // last under a name.
            if (timerManager.timers != null) {
                timerManager.timers.put(timerTask.getName(), future);
            }
        } catch (Exception e) {
            // Failure is only logged; the caller is not told.
            Logger.e(TAG, "Exception during startTimer: " + timerTask.getName());
        }
    }

    /**
     * Stops a timer.
     *
     * @param timerTask Timer task to stop.
     */
    public static void stopTimer(ConvivaTimerTask timerTask) {
        if (timerTask != null) {
            stopTimer(timerTask.getName());
        }
    }

    /**
     * Stops a timer.
     *
     * @param timerName Name of the timer to stop.
     */
    public static void stopTimer(@NonNull final String timerName) {
        try {
            final ConvivaTimerManager timerManager = getInstance();
            final ScheduledFuture<?> future = timerManager.timers.get(timerName);
            // Unknown or already cancelled timers are skipped. cancel(true) may interrupt the
            // dispatch call if it is running; the entry is then removed so the name can be reused.
            if (future != null && !future.isCancelled()) {
                future.cancel(true);

                if (timerManager.timers != null) {
                    timerManager.timers.remove(timerName);
                }
                Logger.d(TAG, "Timer stopped: " + timerName);
            }
        } catch (Exception e) {
            Logger.e(TAG, "Exception during stopping the timer: " + timerName);
        }
    }

    /**
     * Stops all timers.
     */
    @SuppressWarnings("unused")
    public static void stopAllTimers() {
        try {
            final ConvivaTimerManager timerManager = getInstance();
            // ConcurrentHashMap keys can be removed while iterating, so stopTimer removing entries
            // here throws no ConcurrentModificationException.
            for (final String name : timerManager.timers.keySet()) {
                stopTimer(name);
            }
            if (timerManager.timers != null) {
                // Clears entries stopTimer skipped, such as already cancelled futures.
                timerManager.timers.clear();
            }
            Logger.d(TAG, "All timers stopped.");
        } catch (Exception e) {
            Logger.e(TAG, "Exception stopping all the timers.");
        }
    }

    /**
     * Stops all timers and shuts down the ConvivaTimerManager.
     */
    @SuppressWarnings("unused")
    public static void shutdown() {
        try {
            if (sInstance != null) {
                stopAllTimers();
                // Rejects further scheduling on this executor; the next getInstance builds a new
                // one.
                sInstance.timerScheduledService.shutdown();
            }
        } catch (Exception e) {
            Logger.e(TAG, "Message: " + e.getMessage());
        } finally {
            // Cleared even on failure so a later call always gets a fresh manager.
            sInstance = null;
        }
    }
}
