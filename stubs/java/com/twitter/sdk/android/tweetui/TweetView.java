/*
 * Stand-in for com.twitter.sdk.android.tweetui.TweetView of the Twitter SDK, which no registry here
 * serves: the view of one tweet. No tweet is ever loaded here (see TweetUtils), so it shows nothing.
 */
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.widget.LinearLayout;

import com.twitter.sdk.android.core.models.Tweet;

public class TweetView extends LinearLayout {

    public TweetView(Context context, Tweet tweet) {
        super(context);
    }
}
