/*
 * Stand-in for com.twitter.sdk.android.core.models.Tweet of the Twitter SDK, which no registry here
 * serves. Loading a tweet needs Twitter's server, so none is ever loaded; the class only types the
 * load callback and TweetView.
 */
package com.twitter.sdk.android.core.models;

public class Tweet {
}
