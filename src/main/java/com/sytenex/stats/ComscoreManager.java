/*
 * Wraps one shared StreamingAnalytics object in a lazily created singleton so that players can
 * report playback events. getInstance builds the singleton and its analytics object on the first
 * call. Every notify method and setMetadata forwards to that shared object and does nothing while
 * it is null. Because the field is static, createNewStreamingAnalytics replaces it for every
 * caller, and the static getter returns null if getInstance has never run.
 */
package com.sytenex.stats;

import com.comscore.streaming.ContentMetadata;
import com.comscore.streaming.StreamingAnalytics;

public class ComscoreManager {

    private static ComscoreManager _INSTANCE;

    private static StreamingAnalytics streamingAnalytics;

    public static ComscoreManager getInstance() {
        if (_INSTANCE == null) {
            _INSTANCE = new ComscoreManager();
            _INSTANCE.createNewStreamingAnalytics();
        }

        return _INSTANCE;
    }

    public void createNewStreamingAnalytics() {
        streamingAnalytics = new StreamingAnalytics();
    }

    public static StreamingAnalytics getStreamingAnalytics() {
        return streamingAnalytics;
    }

    public void createPlaybackSession() {
        if (streamingAnalytics != null) {
            streamingAnalytics.createPlaybackSession();
        }
    }

    public void setMetadata(ContentMetadata metadata) {
        if (streamingAnalytics != null) {
            streamingAnalytics.setMetadata(metadata);
        }
    }

    public void notifyPlay() {
        if (streamingAnalytics != null) {
            streamingAnalytics.notifyPlay();
        }
    }

    public void notifyPause() {
        if (streamingAnalytics != null) {
            streamingAnalytics.notifyPause();
        }
    }

    public void notifyEnd() {
        if (streamingAnalytics != null) {
            streamingAnalytics.notifyEnd();
        }
    }

    public void notifySeekStart() {
        if (streamingAnalytics != null) {
            streamingAnalytics.notifySeekStart();
        }
    }

    public void notifyBufferStart() {
        if (streamingAnalytics != null) {
            streamingAnalytics.notifyBufferStart();
        }
    }

    public void notifyBufferStop() {
        if (streamingAnalytics != null) {
            streamingAnalytics.notifyBufferStop();
        }
    }

    /**
     * The rate is forwarded unchanged; no range check is made here.
     */
    public void notifyChangePlaybackRate(float percentage) {
        if (streamingAnalytics != null) {
            streamingAnalytics.notifyChangePlaybackRate(percentage);
        }
    }

    /**
     * Declared as an annotation type whose members are fixed string constants, referenced as
     * ComscoreManager.MultimediaTypes.COMPLETE and so on.
     */
    public @interface MultimediaTypes {
        String COMPLETE = "39816";
        String FRAGMENT = "39978";
        String PREVIEW = "39980";
        String INTERVIEW = "39981";
    }
}
