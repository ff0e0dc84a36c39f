/*
 * Stand-in for com.twitter.sdk.android.core.Callback of the Twitter SDK, which no registry here
 * serves. Written from its callers (RTVEMenuLoginView, ViewHolderTwitter): a Retrofit callback that
 * answers success with the reply's data or failure with a TwitterException.
 */
package com.twitter.sdk.android.core;

import retrofit2.Call;
import retrofit2.Response;

public abstract class Callback<T> implements retrofit2.Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            success(new Result<>(response.body(), response));
        } else {
            failure(new TwitterException("HTTP " + response.code() + " " + response.message()));
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        failure(new TwitterException(t.getMessage(), t));
    }
}
