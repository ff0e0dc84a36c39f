/*
 * Holds whether view-click auto tracking is on and, when it is, the whole conditional-collection
 * JSON as text for getCollectBlockConditions. Instances come from a JSON object or the default
 * constructor; copy() copies both fields.
 */
package com.conviva.apptracker.configuration;

import com.conviva.apptracker.internal.tracker.Logger;
import com.conviva.apptracker.internal.viewclicktracking.ViewClickConditionalCollectionConfigurationInterface;

import org.json.JSONObject;

public class ViewClickConditionalCollectionConfiguration implements
        ViewClickConditionalCollectionConfigurationInterface, Configuration {
    public boolean userClickAutoTrackingEnabled = true;
    /**
     * Stays empty when tracking is off or no config was parsed.
     */
    protected String collectBlockConditions = "";

    public ViewClickConditionalCollectionConfiguration() {
    }

    public ViewClickConditionalCollectionConfiguration(JSONObject conditionalConfig) {
        try {
            // A missing "en" counts as enabled. A null config throws here and is only logged,
            // which keeps the defaults: enabled, with empty conditions.
            userClickAutoTrackingEnabled = conditionalConfig.optBoolean("en", true);
            if (userClickAutoTrackingEnabled) {
                parseCollectBlockConditionsJSON(conditionalConfig);
            } else {
                collectBlockConditions = "";
            }
        } catch (Exception e) {
            Logger.e("ViewClickConditionalCollectionConfiguration",
                    "Exception caught in ViewClickConditionalCollectionConfiguration :: "
                            + e.getLocalizedMessage());
        }
    }

    @Override
    public boolean isViewClickAutoTracking() {
        return userClickAutoTrackingEnabled;
    }

    @Override
    public String getCollectBlockConditions() {
        return collectBlockConditions;
    }

    @Override
    public Configuration copy() {
        ViewClickConditionalCollectionConfiguration copy = new ViewClickConditionalCollectionConfiguration();
        copy.userClickAutoTrackingEnabled = this.userClickAutoTrackingEnabled;
        copy.collectBlockConditions = this.collectBlockConditions;

        return copy;
    }

    private void parseCollectBlockConditionsJSON(JSONObject conditionalConfig) {
        if (conditionalConfig != null) {
            // Stores the entire object text, including the "en" key, not a single field of it.
            collectBlockConditions = conditionalConfig.toString();
        }
    }
}
