/*
 * Turns a content id into a playable URL in two steps. First a ZtnrClient, built anew on each
 * call, resolves the asset to a stream URL. Then a private helper requests that URL without
 * following redirects and posts the Location header of a 301 or 302 to the ZtnrListener on the UI
 * thread. The public entry points differ only in the Consumer chosen, where the id comes from and
 * which listener method gets the final URL. Failures in either step reach onResolvingError.
 */
package com.sytenex.mas24.Screen.PlayerCore;

import android.app.Activity;
import android.content.Context;

import com.sytenex.mas24.ParseObjects.App.DirectoRadio;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.R;
import com.sytenex.ztnr.custom.MediaClientError;
import com.sytenex.ztnr.encrypt.BlowFishEncrypt;
import com.sytenex.ztnr.impl.ZtnrClient;
import com.sytenex.ztnr.interfaces.StreamUrlResolver;
import com.sytenex.ztnr.model.Asset;
import com.sytenex.ztnr.model.Consumer;
import com.sytenex.ztnr.model.ContentType;
import com.sytenex.ztnr.repository.ZtnrDateTime;

import es.rtve.headinfolib.impl.HeadInfoHttpClient;
import es.rtve.headinfolib.interceptors.UserAgentInterceptor;

import java.net.HttpURLConnection;
import java.net.URL;

public class ZtnerUtils {

	/**
	 * Receives every result and error; all resolve paths share it.
	 */
	private ZtnrListener mCallback;
	/**
	 * Replaced by a fresh ZtnrClient on every resolve call, so it holds only the client from the
	 * latest request.
	 */
	public StreamUrlResolver urlResolver;
	/**
	 * Used for the HTTP client and, on success, cast to Activity to post to the UI thread. A
	 * non-Activity context makes that cast throw inside the try, which ends in onResolvingError.
	 */
	private Context	mContext;

	/**
	 * The success methods receive the redirect target, not the stream URL that the resolver
	 * returned.
	 */
	public interface ZtnrListener {
		public void onVideoResolved(String videoRedirectUrl);
		public void onResolvingError();
		public void onAudioResolved(Item audio, String videoRedirectUrl);
		public void onAudioResolved(DirectoRadio audioRadio, String videoRedirectUrl);
		void onChromeCastVideoResolved(String chromeCastUrlRedirect, VideoCore videoCore, boolean isVideoToKeepWatching);
	}

	public ZtnerUtils(Context context, ZtnrListener callback) {
		this.mContext = context;
		this.mCallback = callback;
	}

	/**
	 * Creates a new instance on every call; nothing is cached or shared between calls.
	 */
	public static ZtnerUtils getInstance(Context context, ZtnrListener callback){
		return new ZtnerUtils(context, callback);
	}
	
	public void resolveVideoUrl(Context context, String videoId) {

		// A tablet (R.bool.is_tablet true) requests with the tablet consumer, any other device
		// with the phone consumer. This choice and the endpoint come from the context argument,
		// while the HTTP client uses mContext.
		Consumer consumer = context.getResources().getBoolean(R.bool.is_tablet) ?
				Consumer.INFORMATIVOS_ANDROID_TABLET : Consumer.INFORMATIVOS_ANDROID_PHONE;
		Asset asset = new Asset(videoId, ContentType.VIDEO, consumer, context.getString(R.string.ztnrEndpoint));

		UserAgentInterceptor interceptor = new UserAgentInterceptor();
		HeadInfoHttpClient httpClient = new HeadInfoHttpClient(mContext, interceptor);
		urlResolver = new ZtnrClient(mContext, new BlowFishEncrypt(), new ZtnrDateTime(httpClient));

		urlResolver.resolve(asset, new StreamUrlResolver.Callback() {
			@Override
			public void onResolved(String streamUrl) {
				// The stream URL is not passed to the listener directly; getVideoRedirect first
				// reads one redirect step.
				getVideoRedirect(streamUrl);
			}

			@Override
			public void onResolvingError(MediaClientError error) {
				// The MediaClientError detail is dropped, so the listener only learns that
				// resolving failed.
				mCallback.onResolvingError();
			}
		});
	}

	public void resolveAudioUrl(Context context, final Item audioItem, boolean isCastConnect) {

		// A Chromecast connection selects the Chromecast audio consumer, otherwise the plain audio
		// one; the asset id is the Item's id.
		Consumer consumer = isCastConnect ? Consumer.INFORMATIVOS_ANDROID_AUDIO_CHROMECAST : Consumer.INFORMATIVOS_ANDROID_AUDIO;
		Asset asset = new Asset(audioItem.getId(), ContentType.AUDIO, consumer, context.getString(R.string.ztnrEndpoint));
		
		UserAgentInterceptor interceptor = new UserAgentInterceptor();
		HeadInfoHttpClient httpClient = new HeadInfoHttpClient(mContext, interceptor);
		urlResolver = new ZtnrClient(mContext, new BlowFishEncrypt(), new ZtnrDateTime(httpClient));

		urlResolver.resolve(asset, new StreamUrlResolver.Callback() {
			@Override
			public void onResolved(String streamUrl) {
				obtenerRedireccionAudio(audioItem, streamUrl);
			}

			@Override
			public void onResolvingError(MediaClientError error) {
				mCallback.onResolvingError();
			}
		});

	}

	public void resolveAudioUrl(Context context, final DirectoRadio audioItem, boolean isCastConnect) {
		Consumer consumer = isCastConnect ? Consumer.INFORMATIVOS_ANDROID_AUDIO_CHROMECAST : Consumer.INFORMATIVOS_ANDROID_AUDIO;
		// Same flow as the Item overload, but the asset id comes from DirectoRadio.getAsset and
		// the result goes to the DirectoRadio form of onAudioResolved.
		Asset asset = new Asset(audioItem.getAsset(), ContentType.AUDIO, consumer, context.getString(R.string.ztnrEndpoint));

		UserAgentInterceptor interceptor = new UserAgentInterceptor();
		HeadInfoHttpClient httpClient = new HeadInfoHttpClient(mContext, interceptor);
		urlResolver = new ZtnrClient(mContext, new BlowFishEncrypt(), new ZtnrDateTime(httpClient));

		urlResolver.resolve(asset, new StreamUrlResolver.Callback() {
			@Override
			public void onResolved(String streamUrl) {
				obtenerRedireccionAudio(audioItem, streamUrl);
			}

			@Override
			public void onResolvingError(MediaClientError error) {
				mCallback.onResolvingError();
			}
		});

	}

	public void resolveChromeCastVideoUrl(Context context, final VideoCore videoCore, final boolean isVideoToKeepWatching) {
		// Chromecast video uses this one consumer whatever the device type.
		Consumer consumer = Consumer.INFORMATIVOS_CHROMECAST;
		Asset asset = new Asset(videoCore.getVideoId(), ContentType.VIDEO, consumer, context.getString(R.string.ztnrEndpoint));

		UserAgentInterceptor interceptor = new UserAgentInterceptor();
		HeadInfoHttpClient httpClient = new HeadInfoHttpClient(mContext, interceptor);
		urlResolver = new ZtnrClient(mContext, new BlowFishEncrypt(), new ZtnrDateTime(httpClient));

		urlResolver.resolve(asset, new StreamUrlResolver.Callback() {
			@Override
			public void onResolved(String streamUrl) {
				// videoCore and isVideoToKeepWatching pass through unchanged, so the listener gets
				// them together with the redirect URL.
				getChromeCastRedirect(videoCore, streamUrl, isVideoToKeepWatching);
			}

			@Override
			public void onResolvingError(MediaClientError error) {
				mCallback.onResolvingError();
			}
		});

	}

	private void getChromeCastRedirect(VideoCore videoCore, String urlVideoStream, final boolean isVideoToKeepWatching) {
		HttpURLConnection con = null;
		try {
			URL url = new URL(urlVideoStream);
			con = (HttpURLConnection) url.openConnection();
			// With redirects not followed, the response keeps its 301 or 302 status and the
			// Location header can be read instead of the connection moving on to the target.
			con.setInstanceFollowRedirects(false);
			con.connect();
			// Opening and closing the input stream completes the request, so the status code and
			// headers are available.
			con.getInputStream().close();

			// Only 301 and 302 produce a callback. Any other status, for example 200 or 307,
			// returns without calling the listener at all.
			if (con.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM || con.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
				final String redirectUrl = con.getHeaderField("Location");
				((Activity) mContext).runOnUiThread(new Runnable() {
					public void run() {
						mCallback.onChromeCastVideoResolved(redirectUrl, videoCore, isVideoToKeepWatching);
					}
				});
			}

		} catch (Exception e) {
			// Malformed URLs, I/O failures and a failed Activity cast all end here. This call runs
			// on the thread running the method and is not posted to the UI thread.
			mCallback.onResolvingError();
		} finally {
			// Disconnect runs on the success, no-redirect and error paths alike.
			if (con != null) {
				con.disconnect();
			}
		}
	}

	/**
	 * Same redirect probe as getChromeCastRedirect, delivering the Location header to
	 * onAudioResolved together with the Item.
	 */
	private void obtenerRedireccionAudio(final Item audio, String urlVideoStream) {
		HttpURLConnection con = null;
		try {
			URL url = new URL(urlVideoStream);
			con = (HttpURLConnection) url.openConnection();
			con.setInstanceFollowRedirects(false);
			con.connect();
			con.getInputStream().close();

			if (con.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM || con.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
				final String redirectUrl = con.getHeaderField("Location");
				((Activity) mContext).runOnUiThread(new Runnable() {
					public void run() {
						mCallback.onAudioResolved(audio, redirectUrl);
					}
				});
			}

		} catch (Exception e) {
			mCallback.onResolvingError();
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}

	/**
	 * Identical to the Item overload except for which onAudioResolved variant receives the result.
	 */
	private void obtenerRedireccionAudio(final DirectoRadio audio, String urlVideoStream) {
		HttpURLConnection con = null;
		try {
			URL url = new URL(urlVideoStream);
			con = (HttpURLConnection) url.openConnection();
			con.setInstanceFollowRedirects(false);
			con.connect();
			con.getInputStream().close();

			if (con.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM || con.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
				final String redirectUrl = con.getHeaderField("Location");
				((Activity) mContext).runOnUiThread(new Runnable() {
					public void run() {
						mCallback.onAudioResolved(audio, redirectUrl);
					}
				});
			}

		} catch (Exception e) {
			mCallback.onResolvingError();
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}


	/**
	 * Redirect probe for the phone and tablet video path; the result goes to onVideoResolved.
	 */
	private void getVideoRedirect(String urlVideoStream) {

		HttpURLConnection con = null;
		try {
			URL url = new URL(urlVideoStream);
			con = (HttpURLConnection) url.openConnection();
			con.setInstanceFollowRedirects(false);
			con.connect();
			con.getInputStream().close();

			if (con.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM || con.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
				// getHeaderField returns null when a 301 or 302 has no Location header, and that
				// null is passed on to the listener.
				final String redirectUrl = con.getHeaderField("Location");
				((Activity) mContext).runOnUiThread(() -> mCallback.onVideoResolved(redirectUrl));
			}

		} catch (Exception e) {
			mCallback.onResolvingError();
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}

	}
}
