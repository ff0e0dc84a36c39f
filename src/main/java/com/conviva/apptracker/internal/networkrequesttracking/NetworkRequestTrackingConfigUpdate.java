/*
 * A network request tracking configuration that answers each getter from a source configuration
 * when one is set, and from its own inherited values otherwise. The block list is the exception:
 * once blockListUpdated is true, the local list is returned even when a source is present.
 */
package com.conviva.apptracker.internal.networkrequesttracking;

import com.conviva.apptracker.configuration.NetworkRequestTrackingConfiguration;

import java.util.Set;

public class NetworkRequestTrackingConfigUpdate extends NetworkRequestTrackingConfiguration {
    /**
     * When null, every getter falls back to this object's own values.
     */
    public NetworkRequestTrackingConfiguration sourceConfig;
    /**
     * Only getBlockList reads this flag, and the other getters keep deferring to the source
     * whatever its value.
     */
    public boolean blockListUpdated;
    
    @Override
    public Set<String> getBlockList() {
        if(sourceConfig == null || blockListUpdated) {
            return blocklist;
        }
        return sourceConfig.getBlockList();
    }

    @Override
    public boolean isNetworkRequestAutoTracking() {
        if(sourceConfig == null) {
            return super.isNetworkRequestAutoTracking();
        }
        // Reads the source's field directly rather than calling its getter, unlike the other
        // getters here.
        return sourceConfig.networkRequestAutotracking;
    }

    @Override
    public String getCollectedAttr() {
        if(sourceConfig == null) {
            return super.getCollectedAttr();
        }
        return sourceConfig.getCollectedAttr();
    }

    @Override
    public String getCollectBlockConditions() {
        if(sourceConfig == null) {
            return super.getCollectBlockConditions();
        }
        return sourceConfig.getCollectBlockConditions();
    }

    @Override
    public int getMaxQueryParamsLength() {
        if(sourceConfig == null) {
            return super.getMaxQueryParamsLength();
        }
        return sourceConfig.getMaxQueryParamsLength();
    }

    @Override
    public int getMaxRequestResponseBodySize() {
        if(sourceConfig == null) {
            return super.getMaxRequestResponseBodySize();
        }
        return sourceConfig.getMaxRequestResponseBodySize();
    }
}
