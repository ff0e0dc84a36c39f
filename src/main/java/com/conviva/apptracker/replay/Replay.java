/*
 * Bridges to an optional replay module that is loaded by class name through reflection. init looks
 * up the module's static INSTANCE field and its toggle(Context, String, boolean) method, and
 * caches both in static fields. Starting passes the configuration as JSON to toggle; stopping
 * passes nulls plus a persist flag. A persisted stop also drops the cached references, so the next
 * start reloads them. Every failure is logged and returned as false rather than thrown.
 */
package com.conviva.apptracker.replay;

import android.content.Context;

import com.conviva.apptracker.configuration.SessionReplayConfiguration;
import com.conviva.apptracker.internal.tracker.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class Replay {
    private static final String TAG = Replay.class.getSimpleName();
    private static final String REPLAY_CLASS_NAME = "com.conviva.ConvivaReplay";

    private static volatile boolean initialized = false;
    private static volatile Object replayInstance;
    private static volatile Method toggleMethod;

    private Replay() {
    }

    /**
     * Loads the Replay module via reflection and caches the toggle method.
     */
    private static void init() {
        // Double-checked locking: the volatile flag gives a lock-free fast path, and the second
        // check inside the lock keeps two threads from both loading the module.
        if (initialized) return;
        synchronized (Replay.class) {
            if (initialized) return;
            try {
                Class<?> clazz = Class.forName(REPLAY_CLASS_NAME);
                Field instanceField = clazz.getField("INSTANCE");
                replayInstance = instanceField.get(null);

                toggleMethod = clazz.getMethod("toggle", Context.class, String.class, Boolean.TYPE);
                // The flag is set only after both lookups succeed, so a failed load leaves it
                // false and the next start retries.
                initialized = true;
            } catch (ClassNotFoundException e) {
                Logger.e(TAG, "Replay not integrated: " + e.getLocalizedMessage());
            } catch (Throwable e) {
                Logger.e(TAG, "Failed to load replay via reflection: " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Starts replay with the given configuration.
     *
     * @param ctx             Android context
     * @param configuration   application-supplied configuration object
     */
    public static boolean start(Context ctx, SessionReplayConfiguration configuration) {
        return invokeToggle(ctx, configuration.toJSONString());
    }

    /**
     * Stops replay.
     */
    public static void stop() {
        stop(false);
    }

    public static void stop(boolean persistSession) {
        // Calls the three-argument overload directly and skips init, so stopping a module that was
        // never loaded only logs an error.
        invokeToggle(null, null, persistSession);
        if (persistSession) {
            release();
        }
    }

    /**
     * Internal helper to call `toggle` on the Replay instance.
     */
    private static boolean invokeToggle(Context ctx, String configJson) {
        init();
        return invokeToggle(ctx, configJson, false);
    }

    private static boolean invokeToggle(Context ctx, String configJson, boolean persistSession) {
        if (!initialized) {
            Logger.e(TAG, "Replay not initialized!");
            return false;
        }
        try {
            synchronized (Replay.class) {
                // Holding the class lock serializes toggle calls with each other and with init.
                Object obj = toggleMethod.invoke(replayInstance, ctx, configJson, persistSession);
                if (obj instanceof Boolean) {
                    return (Boolean) obj;
                }

                Logger.e(TAG, "toggle returned non-boolean: " +
                        (obj == null ? "null" : obj.getClass().getName()));
            }
        } catch (Exception e) {
            Logger.e(TAG, "Exception in invokeToggle(): " + e.getLocalizedMessage());
        }

        return false;
    }

    /**
     * Drops all references to Replay instance and method.
     */
    private static void release() {
        replayInstance = null;
        toggleMethod = null;
        initialized = false;
    }
}
