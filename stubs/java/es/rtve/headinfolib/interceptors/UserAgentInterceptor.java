/*
 * Stand-in for the UserAgentInterceptor class of the es.rtve.headinfolib library, which no
 * registry here serves. Written from its caller (Screen/PlayerCore/ZtnerUtils): an OkHttp
 * interceptor that sends the device's HTTP user agent with every request.
 */
package es.rtve.headinfolib.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {

    /** The system's agent ("Dalvik/... (Linux; U; Android ...)"); without one, OkHttp's own is kept. */
    private final String mUserAgent = System.getProperty("http.agent");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mUserAgent == null || mUserAgent.isEmpty()) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("User-Agent", mUserAgent).build());
    }
}
