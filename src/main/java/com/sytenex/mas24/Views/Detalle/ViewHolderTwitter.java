/*
 * Shows a tweet by id in a row. setTweetId clears the layout, loads the tweet with TweetUtils on a
 * new thread, and adds a TweetView on the UI thread. mCurrentTweetId holds the id of the latest
 * bind, so a tweet that arrives after the row was rebound to another id is not added. Failures and
 * non-numeric ids are ignored, which leaves the layout empty.
 */
package com.sytenex.mas24.Views.Detalle;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenex.mas24.R;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TweetUtils;
import com.twitter.sdk.android.tweetui.TweetView;

/**
 * Clase view holder para un tweet
 */
public class ViewHolderTwitter extends RecyclerView.ViewHolder
{
    @Nullable
    private LinearLayout mTweetLayout;

    /**
     * Id of the latest bind. It is written on the main thread and read in the UI-thread callback
     * to discard stale tweets.
     */
    @Nullable
    private String mCurrentTweetId;


    public ViewHolderTwitter(View inflatedView)
    {
        super(inflatedView);
        mTweetLayout = (LinearLayout) inflatedView.findViewById(R.id.tweetLayout);
    }


    /**
     * Pone el tweet en la vista
     * @param tweetId
     */
    public void setTweetId(@NonNull final String tweetId, @NonNull final Context context)
    {
        mCurrentTweetId = tweetId;
        if (mTweetLayout != null && tweetId != null)
        {
            // Clear old data
            mTweetLayout.removeAllViews();

            if (tweetId != null && context != null)
            {
                new Thread(new Runnable()
                {
                    @Override public void run()
                    {
                        try
                        {
                            // Long.parseLong throws NumberFormatException for a non-numeric id.
                            // The catch below swallows it, so nothing is shown.
                            TweetUtils.loadTweet(Long.parseLong(tweetId), new Callback<Tweet>()
                            {
                                @Override public void success(Result<Tweet> result)
                                {
                                    if (result != null && result.data != null)
                                    {
                                        ((Activity) context).runOnUiThread(new Runnable()
                                        {
                                            @Override public void run()
                                            {
                                                // Example: the row is bound to id 1, then rebound to
                                                // 2 before tweet 1 arrives. mCurrentTweetId is now
                                                // 2, so tweet 1 is dropped.
                                                if (tweetId.equals(mCurrentTweetId))
                                                {
                                                    mTweetLayout.addView(new TweetView(context, result.data));
                                                }
                                            }
                                        });
                                    }
                                }

                                // Load errors are ignored, and the layout stays empty after the
                                // clear above.
                                @Override public void failure(TwitterException exception) {}
                            });
                        }
                        catch (Exception e) {}
                    }
                }).start();
            }
        }
    }
}
