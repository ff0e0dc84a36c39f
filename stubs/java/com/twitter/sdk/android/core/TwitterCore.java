/*
 * Stand-in for com.twitter.sdk.android.core.TwitterCore of the Twitter SDK, which no registry here
 * serves: the one place that holds the (never active) session and the API client.
 */
package com.twitter.sdk.android.core;

public class TwitterCore {

    private static final TwitterCore INSTANCE = new TwitterCore();

    private final SessionManager mSessionManager = new SessionManager();
    private final TwitterApiClient mApiClient = new TwitterApiClient();

    public static TwitterCore getInstance() {
        return INSTANCE;
    }

    public SessionManager getSessionManager() {
        return mSessionManager;
    }

    public TwitterApiClient getApiClient() {
        return mApiClient;
    }
}
