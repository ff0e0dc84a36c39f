/*
 * Holds session replay settings read from a JSON object and keeps that JSON as text, which is the
 * only thing copy() carries over. Every constructor that gets input goes through fromJSON, which
 * reads the "enabled" flag and emitterConfiguration.dataMode. setClientId and setCustomerKey write
 * "clid" and "ck" into the stored JSON and refresh the text. setClientId also decides sampling
 * from sampling.pct through ReplaySamplingUtil, so isSampled stays false until it has been called.
 */
package com.conviva.apptracker.configuration;

import com.conviva.apptracker.internal.replay.ReplayConfigurationInterface;
import com.conviva.apptracker.internal.tracker.Logger;
import com.conviva.apptracker.replay.DataMode;
import com.conviva.apptracker.replay.ReplaySamplingUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Session replay configuration
 * {
 * "enabled": true,
 * "emitterConfiguration": {
 * "dataMode": "wifi_data_mode"
 * },
 * "sampling": {
 * "pct": 100
 * }
 * }
 */
public class SessionReplayConfiguration implements ReplayConfigurationInterface, Configuration, Serializable {

    public static final String ENABLED = "enabled";
    public static final String DATA_MODE = "dataMode";
    private static final String TAG = SessionReplayConfiguration.class.getSimpleName();
    private boolean enabled = false;
    private DataMode dataMode = DataMode.WIFI;
    private String jsonString = "{}";
    /**
     * Transient, so Java serialization skips it: after deserializing, only jsonString survives,
     * and setClientId or setCustomerKey rebuild this object from that text.
     */
    private transient JSONObject jsonObject;
    private boolean isSampled = false;

    public SessionReplayConfiguration() {
    }

    public SessionReplayConfiguration(String jString) {
        try {
            // A parse failure is only logged, which leaves the defaults: disabled, DataMode.WIFI
            // and "{}".
            fromJSON(new JSONObject(jString));
        } catch (Exception e) {
            Logger.e(TAG, "Exception parsing the SessionReplayConfiguration: " + e.getLocalizedMessage());
        }
    }

    public SessionReplayConfiguration(JSONObject jObject) {
        fromJSON(jObject);
    }

    private void fromJSON(JSONObject jObject) {
        if (jObject != null) {
            // The caller's own object is kept rather than a copy, so later putOpt calls in
            // setClientId and setCustomerKey write into that same instance.
            jsonObject = jObject;
            jsonString = jObject.toString();
            this.enabled = jObject.optBoolean("enabled", false);
            JSONObject emitterConfig = jObject.optJSONObject("emitterConfiguration");
            if (emitterConfig != null) {
                // dataMode changes only when emitterConfiguration is present; if that object lacks
                // "dataMode", an empty string goes to DataMode.fromString.
                this.dataMode = DataMode.fromString(emitterConfig.optString("dataMode", ""));
            }
        }
    }

    @Override
    public Configuration copy() {
        // The copy is built by re-parsing the stored text, so it includes any "clid" or "ck"
        // already written, but its isSampled starts false.
        return new SessionReplayConfiguration(jsonString);
    }

    public String toJSONString() {
        return jsonString != null ? jsonString : "{}";
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public DataMode getDataMode() {
        return dataMode;
    }

    public void setClientId(String clientId) {
        try {
            if (jsonObject == null) {
                jsonObject = new JSONObject(jsonString);
            }
            // org.json's putOpt adds nothing when the value is null, yet jsonString is still
            // rewritten and sampling is still computed below.
            jsonObject.putOpt("clid", clientId);
            this.jsonString = jsonObject.toString();
            // The percentage is read from the same JSON that "clid" was just written into; with no
            // "sampling" object it comes back as 0.
            int samplePercentage = getSamplingPercentage(jsonObject);
            setIsSampled(samplePercentage, clientId);
        } catch (Exception e) {
            Logger.e(TAG, "Exception in setClientId: " + e.getLocalizedMessage());
        }
    }

    private int getSamplingPercentage(JSONObject jsonObject) {
        try {
            JSONObject samplingObj = jsonObject.optJSONObject("sampling");
            if (samplingObj != null) {
                // optInt gives 0 when "pct" is missing or not numeric.
                return samplingObj.optInt("pct");
            }
        } catch (Exception ignore) {
        }
        return 0;
    }

    public void setCustomerKey(String customerKey) {
        try {
            if (jsonObject == null) {
                jsonObject = new JSONObject(jsonString);
            }
            jsonObject.putOpt("ck", customerKey);
            this.jsonString = jsonObject.toString();
        } catch (Exception e) {
            Logger.e(TAG, "Exception in setCustomerKey: " + e.getLocalizedMessage());
        }
    }

    /**
     * Check if session needs to be included based on the clientId and sampling percentage
     *
     * @param percentage sampling percentage
     * @param clientId   uuid
     */
    private void setIsSampled(int percentage, String clientId) {
        // The percentage becomes a fraction before the call, e.g. pct 25 gives 0.25, and a missing
        // sampling block gives 0.0.
        isSampled = ReplaySamplingUtil.shouldInclude((percentage * 1.0) / 100, clientId);
    }

    public boolean isSampled() {
        return isSampled;
    }

    @Override
    public String toString() {
        return toJSONString();
    }
}
