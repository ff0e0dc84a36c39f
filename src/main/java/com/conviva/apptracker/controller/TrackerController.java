package com.conviva.apptracker.controller;

import com.conviva.apptracker.event.Event;
import com.conviva.apptracker.event.NetworkData;
import com.conviva.apptracker.internal.tracker.TrackerConfigurationInterface;
import com.conviva.apptracker.revenue.ConvivaRevenueEvent;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Runtime control of one tracker, identified by its namespace. It also exposes the tracker
 * configuration through TrackerConfigurationInterface.
 */
public interface TrackerController extends TrackerConfigurationInterface {
    String getNamespace();

    String getVersion();

    /**
     * Tracks a custom event
     *
     * @param eventName Name of the custom event
     * @param dataStr   data of the custom event
     */
    void trackCustomEvent(String eventName, String dataStr);

    /**
     * Tracks a custom event
     *
     * @param eventName Name of the custom event
     * @param jsonData  data of the custom event
     */
    void trackCustomEvent(String eventName, JSONObject jsonData);


    /**
     * Tracks a revenue event built as a ConvivaRevenueEvent.
     */
    void trackRevenueEvent(ConvivaRevenueEvent convivaRevenueEvent);

    /**
     * @return EmitterController
     */
    EmitterController getEmitter();

    /**
     * @return SubjectController
     */
    SubjectController getSubject();

    /**
     * @return SessionController
     */
    SessionController getSession();

    /**
     * @return NetworkController
     */
    NetworkController getNetwork();

    GlobalContextsController getGlobalContexts();

    GdprController getGdpr();

    boolean isTracking();

    /**
     * startReplay and stopReplay control session replay for this tracker.
     */
    void startReplay();

    void stopReplay();

    /**
     * pause and resume are paired, and isTracking reports the current tracking state.
     */
    void pause();

    void track(Event event);

    void resume();

    /**
     * Returns the traceparent id to use for a request to the given URL.
     */
    String getTraceparentIdFor(String targetUrl);

    /**
     * Sets timestamp for content appeared
     *
     * @param timestamp The content has appeared time stamp in milliseconds
     */
    void setContentAppearedTimestamp(long timestamp);

    /**
     * Overrides the existing set of customTags
     * Key-value pairs need to be of primitive type
     *
     * @param customTags new key-value pairs out of which all the pairs need to be part of envelope during network request
     */
    void setCustomTags(Map<String, Object> customTags);

    /**
     * Clears all the custom tags
     */
    void clearAllCustomTags();

    /**
     * Removes the customTags for the provided keys, irrespective of new set of custom tags is set or not
     *
     * @param keys set of keys for which custom tags has to be removed
     */
    void clearCustomTags(Set<String> keys);

    /**
     * Tracks one network request described by NetworkData.
     */
    void trackNetworkEvent(NetworkData networkData);
}
