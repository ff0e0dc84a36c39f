/*
 * Stand-in for com.twitter.sdk.android.core.Result of the Twitter SDK, which no registry here
 * serves: the data of a successful reply, with the reply itself.
 */
package com.twitter.sdk.android.core;

import retrofit2.Response;

public class Result<T> {

    public final T data;
    public final Response response;

    public Result(T data, Response response) {
        this.data = data;
        this.response = response;
    }
}
