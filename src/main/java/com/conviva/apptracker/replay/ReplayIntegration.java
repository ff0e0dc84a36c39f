/*
 * Decides whether session replay should run for one tracker namespace and keeps that decision in
 * step with the network. startIfFeasible checks the configuration's enabled flag, its sampling
 * result and the current network against its data mode, then starts or stops Replay. In WIFI mode
 * it also subscribes to a throttled connectivity listener whose callback reruns startIfFeasible
 * when connectivity no longer matches the replay state. Each start or stop adds or removes an isSR
 * custom tag on the analytics namespace.
 */
package com.conviva.apptracker.replay;

import android.content.Context;

import com.conviva.apptracker.ConvivaAppAnalytics;
import com.conviva.apptracker.configuration.SessionReplayConfiguration;
import com.conviva.apptracker.internal.tracker.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class ReplayIntegration {

    /**
     * Ten-second quiet period used to debounce connectivity callbacks before replay is
     * re-evaluated.
     */
    public static final long DEFAULT_NETWORK_CALLBACK_THROTTLE_DELAY_MS = 10 * 1000L;

    private static final String TAG = ReplayIntegration.class.getSimpleName();

    private static final String TAG_IS_SR = "isSR";

    private final Context applicationContext;

    private String namespace;
    private SessionReplayConfiguration configuration;
    private final ReplayNetworkConnectivityListener networkConnectivityListener;
    /**
     * Volatile because it is read from the listener callback, which runs on the executor.
     */
    private volatile boolean replayActive = false;
    /**
     * Holds the keys this integration added; removal deletes only these, so other custom tags
     * survive.
     */
    private final Map<String, Object> tags = new HashMap<>();

    public ReplayIntegration(Context context, Executor executor) {
        this.applicationContext = context == null ? null : context.getApplicationContext();
        this.networkConnectivityListener = new ReplayNetworkConnectivityListener(executor);
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setReplayConfiguration(SessionReplayConfiguration configuration) {
        this.configuration = configuration;
    }

    public void startIfFeasible() {
        try {
            if (configuration == null
                    || !configuration.isEnabled()) {
                Logger.d(TAG, "startIfFeasible: sessionReplay config is null or not enabled; not starting replay");
                stop();
                networkConnectivityListener.stopListening();
                return;
            }

            if (!configuration.isSampled()) {
                Logger.d(TAG, "startIfFeasible: not sampled; not starting replay");
                stop();
                networkConnectivityListener.stopListening();
                return;
            }

            DataMode dataMode = configuration.getDataMode();

            // The listener starts before the network check below and stays on after a failed
            // check, so a later switch to Wi-Fi can still start replay.
            if (dataMode == DataMode.WIFI) {
                networkConnectivityListener.startListening(
                        applicationContext,
                        DEFAULT_NETWORK_CALLBACK_THROTTLE_DELAY_MS,
                        this::onNetworkConnectivityChange
                );
            } else {
                networkConnectivityListener.stopListening();
            }

            if (!NetworkUtils.isConnectedInPreferredDataMode(applicationContext, dataMode)) {
                Logger.d(TAG, "startIfFeasible: does not match dataMode " + dataMode + "; not starting replay");
                stop();
                return;
            }

            // The flag follows whatever toggle reports, so a missing module leaves it false.
            replayActive = Replay.start(applicationContext, configuration);
            updateSessionReplayTag(replayActive);
        } catch (Exception e) {
            Logger.e(TAG, "startIfFeasible: " + e.getLocalizedMessage());
        }
    }

    private void onNetworkConnectivityChange() {
        if (wouldNetworkStateChangeReplayState()) {
            startIfFeasible();
        }
    }

    private boolean wouldNetworkStateChangeReplayState() {
        if (configuration == null || applicationContext == null) {
            return false;
        }

        DataMode dataMode = configuration.getDataMode();
        boolean currentConnectedState = NetworkUtils.isConnectedInPreferredDataMode(applicationContext, dataMode);
        // Example: in WIFI mode with replay active, losing Wi-Fi gives false != true, so
        // startIfFeasible runs and stops replay; a change that leaves the state as it was does
        // nothing.
        return currentConnectedState != replayActive;
    }

    private void updateSessionReplayTag(boolean replayActive) {
        try {
            Map<String, Object> customTags = ConvivaAppAnalytics.getAppAnalyticsCustomTags(namespace);
            if (replayActive) {
                // The namespace may have no custom tags yet, so a new map is created to hold isSR.
                if (customTags == null) {
                    customTags = new HashMap<>();
                }
                tags.put(TAG_IS_SR, true);
                customTags.putAll(tags);
            } else {
                if (customTags != null) {
                    customTags.keySet().removeAll(tags.keySet());
                }
            }

            if (customTags != null) {
                ConvivaAppAnalytics.setAppAnalyticsCustomTags(namespace, customTags);
            }
        } catch (Exception e) {
            Logger.e(TAG, "updateSessionReplayTag: " + e.getLocalizedMessage());
        }
    }

    public void stop() {
        try {
            replayActive = false;
            updateSessionReplayTag(replayActive);
            // Passing true makes Replay drop its cached module references, so the next start
            // reloads them by reflection.
            Replay.stop(true);
        } catch (Exception e) {
            Logger.e(TAG, "stop: " + e.getLocalizedMessage());
        }
    }
}
