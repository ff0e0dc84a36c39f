/*
 * Stand-in for com.twitter.sdk.android.core.TwitterApiClient of the Twitter SDK, which no registry
 * here serves. Its requests need a signed-in session, and Twitter sign-in (a sign-in service) is
 * not available here, so each request fails before it leaves the device; the failure reaches the
 * callback on the main thread, as Retrofit delivers it.
 */
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;

import java.io.IOException;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TwitterApiClient {

    private final AccountService mAccountService = new Retrofit.Builder()
            .baseUrl("https://api.twitter.com/")
            .client(new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        throw new IOException("No Twitter session: sign-in is not available");
                    })
                    .build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AccountService.class);

    public AccountService getAccountService() {
        return mAccountService;
    }
}
