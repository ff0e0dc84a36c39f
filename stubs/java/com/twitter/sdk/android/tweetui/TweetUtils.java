/*
 * Stand-in for com.twitter.sdk.android.tweetui.TweetUtils of the Twitter SDK, which no registry
 * here serves. Loading a tweet needs Twitter's server, which is not available here, so every load
 * answers failure.
 */
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

public class TweetUtils {

    public static void loadTweet(long tweetId, Callback<Tweet> callback) {
        callback.failure(new TwitterException("Tweet " + tweetId + " cannot be loaded: Twitter is not available"));
    }
}
