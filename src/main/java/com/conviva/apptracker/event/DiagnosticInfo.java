/*
 * Reports internal errors as a self-describing event, with a source, a message, an optional
 * throwable and extra data, truncated into payload keys. When a RemoteConfigState has been
 * attached, its version, timing and sampling fields are added too. The nested EventLimiter is a
 * shared singleton that allows diagnostics only after setDiagnosticInfo enables them, caps them
 * per one-minute window, and posts each one to NotificationCenter under
 * "ConvivaDiagnosticInfoEvent" after attaching its own remote config state.
 */
package com.conviva.apptracker.event;

import android.text.TextUtils;

import com.conviva.apptracker.internal.tracker.Logger;
import com.conviva.apptracker.internal.tracker.RemoteConfigState;
import com.conviva.apptracker.internal.utils.NotificationCenter;
import com.conviva.apptracker.internal.utils.Util;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Diagnostic Info event for the tracker
 */

public class DiagnosticInfo extends AbstractSelfDescribing {

    private static final String TAG = DiagnosticInfo.class.getSimpleName();
    public static final int MAX_STACK_LENGTH = 2048;
    public static final int MAX_EXCEPTION_NAME_LENGTH = 1024;
    public static final int MAX_MESSAGE_LENGTH = 1024;
    private final JSONObject extraData;
    private final String source;
    private final String message;
    private final Throwable throwable;
    private RemoteConfigState remoteConfigState;

    public DiagnosticInfo(String source, String message, Throwable throwable, JSONObject extraData) {
        this.source = source;
        this.message = message;
        this.throwable = throwable;
        this.extraData = extraData;
    }

    @Override
    public Map<String, Object> getDataPayload() {
        // truncate returns null for an empty or null message, and such a message then gets the
        // placeholder text.
        String msg = truncate(message,MAX_MESSAGE_LENGTH);
        if (TextUtils.isEmpty(msg)) {
            msg = "Empty message found";
        }
        HashMap<String, Object> dataPayload = new HashMap<>();
        // source goes in as is, even when null.
        dataPayload.put("cn", source);
        dataPayload.put("msg", msg);

        // "ed" is added only when the extra data holds at least one key.
        if (extraData != null && extraData.length() > 0) {
            dataPayload.put("ed", extraData);
        }
        if (throwable != null) {
            // The stack trace is cut to 2048 characters and the exception class name to 1024.
            String st = truncate(Util.stackTraceToString(throwable),MAX_STACK_LENGTH);
            dataPayload.put("st", st);
            String exceptionName = truncate(throwable.getClass().getName(),MAX_EXCEPTION_NAME_LENGTH);
            dataPayload.put("en", exceptionName);
        }
        addRemoteConfigInfoToPayload(dataPayload);
        return dataPayload;
    }
    private void addRemoteConfigInfoToPayload(HashMap<String, Object> dataPayload) {
        if (remoteConfigState != null) {
            dataPayload.put("rcv", remoteConfigState.remoteConfigVersion);
            dataPayload.put("cat", remoteConfigState.currentConfigAppliedTime);
            try {
                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                // Seconds become minutes with at most two decimals: 300 gives 5.0, and 100 gives
                // "1.67", parsed back as 1.67. DecimalFormat follows the default locale, so if the
                // formatted text cannot be parsed back, the unrounded quotient is stored instead.
                dataPayload.put("cri", Double.valueOf(decimalFormat.format(remoteConfigState.cacheRefreshIntervalInSec / 60.)));
            }catch (Exception e){
                dataPayload.put("cri", remoteConfigState.cacheRefreshIntervalInSec/60.);
                Logger.e(TAG, "Error while formatting cri : " +e.getLocalizedMessage());
            }

            dataPayload.put("csrc", remoteConfigState.configSource);
            dataPayload.put("srn", remoteConfigState.samplingRandomNumber);
            dataPayload.put("ss", remoteConfigState.samplingStatus);
            dataPayload.put("sd", remoteConfigState.samplingDecision);
            dataPayload.put("spr", remoteConfigState.samplingPercentage);
        }
    }
    public void updateRemoteConfigInfo( RemoteConfigState remoteConfigState) {
        this.remoteConfigState = remoteConfigState;
    }

    @Override
    public String getSchema() {
        return "iglu:com.conviva/di/jsonschema/1-0-5";
    }


    /**
     * Returns null, not "", for empty input. The length is counted in chars, so a surrogate pair
     * can be split at the cut.
     */
    public String truncate(String value, int length) {
        if (TextUtils.isEmpty(value))
            return null;
        if(value.length()<=length)
            return value;
        return value.substring(0,length);
    }

    public static class EventLimiter {
        private static final long EVENT_CAP_TIME_IN_MILLIS = 60*1000; // 1 minute
        private static EventLimiter eventLimiter;
        /**
         * 30 per window applies until setDiagnosticInfo supplies another cap.
         */
        private int eventCap = 30;
        private int eventCounter;
        private long limitStartTime;
        private final String TAG = EventLimiter.class.getSimpleName();
        private final AtomicBoolean trackingEnabled = new AtomicBoolean(false);
        private RemoteConfigState remoteConfigState;

        private EventLimiter() {
            limitStartTime = System.currentTimeMillis();
        }

        /**
         * Created on first use; the first window starts at that moment.
         */
        public static EventLimiter getInstance() {
            if (eventLimiter == null) {
                eventLimiter = new EventLimiter();
            }
            return eventLimiter;
        }

        public synchronized boolean isEventAllowed() {
            if (trackingEnabled.get()) {
                long currTimestamp = System.currentTimeMillis();
                // The window is fixed, not sliding. Starting at t=0 with cap 30, calls 1 to 30
                // before t=60s pass and the 31st is refused. At t=60s the counter resets and the
                // call is counted as 1.
                if(currTimestamp - limitStartTime >= EVENT_CAP_TIME_IN_MILLIS) {
                    limitStartTime = currTimestamp;
                    eventCounter = 0;
                    Logger.v(TAG,"Event Counter is reset and its value is "+ eventCounter);
                }
                if (eventCounter < eventCap) {
                    eventCounter++;
                    Logger.v(TAG,"Event is allowed. Event counter is "+ eventCounter);
                    return true;
                } else {
                    Logger.v(TAG,"Event is not allowed. Event counter is "+ eventCounter);
                    return false;
                }

            } else {
                // While disabled, every call is refused and neither the counter nor the window
                // moves.
                return false;
            }
        }

        public void setDiagnosticInfo(boolean enabled, int eventCap) {
            this.trackingEnabled.set(enabled);
            // The new cap applies to the current window's count at once; a cap of 0 refuses
            // everything.
            this.eventCap = eventCap;
        }

        public void setRemoteConfigState(RemoteConfigState remoteConfigState) {
            this.remoteConfigState = remoteConfigState;
        }

        public void pushDiagnosticEvent(DiagnosticInfo diagnosticEvent) {
            Map<String, Object> dataPayload = new HashMap<>();
            // The limiter's state replaces whatever state the event held; if it is null, the
            // payload carries none of the remote config keys.
            diagnosticEvent.updateRemoteConfigInfo(this.remoteConfigState);
            dataPayload.put("event", diagnosticEvent);
            NotificationCenter.postNotification("ConvivaDiagnosticInfoEvent", dataPayload);
        }

        public static void stop() {
            if (eventLimiter != null) {
                // Drops the singleton. The next getInstance builds a fresh one that is disabled
                // with cap 30, so setDiagnosticInfo and setRemoteConfigState have to be called
                // again.
                eventLimiter = null;
            }
        }
    }
}
