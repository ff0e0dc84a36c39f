/*
 * Carries the traceparent generation settings: an enabled flag, a force flag, a preference and a
 * filtered set of target URLs. Values come from a remote JSON object or from the fluent setters.
 * Both targetUrl overloads and the JSON loop drop null, empty and literal "null" entries. copy()
 * rebuilds a new instance through the set overload, so a copy never shares its URL set with the
 * original.
 */
package com.conviva.apptracker.configuration;

import com.conviva.apptracker.internal.constants.TrackerConstants;
import com.conviva.apptracker.internal.traceparent.TraceparentGenerationConfigurationInterface;
import com.conviva.apptracker.internal.tracker.Logger;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class TraceparentGenerationConfiguration implements TraceparentGenerationConfigurationInterface, Configuration {
    private static final String TAG = TraceparentGenerationConfiguration.class.getSimpleName();

    public boolean enabled = true;
    public boolean forceApply = false;
    /**
     * The getter hands out this set itself, not a copy, so changes made through it show up in this
     * configuration.
     */
    private final Set<String> targetUrl = new HashSet<>();
    public TrackerConstants.ConfigPreference preference = TrackerConstants.ConfigPreference.MERGE;

    @Override
    public boolean getEnabled() {
        return enabled;
    }

    @Override
    public boolean getForceApply() {
        return forceApply;
    }

    @Override
    public Set<String> getTargetUrl() {
        return targetUrl;
    }

    @Override
    public TrackerConstants.ConfigPreference getPreference() {
        return preference;
    }

    @Override
    public TraceparentGenerationConfiguration copy() {
        TraceparentGenerationConfiguration copy = new TraceparentGenerationConfiguration();
        // Goes through the filtering setter, which copies into the new object's own set.
        copy.targetUrl(this.targetUrl);
        copy.forceApply = this.forceApply;
        copy.enabled = this.enabled;
        copy.preference = this.preference;

        return copy;
    }

    public TraceparentGenerationConfiguration() {}

    public TraceparentGenerationConfiguration(JSONObject config) {
        this();
        try {
            // A null config throws here; the catch only logs, so the defaults (enabled, MERGE, no
            // URLs) remain.
            this.enabled = config.optBoolean("enabled", true);
            // "pref" is used as an index into the enum's declaration order. An index out of range
            // throws, and the catch then leaves preference at MERGE and the URL set empty, while
            // enabled is already set.
            this.preference = TrackerConstants.ConfigPreference.values()[config.optInt("pref",
                    TrackerConstants.ConfigPreference.MERGE.getValue())];
            // Without "targetUrl" the set stays empty; this is not an error.
            if (!config.has("targetUrl")) {
                return;
            }

            // An exception part way through the array stops the loop, but entries added before it
            // are kept.
            JSONArray array = config.getJSONArray("targetUrl");
            for (int i = 0; i < array.length(); i++){
                String item = array.getString(i);
                if (isValidString(item))
                    this.targetUrl.add(item);
            }
        }catch (Exception e) {
            Logger.e(TAG, "Unable to get remote configuration");
        }
    }

    private static boolean isValidString(String str) {
        // Rejects null, empty and the literal text "null", the same three values the setters
        // remove.
        return str != null && !str.isEmpty() && !str.equals("null");
    }

    public TraceparentGenerationConfiguration enabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * The given URLs are added to any already present, so calling this twice merges the sets
     * rather than replacing one with the other.
     */
    public TraceparentGenerationConfiguration targetUrl(Set<String> targetUrl) {

        List<String> valuesToRemove = Arrays.asList("", null, "null");
        // Copies the caller's set in, then removes "", null and "null" from this configuration's set.
        this.targetUrl.addAll(targetUrl);
        valuesToRemove.forEach(this.targetUrl::remove);
        return this;
    }

    public TraceparentGenerationConfiguration targetUrl(List<String> targetUrl) {

        List<String> valuesToRemove = Arrays.asList("", null, "null");
        // Adds the entries, then drops the invalid ones from this configuration's set.
        this.targetUrl.addAll(targetUrl);
        this.targetUrl.removeAll(valuesToRemove);
        return this;
    }

    /**
     * true also forces preference to APP; false clears only the flag and leaves preference as it
     * was.
     */
    public TraceparentGenerationConfiguration force(boolean force) {
        this.forceApply = force;
        if(force) {
            this.preference = TrackerConstants.ConfigPreference.APP;
        }
        return this;
    }

}
