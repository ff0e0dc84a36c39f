/*
 * Watches the default network and, after a quiet period, runs a supplied callback on an executor.
 * ConnectivityManager callbacks hand work to the executor, which reposts a single Runnable on a
 * main-thread Handler with a delay. Any pending copy is removed first, so a burst of changes
 * yields one callback after the last change. An atomic listening flag gates each stage.
 * stopListening clears the flag, cancels the pending run and unregisters the network callback, and
 * startListening does nothing while the listener is already running.
 */
package com.conviva.apptracker.replay;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.conviva.apptracker.internal.tracker.Logger;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class ReplayNetworkConnectivityListener {
    private static final String TAG = ReplayNetworkConnectivityListener.class.getSimpleName();

    /**
     * Each stage checks this flag, so events that arrive after stopListening are dropped even if
     * they were already queued.
     */
    private final AtomicBoolean isListening = new AtomicBoolean(false);
    /**
     * Posting and removing through one main-looper Handler lets removeCallbacks cancel any earlier
     * postDelayed of scheduledRun.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Executor executor;

    private Context applicationContext;
    private long throttleDelayMs;
    private Runnable onConnectivityChanged;
    private ConnectivityManager.NetworkCallback networkCallback;
    private volatile Network defaultNetworkAtRegistration;
    private volatile boolean firstOnAvailableHandled;

    /**
     * Reads the callback at run time and hands it to the executor, so the callback itself never
     * runs on the main thread.
     */
    private final Runnable scheduledRun = new Runnable() {
        @Override
        public void run() {
            try {
                if (isListening.get()) {
                    Runnable runnable = onConnectivityChanged;
                    if (runnable != null) {
                        executor.execute(runnable);
                    }
                }
            } catch (Throwable t) {
                Logger.e(TAG, "scheduledRun: " +
                        (t.getLocalizedMessage() != null ? t.getLocalizedMessage() : "unexpected error"));
            }
        }
    };

    public ReplayNetworkConnectivityListener(Executor executor) {
        this.executor = executor;
    }

    public void startListening(Context context, long throttleDelayMs, Runnable onConnectivityChanged) {
        try {
            if (context == null) {
                Logger.d(TAG, "startListening: context is null; no-op");
                return;
            }
            // getAndSet claims the started state atomically; a second call, even with a different
            // callback or delay, returns without changing anything.
            if (isListening.getAndSet(true)) {
                return;
            }
            this.applicationContext = context.getApplicationContext();
            // A zero or negative delay falls back to the ten-second default, so 0 becomes 10000
            // ms.
            this.throttleDelayMs = throttleDelayMs <= 0
                    ? ReplayIntegration.DEFAULT_NETWORK_CALLBACK_THROTTLE_DELAY_MS
                    : throttleDelayMs;
            this.onConnectivityChanged = onConnectivityChanged;

            ConnectivityManager cm = NetworkUtils.connectivityManager(applicationContext);
            if (cm == null) {
                Logger.e(TAG, "startListening: ConnectivityManager is null");
                // Resetting the flag lets a later call retry registration.
                isListening.set(false);
                return;
            }

            // Capture active network now so we can ignore onAvailable for that same object
            // on the first invocation.
            defaultNetworkAtRegistration = cm.getActiveNetwork();
            firstOnAvailableHandled = false;

            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    onAvailableReceived(network);
                }

                @Override
                public void onLost(Network network) {
                    // Losing a network takes the same debounced path as gaining one; the
                    // integration then re-checks the replay state.
                    onConnectivityChange();
                }

                private void onAvailableReceived(@Nullable Network network) {
                    try {
                        if (!isListening.get() || executor == null) {
                            return;
                        }
                        // Skip the first onAvailable if it reports the network active at registration.
                        if (!firstOnAvailableHandled) {
                            firstOnAvailableHandled = true;
                            // A default-network callback reports the current default network right
                            // after registration; matching it against the network captured
                            // beforehand drops that echo, while a different network still
                            // triggers.
                            if (network != null && network.equals(defaultNetworkAtRegistration)) {
                                return;
                            }
                        }
                        executor.execute(() -> scheduleDebouncedRun());
                    } catch (Throwable t) {
                        Logger.e(TAG, "onAvailableReceived: " +
                                (t.getLocalizedMessage() != null ? t.getLocalizedMessage() : "unexpected error"));
                    }
                }

                private void onConnectivityChange() {
                    try {
                        if (!isListening.get() || executor == null) {
                            return;
                        }
                        executor.execute(() -> scheduleDebouncedRun());
                    } catch (Throwable t) {
                        Logger.e(TAG, "onConnectivityChange: " +
                                (t.getLocalizedMessage() != null ? t.getLocalizedMessage() : "unexpected error"));
                    }
                }
            };

            cm.registerDefaultNetworkCallback(networkCallback);
        } catch (Throwable t) {
            Logger.e(TAG, "startListening: " +
                    (t.getLocalizedMessage() != null ? t.getLocalizedMessage() : "unexpected error"));
            // Clearing state after any failure leaves the listener stopped, so a later
            // startListening can retry.
            isListening.set(false);
            applicationContext = null;
            networkCallback = null;
        }
    }

    private void scheduleDebouncedRun() {
        try {
            if (!isListening.get()) {
                return;
            }
            handler.removeCallbacks(scheduledRun);
            // The second check narrows the window in which stopListening can run between the
            // removal and the post; a post that still slips through does nothing, because
            // scheduledRun checks the flag again.
            if (isListening.get()) {
                handler.postDelayed(scheduledRun, throttleDelayMs);
            }
        } catch (Throwable t) {
            Logger.e(TAG, "scheduleDebouncedRun: " +
                    (t.getLocalizedMessage() != null ? t.getLocalizedMessage() : "unexpected error"));
        }
    }

    public void stopListening() {
        try {
            // Returns early when not listening, so repeated stops have no effect.
            if (!isListening.getAndSet(false)) {
                return;
            }
            // Cancelling first keeps a pending delayed run from firing after stop.
            handler.removeCallbacks(scheduledRun);

            ConnectivityManager cm = null;
            if (applicationContext != null) {
                cm = NetworkUtils.connectivityManager(applicationContext);
            }
            // An unregister failure is logged, but the fields below are still cleared, so the
            // listener ends in the stopped state.
            if (cm != null && networkCallback != null) {
                try {
                    cm.unregisterNetworkCallback(networkCallback);
                } catch (Throwable t) {
                    Logger.e(TAG, "stopListening: unregisterNetworkCallback: " +
                            (t.getLocalizedMessage() != null ? t.getLocalizedMessage() : "unexpected error"));
                }
            }
            networkCallback = null;
            applicationContext = null;
            onConnectivityChanged = null;
            defaultNetworkAtRegistration = null;
        } catch (Throwable t) {
            Logger.e(TAG, "stopListening: " +
                    (t.getLocalizedMessage() != null ? t.getLocalizedMessage() : "unexpected error"));
        }
    }
}
