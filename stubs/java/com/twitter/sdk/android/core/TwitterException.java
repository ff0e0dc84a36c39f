/*
 * Stand-in for com.twitter.sdk.android.core.TwitterException of the Twitter SDK, which no registry
 * here serves: the failure handed to Callback.failure.
 */
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }

    public TwitterException(String message, Throwable cause) {
        super(message, cause);
    }
}
