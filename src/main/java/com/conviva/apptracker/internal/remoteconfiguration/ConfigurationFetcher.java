/*
 * Fetches a remote configuration JSON over HTTP with OkHttp, one fetch at a time, and hands the
 * result to a consumer given at construction. remoteConfigFetchExecutor sets the shared
 * isFetchingActive flag and calls performRequest, which enqueues a GET with this object as the
 * OkHttp callback. onResponse and onFailure move their work to a single-thread executor. A 2xx
 * body becomes a FetchedConfigurationBundle, while a 304 or used-up retries deliver null; other
 * outcomes go to retryRemoteConfigFetch, which reschedules performRequest with a growing delay.
 * Every final path ends in reset, which clears the flag so a later fetch can start.
 */
package com.conviva.apptracker.internal.remoteconfiguration;

import android.net.TrafficStats;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.conviva.apptracker.configuration.RemoteConfiguration;
import com.conviva.apptracker.internal.emitter.Executor;
import com.conviva.apptracker.internal.tracker.Logger;
import com.conviva.apptracker.internal.utils.ConvivaTimerManager;
import com.conviva.apptracker.internal.utils.ConvivaTimerTask;
import com.conviva.apptracker.network.OkHttpNetworkConnection;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationFetcher implements Callback {
    private final String TAG = "ConfigurationFetcher";

    /**
     * Process-wide instance; getInstance only uses its arguments the first time, until cleanup
     * sets this back to null.
     */
    private static ConfigurationFetcher sInstance;
    private final RemoteConfiguration remoteConfiguration;
    private final Consumer<FetchedConfigurationBundle> onFetchCallback;
    private final String customerKey;
    private final String appName;
    private static final String REMOTE_CONFIG_S3_BUCKET_DOMAIN = "https://remote-config.example";
    private static final String REMOTE_CONFIG_FILE_NAME = "remote_config.json";
    private static final String SENSOR_NAME = "android";
    /**
     * Static, so it guards fetching across all instances. It is true from the start of a fetch
     * until reset, and every callback and retry checks it, so work arriving after reset is
     * dropped.
     */
    private static final AtomicBoolean isFetchingActive = new AtomicBoolean(false);
    /**
     * Replaced with a new client on each attempt, so cleanup can only cancel calls made by the
     * latest one.
     */
    private OkHttpClient client;
    private ConvivaTimerTask exponentialBackOffTimer;
    /**
     * Counts requests sent in the current fetch. performRequest increments it before sending, and
     * reset sets it back to zero.
     */
    private final AtomicInteger attempts = new AtomicInteger(0);
    /**
     * Sent as If-None-Match when not empty; the empty default means no header is added.
     */
    private String rcv = "";

    private ConfigurationFetcher(final RemoteConfiguration remoteConfiguration, final String customerKey, final String appName, final Consumer<FetchedConfigurationBundle> onFetchCallback) {
        this.remoteConfiguration = remoteConfiguration;
        this.customerKey = customerKey;
        this.appName = appName;
        this.onFetchCallback = onFetchCallback;

        // If the endpoint cannot be parsed as a URI, the exception is logged and the endpoint is
        // left unchanged.
        try {
            final URI uri = new URI(remoteConfiguration.endpoint);
            final String endPoint = uri.getHost();
            // A host of "default" is replaced by a fixed path built from the sensor name, customer
            // key, a fixed version segment and the file name.
            if ("default".equals(endPoint)) {
                remoteConfiguration.endpoint = createRemoteConfigPathForSensorCustomerKeyVersion();
            }
        } catch (Exception e) {
            Logger.e(TAG, "Exception caught in ConfigurationFetcher :: " + e.getLocalizedMessage());
        }
    }

    private String createRemoteConfigPathForSensorCustomerKeyVersion() {

        return REMOTE_CONFIG_S3_BUCKET_DOMAIN + "/" + SENSOR_NAME + "/" + customerKey + "/" + "1.4.0" + "/" + REMOTE_CONFIG_FILE_NAME;
    }

    public static ConfigurationFetcher getInstance(final RemoteConfiguration remoteConfiguration,
                                                   final String customerKey,
                                                   final String appName,
                                                   final Consumer<FetchedConfigurationBundle> onFetchCallback) {
        if (sInstance == null) {
            sInstance = new ConfigurationFetcher(remoteConfiguration, customerKey, appName, onFetchCallback);
        }
        return sInstance;
    }

    public void remoteConfigFetchExecutor() {

        // compareAndSet lets only one caller start a fetch. A second call while a fetch or its
        // retries are pending is logged and ignored.
        if (isFetchingActive.compareAndSet(false, true)) {
            Logger.d(TAG, "remoteConfigFetchExecutor started as isFetchingActive = " + isFetchingActive.get());
            performRequest(remoteConfiguration.endpoint);
        } else {
            Logger.d(TAG, "remoteConfigFetchExecutor ignored as isFetchingActive = " + isFetchingActive.get());
        }
    }

    /**
     * onFailure called when the http request failed for some reason.
     *
     * @param call      object
     * @param exception exception that occurred during the http request
     */
    @Override
    public void onFailure(final Call call, final IOException exception) {

        if (isFetchingActive.get()) {
            Logger.trackDiagnosticInfo(TAG, "Exception in onFailure :: " + exception.getLocalizedMessage(), exception.fillInStackTrace());
            // The retry is run on the single-thread executor rather than on the OkHttp thread that
            // reported the failure.
            Executor.executeSingleThreadExecutor("onFailure", this::retryRemoteConfigFetch);
        } else {
            Logger.trackDiagnosticInfo(TAG, "onFailure ignored as isFetchingActive = " + isFetchingActive.get(), exception.fillInStackTrace());
        }

    }

    /**
     * onResponse called when the http request was sent successfully.
     *
     * @param call     object
     * @param response object containing data that was returned by the http request
     */
    @Override
    public void onResponse(Call call, Response response) {

        if (isFetchingActive.get()) {
            Logger.d(TAG, "onResponse start");
            Executor.executeSingleThreadExecutor("onResponse", () -> {
                // try-with-resources closes the body on every branch, including when JSON parsing
                // throws.
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful() && responseBody != null) {
                        Logger.trackDiagnosticInfo(TAG, "Remote config request is successful - " + response.code());
                        final FetchedConfigurationBundle fetchedConfigurationBundle = resolveRequest(new JSONObject(responseBody.string()));
                        resetAndProvideCallback(fetchedConfigurationBundle);
                    } else {
                        // A 304 answers the If-None-Match header: the stored configuration is
                        // unchanged, so the fetch ends with a null bundle and no retry.
                        if (response.code() == 304) {
                            Logger.trackDiagnosticInfo(TAG, "Remote config not modified - " + response.code());
                            resetAndProvideCallback(null);
                        } else {
                            Logger.trackDiagnosticInfo(TAG, "Remote config request is not successful - " + response.code());
                            retryRemoteConfigFetch();
                        }
                    }
                } catch (Exception e) {
                    Logger.trackDiagnosticInfo(TAG, "Exception in onResponse :: " + e.getLocalizedMessage(), e.fillInStackTrace());
                    retryRemoteConfigFetch();
                } finally {
                    Logger.d(TAG, "onResponse end");
                }

            });
        } else {
            Logger.d(TAG, "onResponse ignored as isFetchingActive = " + isFetchingActive.get());
            // Closes the response so its connection is released even though it is not read.
            response.close();
        }
    }

    /**
     * Process request for given endpoint.
     *
     * @param endpointPath endpoint path
     */
    private void performRequest(String endpointPath) {

        if (isFetchingActive.get()) {
            try {
                Logger.d(TAG, "performRequest for endpoint: " + endpointPath);
                // Counted before sending, so the retry check sees this attempt; the first request
                // leaves the count at 1.
                attempts.getAndIncrement();
                java.util.logging.Logger.getLogger(OkHttpClient.class.getName()).setLevel(java.util.logging.Level.FINE);

                final String urlString = Uri.parse(endpointPath)
                        .buildUpon()
                        .build().toString();
                // Each attempt gets a new dispatcher on the shared HTTP executor, with both
                // request limits capped at the executor's thread count.
                final Dispatcher javaDispatcher = new Dispatcher(Executor.getHTTPExecutor(TAG));
                javaDispatcher.setMaxRequests(Executor.getThreadCount());
                javaDispatcher.setMaxRequestsPerHost(Executor.getThreadCount());
                client = new OkHttpClient.Builder()
                        .connectTimeout(30L, TimeUnit.SECONDS)
                        .readTimeout(30L, TimeUnit.SECONDS)
                        .addInterceptor(chain -> {
                            // TrafficStats tags apply per thread, so the tag is set again here on
                            // the OkHttp thread that opens the socket.
                            TrafficStats.setThreadStatsTag(4096);
                            return chain.proceed(chain.request());
                        })
                        .dispatcher(javaDispatcher)
                        .build();

                final Request.Builder requestBuilder = new Request.Builder()
                        .url(urlString)
                        .get();

                addEtagHeader(requestBuilder);

                final Request request = requestBuilder.build();
                TrafficStats.setThreadStatsTag(4096);
                Logger.trackDiagnosticInfo(TAG, "Remote config fetch attempt");
                // enqueue returns at once; the outcome arrives later in onResponse or onFailure on
                // an OkHttp thread.
                client.newCall(request).enqueue(this);
            } catch (Exception e) {
                Logger.trackDiagnosticInfo(TAG, "Exception in performRequest ::  " + e.getLocalizedMessage(), e.getCause());
                retryRemoteConfigFetch();
            } finally {
                // Clears the tag set on the calling thread, whether or not enqueue threw.
                TrafficStats.clearThreadStatsTag();
            }

        } else {
            Logger.d(TAG, "performRequest ignored as isFetchingActive = " + isFetchingActive.get());
        }
    }

    /**
     * Calls reset first so the flag is false and any late callback, timer or retry is ignored. It
     * then cancels in-flight calls, evicts pooled connections and closes the cache if one is set.
     */
    public void cleanup() {
        try {
            reset();

            if (client != null) {
                client.dispatcher().cancelAll();
                client.connectionPool().evictAll();
                Cache cache = client.cache();
                if (cache != null) {
                    try {
                        cache.close();
                    } catch (Exception e) {
                        Logger.e(TAG, "Exception caught in cleanup cache.close :: " + e.getLocalizedMessage());
                    }
                }
                client = null;
            }
            // A later getInstance call builds a new fetcher with fresh arguments.
            sInstance = null;
        } catch (Exception e) {
            Logger.e(TAG, "Exception caught in cleanup :: " + e.getLocalizedMessage());
        }
    }

    /**
     * Called when the request was completed successfully by Okhttp lib.
     *
     * @param jsonResponse response returned by endpoint
     * @return FetchedConfigurationBundle object containing new configuration updates
     */
    private FetchedConfigurationBundle resolveRequest(JSONObject jsonResponse) throws JSONException {
        return new FetchedConfigurationBundle(appName, customerKey, jsonResponse);
    }

    private void retryRemoteConfigFetch() {

        try {
            if (isFetchingActive.get()) {
                final int currentAttempts = attempts.get();

                Logger.d(TAG, "retryRemoteConfigFetch attempts till now = " + currentAttempts);

                // Delay is attempts times 5000 ms. After a first failure the count is 1, so the
                // retry waits 5000 ms; after the second it waits 10000 ms. After the third request
                // the count is 3, so no more requests are sent.
                if (currentAttempts < 3) {
                    // Stops any pending timer before scheduling, so only one delayed retry is
                    // queued at a time.
                    ConvivaTimerManager.stopTimer(exponentialBackOffTimer);
                    exponentialBackOffTimer = ConvivaTimerManager.schedule("retryRemoteConfigFetch",
                            currentAttempts * 5000L,
                            TimeUnit.MILLISECONDS, () -> performRequest(remoteConfiguration.endpoint));
                } else {
                    Logger.trackDiagnosticInfo(TAG, "Remote Config not applied as the 3 attempts are exhausted");
                    resetAndProvideCallback(null);
                    // Also calls OkHttpNetworkConnection.clearRCV once all attempts have failed.
                    OkHttpNetworkConnection.clearRCV();
                }
            }
        } catch (Exception e) {
            Logger.trackDiagnosticInfo(TAG, "Exception in retryRemoteConfigFetch :: " + e.getLocalizedMessage(), e.fillInStackTrace());
            // Ends the fetch with null so the flag is not left set after an unexpected error.
            resetAndProvideCallback(null);
        }
    }

    public void setRCV(String rcv) {
        this.rcv = rcv;
    }

    /**
     * Add If-None-Match header.
     *
     * @param requestBuilder Request Builder object.
     */
    private void addEtagHeader(Request.Builder requestBuilder) {
        try {
            if (!TextUtils.isEmpty(rcv)) {
                // header() replaces any earlier If-None-Match value instead of adding a second
                // one.
                requestBuilder.header("If-None-Match", rcv);
            }
        } catch (Exception e) {
            Logger.e(TAG, "Exception caught in addEtagHeader :: " + e.getLocalizedMessage());
        }

    }

    private void resetAndProvideCallback(FetchedConfigurationBundle fetchedConfigurationBundle) {
        Logger.d(TAG, "resetAndProvideCallback bundle = " + fetchedConfigurationBundle);
        // The consumer runs before reset, so the flag is still set during the callback. A
        // remoteConfigFetchExecutor call made from inside it is ignored.
        onFetchCallback.accept(fetchedConfigurationBundle);
        reset();
    }

    private void reset() {
        // Stops the timer first so a pending retry cannot call performRequest after the fetch has
        // ended.
        ConvivaTimerManager.stopTimer(exponentialBackOffTimer);
        exponentialBackOffTimer = null;
        attempts.set(0);
        // Cleared last; once it is false, remoteConfigFetchExecutor can start a new fetch.
        isFetchingActive.set(false);
    }
}
