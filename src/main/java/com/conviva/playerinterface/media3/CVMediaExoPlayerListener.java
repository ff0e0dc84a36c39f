/*
 * Bridges a Media3 ExoPlayer to Conviva video analytics by registering as both its analytics
 * listener and its player listener. Playback callbacks become Conviva player states. Bitrate,
 * frame rate, resolution, duration, seek, language, CDN IP and error data go out through methods
 * inherited from the base class. Fields shared across callbacks (last known bitrates, duration,
 * frame rate, audio-disabled flag, playhead and buffer length) let each callback report only
 * changes or combined values. Work started outside player callbacks is posted to a handler on the
 * player's application looper and runs under `lock`; releaseModule detaches the listeners and
 * clears the player the same way.
 */
package com.conviva.playerinterface.media3;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaLibraryInfo;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import com.conviva.api.ConvivaConstants;
import com.conviva.internal.ModuleInterface;
import com.conviva.sdk.ConvivaExperienceAnalytics;
import com.conviva.sdk.ConvivaSdkConstants.PlayerState;
import com.conviva.sdk.ConvivaVideoAnalytics;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Objects;

public class CVMediaExoPlayerListener extends ConvivaSDKExoPlayer
        implements AnalyticsListener, Player.Listener, ModuleInterface,ConvivaExperienceAnalytics.ICallback {

    public static final String version = "4.0.1";
    public static final String PLAYER_ERROR = "Player Error";
    private static final String exoFwName = "ExoPlayer";
    private static final String MODULE_NAME = "EX-M3";
    /**
     * Stays null when the constructor receives anything other than an ExoPlayer, and is set back
     * to null by releaseModule.
     */
    private ExoPlayer mPlayer;
    /**
     * Bound to the player's application looper when a player exists; posted state reads, metric
     * updates and release all run through it.
     */
    private Handler mainHandler = null;
    /**
     * Armed by update("Conviva.playback_cdn_ip") and cleared by performCSICheck once a lookup
     * starts, so each request yields at most one DNS lookup.
     */
    private boolean checkCSI = false;
    /**
     * Content duration in whole seconds, -1 until a positive duration is first reported;
     * setDuration is called only when a new value differs from it.
     */
    private int _mDuration = -1;
    /**
     * Bitrates are in bits per second as read from the track Format, with -1 meaning not yet
     * known; audio is set to 0 for muxed streams so the combined sum equals the muxed rate.
     */
    private int mVideoBitrate = -1;
    private int mAudioBitrate = -1;
    private int mAvgVideoBitrate = -1;
    private int mAvgAudioBitrate = -1;
    /**
     * Last combined peak and average values sent; onLoadCompleted reads -1 here as "nothing
     * reported yet".
     */
    private int mPeakBitrate = -1;
    private int mAvgBitrate = -1;
    private float mFrameRate = -1;
    /**
     * Playhead position in milliseconds, refreshed by getMetrics and passed to updatedMetrics.
     */
    private long pht = -1;
    /**
     * Milliseconds buffered ahead of the playhead, also refreshed by getMetrics.
     */
    private int bufferLength = -1;
    /**
     * Read from MediaLibraryInfo.VERSION by reflection in the constructor; stays null if that read
     * fails.
     */
    private String exoFwVersion = null;
    protected final Object lock = new Object();

    private static final String TAG = ConvivaSDKExoPlayer.class.getName();

    /**
     * mPlayer is assigned before createHandler so the handler can bind to the player's looper, and
     * the listeners are added last, after the handler and version are ready.
     */
    public CVMediaExoPlayerListener(Object player, ConvivaVideoAnalytics videoAnalytics) {
        super(videoAnalytics);
        if (player instanceof ExoPlayer) {
            mPlayer = (ExoPlayer) player;
        }
        createHandler();

        if (videoAnalytics != null) {
            videoAnalytics.setCallback(this);
        }

        try {
            // VERSION is static, so f.get(null) reads it without an instance; any failure is only
            // logged and leaves exoFwVersion null.
            Field f = MediaLibraryInfo.class.getDeclaredField("VERSION");
            if (f.getType() == String.class) {
                exoFwVersion = String.valueOf(f.get(null));
            }
        } catch (NoSuchFieldException e) {
            Log.i(TAG,"Exoplayer version NoSuchFieldException");
        } catch (IllegalAccessException e) {
            Log.i(TAG,"Exoplayer version IllegalAccessException");
        }
        if (mPlayer != null) {
            mPlayer.addAnalyticsListener(this);
        }
        if (mPlayer != null) {
            mPlayer.addListener(this);
        }
    }

    /**
     * Depends on mPlayer already being assigned, which is why the constructor calls it after the
     * instanceof check.
     */
    private void createHandler() {
        // Use the player's application looper when a player is available.
        if(mPlayer != null) {
            this.mainHandler = new Handler(mPlayer.getApplicationLooper());
        } else {
            // Off the main thread, post to the main looper; otherwise use the current thread's looper.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                this.mainHandler = new Handler(Looper.getMainLooper());
            } else {
                this.mainHandler = new Handler();
            }
        }
    }

    @Override
    public void initializeModule() {
        // Registers under the name "ExoPlayer" with the reflected version, then posts a state read
        // so a state is reported even before any player callback fires.
        super.initializeModule(getPlayerName(), getPlayerVersion(), MODULE_NAME);
        updatePlayerState();
    }

    @Override
    public void releaseModule(){
        if (mPlayer != null && mainHandler != null) {
            mainHandler.post(() -> {
                synchronized (lock) {
                    if (mPlayer != null) {
                        mPlayer.removeAnalyticsListener(this);
                        mPlayer.removeListener(this);
                        mPlayer = null;
                        // Resets the remembered state so a later attachment starts from UNKNOWN.
                        mPrevPlaybackState =  PlayerState.UNKNOWN;
                    }
                    if (mainHandler != null) {
                        // Drops any queued posted work, such as pending metric updates, so none of
                        // it runs after release.
                        mainHandler.removeCallbacksAndMessages(null);
                    }
                    super.releaseModule();
                }
            });
        }
    }

    @Override
    public void update() {
        updateMetrics();
    }

    @Override
    public void update(String key) {
        // Any other key, or a null or empty one, is ignored.
        if (key != null && !key.isEmpty() && key.equals("Conviva.playback_cdn_ip") ) {
            getCDNServerIP();
        }

    }
    private void getCDNServerIP() {
        checkCSI = true;
    }

    private String getPlayerName() {
        return exoFwName;
    }

    private String getPlayerVersion() {
        return exoFwVersion;
    }

    @Override
    public void onPlaybackStateChanged(EventTime eventTime, int state) {
        // CVE: Updating playerstate on the basis of playWhenready and playerstate --1
        getMetrics();
        parsePlayerState(mPlayer.getPlayWhenReady(), state);
    }

    /*
     * This method is used to check if the audio is disabled in the exo metric.
     * and update that state to handle it on onTrackSelectionParametersChanged and
     * onTracksChanged method.
     */
    protected boolean isAudioDisabled = false;
    /**
     * Audio counts as disabled when its track type is disabled in the selection parameters, or
     * when the current tracks hold no audio group at all, as for a video-only stream.
     */
    private void checkAndUpdateAudioState() {
        TrackSelectionParameters trackSelectionParameters = mPlayer.getTrackSelectionParameters();
        isAudioDisabled = trackSelectionParameters.disabledTrackTypes.contains(C.TRACK_TYPE_AUDIO);
        if(!isAudioDisabled){
            isAudioDisabled = !mPlayer.getCurrentTracks().containsType(C.TRACK_TYPE_AUDIO);
        }
    }

    @Override
    public void onPlayWhenReadyChanged(EventTime eventTime, boolean playWhenReady, int reason) {
        Log.d(TAG, "onPlayWhenReadyChanged: " + playWhenReady + reason);
        // CVE: Updating playerstate on the basis of playWhenready and playerstate --2
        int status  = (Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST == reason) ? Player.STATE_READY :
                ((Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM == reason) ? Player.STATE_ENDED:0);
                parsePlayerState(playWhenReady, status);
    }

    private void updatePlayerState() {
        if (mPlayer != null && mainHandler != null) {
            // Reads the state on the player's looper under lock, re-checking mPlayer because
            // release may have run before this block.
            mainHandler.post(() -> {
                synchronized (lock) {
                    if (mPlayer != null) {
                        int playerState = mPlayer.getPlaybackState();
                        getMetrics();
                        //CVE:Updating playerstate on the basis of playWhenready and playerstate --3
                        parsePlayerState(mPlayer.getPlayWhenReady(), playerState);
                    }
                }
            });
        }
    }

    @Override
    public void onIsPlayingChanged(EventTime eventTime, boolean isPlaying) {
        // CVE: Updating playerstate on the basis of isplaying event --3
        if (mPlayer != null) {
            int playerState = mPlayer.getPlaybackState();
            getMetrics();
            parsePlayerState(mPlayer.getPlayWhenReady(), playerState);
        }
    }

    /**
     * STATE_READY with playWhenReady gives PLAYING if the player is playing. Otherwise it gives
     * PAUSED when playback is suppressed by a transient audio focus loss, and BUFFERING in any
     * other case. STATE_READY without playWhenReady gives PAUSED, STATE_ENDED gives STOPPED and
     * STATE_BUFFERING gives BUFFERING. STATE_IDLE and unknown values leave the state as it was.
     */
    private void parsePlayerState(boolean playWhenReady, int playerState) {
        switch(playerState) {
            case Player.STATE_READY:
                if (playWhenReady && mPlayer != null) {
                    if(mPlayer.isPlaying()) {
                        setPlayerState(PlayerState.PLAYING);
                    } else {
                        // CVE: Updating playerstate on the basis of playSuppressionReason during PAUSE state
                        if (mPlayer.getPlaybackSuppressionReason() == Player.PLAYBACK_SUPPRESSION_REASON_TRANSIENT_AUDIO_FOCUS_LOSS) {
                            setPlayerState(PlayerState.PAUSED);
                        } else {
                            setPlayerState(PlayerState.BUFFERING);
                        }
                    }
                    // duration checkup
                    int intDur = (int) mPlayer.getDuration() / 1000;
                    if (_mDuration != intDur && intDur > 0) {
                        setDuration((int) mPlayer.getDuration() / 1000);
                        this._mDuration = intDur;
                    }
                } else {
                    setPlayerState(PlayerState.PAUSED);
                }
                break;
            case Player.STATE_ENDED:
                setPlayerState(PlayerState.STOPPED);
                break;
            case Player.STATE_BUFFERING:
                setPlayerState(PlayerState.BUFFERING);
                break;
            case Player.STATE_IDLE:
            default:

                break;
        }
    }

    private void updateMetrics() {
        if (mPlayer != null && mainHandler != null) {
            // Refreshes and pushes playhead and buffer length from the player's looper. If the
            // player has since been released, getMetrics leaves the previous values in place.
            mainHandler.post(() -> {
                synchronized (lock) {
                    getMetrics();
                    updatedMetrics(pht, bufferLength);
                }
            });
        }
    }

    private void getMetrics() {
        try {
            if (mPlayer != null) {
                pht = mPlayer.getCurrentPosition();
                // Example: a buffered position of 12000 ms with the playhead at 10000 ms gives a
                // bufferLength of 2000. If either call throws, the stack trace is printed and the
                // old values are kept.
                bufferLength = (int) (mPlayer.getBufferedPosition() - mPlayer.getCurrentPosition());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UnstableApi
    @Override
    public void onTrackSelectionParametersChanged(EventTime eventTime, TrackSelectionParameters trackSelectionParameters) {
        AnalyticsListener.super.onTrackSelectionParametersChanged(eventTime, trackSelectionParameters);
        checkAndUpdateAudioState();
        // Once audio is disabled, the audio bitrates are reset to -1 and the video-only values are
        // sent: the peak with flag false and the average with flag true. Dividing by 1000 gives
        // kbps, so 2500000 becomes 2500.
        if (isAudioDisabled) {
            // Include only video bitrate, exclude audio bitrate
                mAudioBitrate = -1;
            mAvgAudioBitrate = -1;
            getMetrics();
            if (mVideoBitrate > -1) {
                setPlayerBitrateKbps((int) (mVideoBitrate / 1000), false);
                mPeakBitrate = mVideoBitrate;
            }
            if (mAvgVideoBitrate > -1) {
                setPlayerBitrateKbps((int) (mAvgVideoBitrate / 1000), true);
                mAvgBitrate = mAvgVideoBitrate;
            }
        }
    }

    @Override
    public void onPlayerError(EventTime eventTime, PlaybackException error) {
        getMetrics();
        // The state is set to STOPPED before the error is sent.
        setPlayerState(PlayerState.STOPPED);
        try {
            // Reports a fatal error only when the core SDK's auto-report flag is set. If reading
            // that flag throws, or the field does not exist in the core SDK, the error is reported
            // anyway.
            if ( convivaVideoAnalytics.shouldAutoReportError.get() ) {
                String buildErrorMessage = buildErrorMessage(error);
                sendPlayerError(buildErrorMessage, ConvivaConstants.ErrorSeverity.FATAL);
            }
        }catch (Exception | NoSuchFieldError e){
            Log.e(TAG, "Looks like you might be on an older version of Core SDK. Try updating to the latest version."+e.getMessage());
            String buildErrorMessage = buildErrorMessage(error);
            sendPlayerError(buildErrorMessage, ConvivaConstants.ErrorSeverity.FATAL);
        }

    }

    @Override
    public void onVideoSizeChanged(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        getMetrics();
        setVideoResolution(width, height);
    }

    @UnstableApi
    @Override
    public void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {
        // Refreshes metrics, then forwards the width and height in pixels from the VideoSize.
        getMetrics();
        // CVE: storing latest display configurations only.
        setVideoResolution(videoSize.width, videoSize.height);
    }

    @Override
    public void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) {
        // Each downstream format switch updates the peak bitrate, the average bitrate and the
        // frame rate, in that order. The first call also refreshes isAudioDisabled, which the
        // second relies on.
        computeAndReportBitrate(mediaLoadData);
        computeAndReportAvgBitrate(mediaLoadData);
        reportFrameRate(mediaLoadData);
    }

    /**
     * Please refer the definition of TrackType at {@link C.TrackType}
     * 0 means Default|Muxed
     * 1 means Audio Renderer
     * 2 means Video Renderer
     */
    private void computeAndReportBitrate(MediaLoadData mediaLoadData) {
        if (mediaLoadData != null && mediaLoadData.trackFormat != null) {
            int selectedBitrate = mediaLoadData.trackFormat.peakBitrate;
            // Refreshes the audio-disabled flag before choosing between the combined and the
            // video-only branch below.
            checkAndUpdateAudioState();
            if (selectedBitrate != Format.NO_VALUE) {
                if (mediaLoadData.trackType == C.TRACK_TYPE_DEFAULT) {
                    mVideoBitrate = mediaLoadData.trackFormat.peakBitrate;
                    mAudioBitrate = 0;
                } else if (mediaLoadData.trackType == C.TRACK_TYPE_AUDIO) {
                    mAudioBitrate = mediaLoadData.trackFormat.peakBitrate;
                } else if (mediaLoadData.trackType == C.TRACK_TYPE_VIDEO) {
                    mVideoBitrate = mediaLoadData.trackFormat.peakBitrate;
                }
                // Example: video at 2000000 and audio at 128000 gives 2128 kbps. While audio is
                // still -1, nothing is sent unless audio is disabled, in which case the video rate
                // is sent alone.
                if (mAudioBitrate >= 0 && mVideoBitrate >= 0) {
                    getMetrics();
                    setPlayerBitrateKbps((int) ((int) (mAudioBitrate + mVideoBitrate) / 1000), false);
                    mPeakBitrate = mAudioBitrate + mVideoBitrate;
                } else if ((mVideoBitrate >= 0) && isAudioDisabled) {
                    getMetrics();
                    setPlayerBitrateKbps((int) (mVideoBitrate / 1000), false);
                    mPeakBitrate = mVideoBitrate;
                }
            }
        }
    }

    private void computeAndReportAvgBitrate(MediaLoadData mediaLoadData) {
        if (mediaLoadData != null && mediaLoadData.trackFormat != null) {
            int selectedAvgBitrate = mediaLoadData.trackFormat.averageBitrate;
            // Uses the same rules as the peak path, but with averageBitrate and the flag true.
            // isAudioDisabled comes from the refresh its caller has just done.
            if (selectedAvgBitrate != Format.NO_VALUE) {
                if (mediaLoadData.trackType == C.TRACK_TYPE_DEFAULT) {
                    mAvgVideoBitrate = mediaLoadData.trackFormat.averageBitrate;
                    mAvgAudioBitrate = 0;
                } else if (mediaLoadData.trackType == C.TRACK_TYPE_AUDIO) {
                    mAvgAudioBitrate = mediaLoadData.trackFormat.averageBitrate;
                } else if (mediaLoadData.trackType == C.TRACK_TYPE_VIDEO) {
                    mAvgVideoBitrate = mediaLoadData.trackFormat.averageBitrate;
                }
                if (mAvgAudioBitrate >= 0 && mAvgVideoBitrate >= 0) {
                    getMetrics();
                    setPlayerBitrateKbps((int) ((int) (mAvgAudioBitrate + mAvgVideoBitrate) / 1000), true);
                    mAvgBitrate = mAvgAudioBitrate + mAvgVideoBitrate;
                } else if ((mAvgVideoBitrate >= 0) && isAudioDisabled) {
                    Log.d(TAG, "Video only bitrate = [" + mAvgVideoBitrate + "]");
                    getMetrics();
                    setPlayerBitrateKbps((int) (mAvgVideoBitrate / 1000), true);
                    mAvgBitrate = mAvgVideoBitrate;
                }
            }
        }
    }

    /**
     * Reports the encoded frame rate whenever it changes.
     */
    private void reportFrameRate(MediaLoadData mediaLoadData) {
        if (mediaLoadData != null && mediaLoadData.trackFormat != null) {
            // Truncates to an int, so 29.97 becomes 29. Format.NO_VALUE (-1) fails the >= 0 test,
            // and an unchanged rate is not resent.
            int frameRate = (int) mediaLoadData.trackFormat.frameRate;
            if (frameRate >= 0) {
                if (mFrameRate != frameRate) {
                    setEncodedFrameRate(frameRate);
                    mFrameRate = frameRate;
                    Log.d(TAG, "[mFrameRate] " + mFrameRate);
                }
            }
        }
    }

    @Override
    public void onPositionDiscontinuity(EventTime eventTime, int reason) {
        // Only seek discontinuities end a seek, pairing with setPlayerSeekStart in onSeekStarted.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            getMetrics();
            setPlayerSeekEnd();
        }
    }

    @Override
    public void onSeekStarted(EventTime eventTime) {
        getMetrics();
        setPlayerSeekStart();
    }

    @Override
    public void onLoadCompleted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        // Serves as a fallback first report: bitrates are computed here only while mPeakBitrate or
        // mAvgBitrate is still -1. The frame rate is checked on every completed load, and so is
        // the CDN lookup.
        if (mediaLoadData.trackFormat != null) {
            checkAndUpdateAudioState();
            if (-1 == mPeakBitrate && mediaLoadData.trackFormat.peakBitrate >= 0) {
                computeAndReportBitrate(mediaLoadData);
            }
            if (-1 == mAvgBitrate && mediaLoadData.trackFormat.averageBitrate >= 0) {
                computeAndReportAvgBitrate(mediaLoadData);
            }
            reportFrameRate(mediaLoadData);
        }
        performCSICheck(loadEventInfo);
    }

    /**
     * Method is responsible for getting the CDN server IP address.
     * @param loadEventInfo is given by ExoPlayer, which contains information about the load status and the
     *                      URI (Uniform Resource Identifier) from which the data is being loaded
     */
    private void performCSICheck(LoadEventInfo loadEventInfo){
        if(null != loadEventInfo &&
                null != loadEventInfo.uri &&
                checkCSI){
            getMetrics();
            // The lookup runs on a new thread because getByName can block on the network. An
            // unresolvable host is dropped silently, and an empty address is not sent.
            Runnable getIPFromHostName = () -> {
                try {
                    //getByName() will match address type according to the URI.
                    InetAddress inetAddress = InetAddress.getByName(loadEventInfo.uri.getHost());
                    String ipAddress = inetAddress.getHostAddress();
                    Log.d(TAG, "[CDN IP Addr] " + inetAddress.getHostAddress() + " [Host] " + inetAddress.getHostName());
                    if (ipAddress != null && !ipAddress.isEmpty()) {
                        setCDNServerIP(ipAddress);
                    }
                }catch (UnknownHostException e){

                }
            };
            new Thread(getIPFromHostName).start();
            // Cleared on the calling thread as soon as the thread starts, so later loads do not
            // start another lookup until update re-arms it.
            checkCSI = false;
        }
    }

    @Override
    public void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        // A failed load still names its host, so it can also trigger the pending CDN lookup.
        performCSICheck(loadEventInfo);
    }

    @Override
    public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMsSinceLastPositionDiscontinuity) {
        // Only positive counts are forwarded.
        if (droppedFrames > 0) {
            setDroppedFrameCount(droppedFrames);
        }
    }

    @Override
    public void onAudioCodecError(EventTime eventTime, Exception error) {
        // Audio and video codec errors are sent as fatal and audio sink errors as warnings, each
        // using the exception's localized message.
        sendPlayerError(error.getLocalizedMessage(), ConvivaConstants.ErrorSeverity.FATAL);
    }

    @Override
    public void onVideoCodecError(EventTime eventTime, Exception error) {
        sendPlayerError(error.getLocalizedMessage(), ConvivaConstants.ErrorSeverity.FATAL);
    }

    @Override
    public void onAudioSinkError(EventTime eventTime, Exception error) {
        sendPlayerError(error.getLocalizedMessage(), ConvivaConstants.ErrorSeverity.WARNING);
    }

    @UnstableApi
    @Override
    public void onTracksChanged(AnalyticsListener.EventTime eventTime, Tracks tracks) {
        AnalyticsListener.super.onTracksChanged(eventTime, tracks);
        // Keeps isAudioDisabled current when the track set changes.
        checkAndUpdateAudioState();
    }

    @Override
    public void onTimelineChanged(EventTime eventTime, int reason) {
        try {
            Timeline.Window window = new Timeline.Window();
            // Reads the window of the current media item. Any exception, for instance from a null
            // player or an index the timeline lacks, is swallowed and the duration is left as it
            // was.
            window = eventTime.timeline.getWindow(mPlayer.getCurrentMediaItemIndex(), window);
            long duration = window.getDurationMs();
            // duration checkup
            long currentDuration = duration;
            // Example: 5400000 ms gives 5400 s. An unknown duration is negative, so it fails the >
            // 0 test.
            if (currentDuration > 0 && _mDuration != (int) (currentDuration / 1000)) {
                int newDuration = (int) (currentDuration / 1000);
                setDuration(newDuration);
                this._mDuration = newDuration;
            }
        } catch (Exception e) {
            //Do Nothing
        }
    }

    @UnstableApi
    @Override
    public void onTracksChanged(@NonNull Tracks currentTracks) {
        boolean isAudioTrackReported = false;
        boolean isSubtitleReported = false;
        boolean isCCReported = false;

        // Every selected track of a selected audio or text group is reported, one call per track.
        // Text tracks go to closed captions when roleFlags equals exactly ROLE_FLAG_CAPTION or the
        // MIME type is one of the CEA-608/708 types; all other text tracks go to subtitles.
        for (Tracks.Group trackGroup : currentTracks.getGroups()) {
            if (trackGroup.getType() == C.TRACK_TYPE_AUDIO) {
                boolean trackGroupSelected = trackGroup.isSelected();
                for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                    boolean trackSelected = trackGroup.isTrackSelected(trackIndex);
                    if (trackGroupSelected && trackSelected) {
                        Format trackFormat = trackGroup.getTrackFormat(trackIndex);
                        String formattedAudio = getFormattedLanguageMessage(trackFormat.language, trackFormat.label);
                        if (formattedAudio != null) {
                            setAudioLanguage(formattedAudio);
                            isAudioTrackReported = true;
                        }
                    }
                }
            } else if (trackGroup.getType() == C.TRACK_TYPE_TEXT) {
                boolean trackGroupSelected = trackGroup.isSelected();
                for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                    boolean trackSelected = trackGroup.isTrackSelected(trackIndex);
                    if (trackGroupSelected && trackSelected) {
                        Format trackFormat = trackGroup.getTrackFormat(trackIndex);
                        String formattedSubtitle = getFormattedLanguageMessage(trackFormat.language, trackFormat.label);
                        if (formattedSubtitle != null) {
                            // Checking the roleFlags and mime type of the Format object to know if it is a Subtitle or ClosedCaption
                            if (trackFormat.roleFlags == C.ROLE_FLAG_CAPTION ||
                                    Objects.equals(trackFormat.sampleMimeType, MimeTypes.APPLICATION_CEA608) ||
                                    Objects.equals(trackFormat.sampleMimeType, MimeTypes.APPLICATION_CEA708) ||
                                    Objects.equals(trackFormat.sampleMimeType, MimeTypes.APPLICATION_MP4CEA608)) {
                                setClosedCaptionsLanguage(formattedSubtitle);
                                isCCReported = true;
                            } else {
                                setSubtitleLanguage(formattedSubtitle);
                                isSubtitleReported = true;
                            }
                        }
                    }
                }
            }
        }
        // When no track of a kind was reported, "off" is sent only if the base-class flags show
        // that kind was selected before. Subtitles and captions also check whether the previous
        // text track was a closed caption.
        if (!isAudioTrackReported) {
            if (isAudioTrackSelectedAtleastOnce) setAudioLanguage("off");
        }
        if (!isSubtitleReported) {
            if (isSubtitleTrackSelectedAtleastOnce && !isPreviousTrackSelectedClosedCaption)
                setSubtitleLanguage("off");
        }
        if (!isCCReported) {
            if (isClosedCaptionTrackSelectedAtleastOnce && isPreviousTrackSelectedClosedCaption)
                setClosedCaptionsLanguage("off");
        }
    }

    private String getFormattedLanguageMessage(String language, String label) {
        // "und" counts as no language. ("en", "English") gives "[en]:English", ("und", "Main")
        // gives "Main", and ("und", null) gives null, so that track is not reported.
        if (language != null && !language.equals("und") && label != null) {
            return String.format("[%s]:%s", language, label);
        } else if (language != null && !language.equals("und")) {
            return language;
        } else if (label != null) {
            return label;
        }
        return null;
    }

    /**
     * Method for creating custom exception message using Exoplayer's specific error response
     */
    private String buildErrorMessage(PlaybackException exception) {
        String playerErrorMessage = PLAYER_ERROR;
        if (exception != null) {
            int errorCode = exception.errorCode;
            // Produces "[<errorCode>]: <error code name>", while a null exception keeps the plain
            // "Player Error".
            playerErrorMessage = "[" + errorCode + "]: " + exception.getErrorCodeName();
            // For a bad HTTP status only, the cause's message, when present and non-empty, is
            // appended after " - ".
            if (errorCode == PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS) {
                Throwable cause = exception.getCause();
                if (cause != null) {
                    String causeMessage = cause.getMessage();
                    if (!TextUtils.isEmpty(causeMessage)) {
                        playerErrorMessage = playerErrorMessage + " - " + causeMessage;
                    }
                }
            }
        }
        return playerErrorMessage;
    }
}
