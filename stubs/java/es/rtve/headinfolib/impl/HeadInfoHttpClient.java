/*
 * Stand-in for the HeadInfoHttpClient class of the es.rtve.headinfolib library, which no registry
 * here serves. Written from its callers (Screen/PlayerCore/ZtnerUtils, which hands it to
 * ZtnrDateTime for the server-time request): an OkHttp client with the given interceptor that
 * fetches a URL asynchronously and answers on OkHttp's worker thread, never the main thread.
 */
package es.rtve.headinfolib.impl;

import android.content.Context;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HeadInfoHttpClient {

    /** Answers of a request, called on a worker thread. */
    public interface Callback {
        /** A reply with a 2xx status: its headers (the server's "Date" among them) and body. */
        void onSuccess(Headers headers, String body);

        /** No reply, or one with another status. */
        void onError(String errorMessage);
    }

    private final OkHttpClient mClient;

    /** The context is the library's signature; the client needs nothing from it. */
    public HeadInfoHttpClient(Context context, Interceptor interceptor) {
        mClient = new OkHttpClient.Builder().addInterceptor(interceptor).build();
    }

    /** GETs the URL and answers through the callback, on a worker thread even for a bad URL. */
    public void get(String url, Callback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            mClient.dispatcher().executorService().execute(() -> callback.onError(e.getMessage()));
            return;
        }
        mClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        callback.onError("HTTP " + response.code() + " " + response.message());
                        return;
                    }
                    callback.onSuccess(response.headers(), body != null ? body.string() : "");
                } catch (IOException e) {
                    callback.onError(e.toString());
                }
            }
        });
    }
}
