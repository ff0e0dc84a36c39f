/*
 * Read-only settings for automatic network request tracking: a block list, an on/off flag,
 * collection strings and two size limits.
 */
package com.conviva.apptracker.internal.networkrequesttracking;

import java.util.Set;

public interface NetworkRequestTrackingConfigInterface {
    Set<String> getBlockList();
    boolean isNetworkRequestAutoTracking();
    String getCollectedAttr();
    String getCollectBlockConditions();
    int getMaxQueryParamsLength();
    int getMaxRequestResponseBodySize();
}
