/*
 * Plays one video or live stream full-screen with ExoPlayer, with an optional playlist for
 * stepping back and forward, and hands playback to a cast receiver when a Casty session connects.
 * onCreate reads the intent extras, wires the views and builds one player that is reused for every
 * item. playVideo either builds a start-over live URL itself or asks ZtnerUtils on a background
 * thread, whose onVideoResolved callback reaches configPlayerWithUrl on the main looper. Player
 * state callbacks hide the loading indicator, run a one-second progress loop that also sends
 * percentage stats, and at the end start a next-video countdown or close. Overlay controls are
 * toggled by taps and auto-hidden by a two-second timer, and picture-in-picture uses a broadcast
 * receiver for its play/pause action. finalizePlayer is the common exit: it sends the end stat,
 * releases the player and finishes.
 */
package com.sytenex.mas24.Screen.PlayerCore;

import android.Manifest;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.qintong.library.InsLoadingView;
import com.sytenex.mas24.InfGlide;
import com.sytenex.mas24.Network.Calls;
import com.sytenex.mas24.ParseObjects.App.DirectoRadio;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.ParseObjects.RtveJson.Season;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Screen.PlayerCore.subtitle.CaptionsView;
import com.sytenex.mas24.Screen.SplashScreen_;
import com.sytenex.mas24.Storage.Constants;
import com.sytenex.mas24.Storage.MemoryStorage;
import com.sytenex.mas24.Utils.ShareUtils;
import com.sytenex.mas24.Utils.StatsManagerUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.casty.Casty;
import pl.droidsonroids.casty.ExpandedControlsActivity;

public class PlayerCoreActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener,
        View.OnSystemUiVisibilityChangeListener, CaptionsView.CaptionsViewLoadListener, ZtnerUtils.ZtnrListener, Casty.OnConnectChangeListener, Player.EventListener {
    /**
     * Intent extra holding the Serializable VideoCore to play; without it getParameterExtras
     * returns false and onCreate shows the exit-only error dialog.
     */
    public static final String PARAMETER_VIDEO_CORE_EXTRA = "player_core.parameter_video_core";
    /**
     * Optional intent extra holding a Serializable List of VideoCore; when absent the back and
     * next buttons are GONE and playback ends the activity.
     */
    public static final String PARAMETER_PLAY_LIST = "player_core.parameter_playlist";
    /**
     * Optional boolean extra that is only passed on to resolveChromeCastVideoUrl when a cast
     * session connects.
     */
    public static final String PARAMETER_SAVE_KEEP_WATCHING = "player_core.parameter_save_keep_watching";
    /**
     * Matched case-insensitively against the resolved URL to show the seek controls for a live
     * stream, and also spliced into the fallback start-over URL after a 404.
     */
    public static final String DVR_URL_CONTAINS = "dvr";
    /**
     * Request code sent with the storage permission request and matched in
     * onRequestPermissionsResult to finish the share.
     */
    private static final int EXTERNAL_STORAGE_CODE_REQUEST = 101;
    /**
     * Broadcast action shared by the PendingIntent of the picture-in-picture action and the
     * IntentFilter registered on entering that mode; both must use the same string for the toggle
     * to arrive.
     */
    private static final String PIP_ACTION_MEDIA_CONTROL = "media_control";
    /**
     * Same request code in clickPipButton and updatePip, so each rebuilt action refers to the same
     * broadcast PendingIntent.
     */
    private static final int PIP_REQUEST_PLAY_PAUSE = 1;
    /**
     * Main-thread handler that re-applies immersive full screen; resetHideTimer keeps at most one
     * pending run.
     */
    private final Handler mLeanBackHandler = new Handler();
    private final Runnable mEnterLeanback = () -> enableFullScreen(true);
    public TextView mNextVideoSubtitle;
    public TextView mNextVideoTitle;
    public TextView mNextVideoSeconds;
    public View mNextVideoLayout;
    public ImageView mNextVideoImage;
    /**
     * Handler and runnable of the progress loop; the runnable reposts itself every second until
     * initProgressInfoHandler(false) removes it.
     */
    private Handler mProgressHandler;
    private Runnable mProgressRunnable;
    /**
     * Previous system UI flags, compared in onSystemUiVisibilityChange to catch the moment the
     * navigation bar reappears.
     */
    private int mLastSystemUIVisibility;

    private View mViewFromInit;
    private View mButtonsLayout;
    private View mControlsLayout;
    private View mTopViewsLayout;
    private View mPlayerBg;

    private TextView mViewFromInitText;
    private TextView mSubtitle;
    private TextView mTitle;
    private TextView mTime;
    private TextView mDuration;

    private AppCompatSeekBar mSeekBar;

    private InsLoadingView mProgressBar;

    private ImageView mBtnSubtitles;
    private ImageView mBtnSkeepBack;
    private ImageView mBtnSkeepForeward;
    private ImageView mBtnNext;
    private ImageView mBtnBack;
    private ImageView mShareButton;
    private ImageView mPipButton;
    private ImageView mBtnPlayPause;
    /**
     * Set false by playVideo and true on the first STATE_READY; resumeVideo, picture-in-picture
     * entry and end-of-media handling all wait for it.
     */
    private boolean isMediaPlayerIsPrepared = false;
    private boolean isActivityOnPause = false;
    /**
     * True while the overlay controls are shown; setViewsVisibility only acts when the requested
     * state differs from it.
     */
    private boolean isViewsVisibility = false;
    /**
     * Read by the countdown runnable so a tick that runs after onDestroy does nothing.
     */
    private boolean mIsDestroyed = false;
    /**
     * Start-over mode for a live stream: playVideo builds the start-over URL and the first
     * STATE_READY seeks to 0.
     */
    private boolean mViewLiveFromInit;
    /**
     * Set after the first 404 in start-over mode so playVideo uses the "dvr" fallback URL; cleared
     * whenever the user picks another item or toggles the mode.
     */
    private boolean mViewLiveFromInit404;
    private boolean mSaveKeepWatching;
    /**
     * Flags that let each percentage stat go out once per item; resetPercentValues clears them in
     * playVideo.
     */
    private boolean isSend25Percent = false;
    private boolean isSend50Percent = false;
    private boolean isSend75Percent = false;
    private boolean isSend90Percent = false;
    /**
     * Not cleared by playVideo, so at most one end-of-playback stat is sent per activity instance,
     * even across playlist items.
     */
    private boolean isPlayerEndStatSent = false;

    /**
     * Last position in milliseconds captured by the progress loop while playing;
     * sendReproductionFinished reports it.
     */
    private int mCurrentPosition;

    /**
     * Subscription of the four-minute live stat interval; disposed by stopLiveVideoTimer.
     */
    private Disposable mLiveVideoTimer;

    private VideoCore mLastVideoCore;
    /**
     * URL last handed to configPlayerWithUrl; used for live stats, the "dvr" controls check and
     * the HTTP code lookup in onPlayerError.
     */
    private String mLastUrlResolved;
    private List<VideoCore> mLastPlayList;

    /**
     * Next-video countdown: the handler reposts the runnable each second while mBackCountSecond is
     * above zero.
     */
    private Handler mBackCountHandler;
    private Runnable mBackCountRunnable;
    private int mBackCountSecond;

    private PlayerView mPlayerView;
    private CaptionsView mCaptionsView;
    private SimpleExoPlayer mPlayer;
    private Casty mCasty;
    private MediaRouteButton mCastButton;
    /**
     * Two-second timer that hides the overlay when it finishes; start() restarts it from the full
     * two seconds.
     */
    private CountDownTimer mHideViewsTimer;
    /**
     * Receiver for the picture-in-picture play/pause broadcast, registered on entering that mode
     * and cleared on leaving it.
     */
    private BroadcastReceiver mPipReceiver;

    /**
     * Order matters: views must be looked up before setupCasty and initMediaPlayerAndComponents
     * use the cast button, player view, captions view and seek bar, and the player must exist
     * before playVideo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_core_activity);
        // Static reference to the open player screen; finalizePlayer sets it back to null.
        Constants.LAST_PLAYER_CORE_ACTIVITY_OPEN = this;
        setKeepScreen(true);
        setHideViewsCountDownTimer();
        enableFullScreen(true);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
        referenceViews();
        setupCasty();
        initMediaPlayerAndComponents();
        // With a valid VideoCore extra playback and the live stat timer start; otherwise only the
        // exit-only error dialog is shown.
        if (getParameterExtras()) {
            playVideo(mLastVideoCore, mLastPlayList);
            startLiveVideoTimer();
        } else {
            showErrorMessage(false);
        }
    }

    /**
     * Uses mCastButton, so it must follow referenceViews; session changes arrive in onConnected
     * and onDisconnected.
     */
    private void setupCasty() {
        mCasty = Casty.create(this);
        mCasty.setOnConnectChangeListener(this);
        mCasty.setUpMediaRouteButton(mCastButton);
    }

    /**
     * The keep-screen-on flag is set in onCreate and cleared by finalizePlayer.
     */
    private void setKeepScreen(boolean isKeep) {
        if (isKeep) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Returns true only when a VideoCore was read from the extras; any exception while reading,
     * such as a failed cast, yields false, and the playlist and flag extras are optional.
     */
    private boolean getParameterExtras() {
        try {
            if (getIntent() != null && getIntent().getExtras() != null) {
                Bundle extras = getIntent().getExtras();
                if (extras.containsKey(PARAMETER_VIDEO_CORE_EXTRA)) {
                    mLastVideoCore = (VideoCore) getIntent().getSerializableExtra(
                            PARAMETER_VIDEO_CORE_EXTRA);
                }
                if (extras.containsKey(PARAMETER_PLAY_LIST)) {
                    mLastPlayList = (List<VideoCore>) getIntent().getSerializableExtra(
                            PARAMETER_PLAY_LIST);
                }
                if (extras.containsKey(PARAMETER_SAVE_KEEP_WATCHING)) {
                    mSaveKeepWatching = getIntent().getBooleanExtra(
                            PARAMETER_SAVE_KEEP_WATCHING, false);
                }
                if (mLastVideoCore != null) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Shows the next playlist item and counts down before playing it. The next item is index of
     * the current item plus one, so an item missing from the list (index -1) shows entry 0; any
     * exception here, such as a null list or an index past the end, closes the player instead.
     */
    public void configureNextVideo() {
        try {
            setViewsVisibility(false, true);
            VideoCore currentVideo;
            currentVideo = mLastPlayList.get(getPositionOfVideoInPlaylist(mLastVideoCore) + 1);
            mNextVideoLayout.setVisibility(View.VISIBLE);
            mNextVideoLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
            mNextVideoTitle.setText(currentVideo.getTitle());
            mNextVideoSubtitle.setText(currentVideo.getSubtitle());
            if (currentVideo.getImageVideoUrl() != null) {
                InfGlide.with(this).load(currentVideo.getImageVideoUrl()).
                        dontAnimate().placeholder(R.mipmap.ic_launcher).circleCrop().into(mNextVideoImage);
            }
            mNextVideoSeconds.setText("3 " + getString(R.string.seconds));
            // The label starts at "3" and the first tick after one second decrements 4 to 3, then
            // 2, 1 and 0, so the next item starts about four seconds after the layout appears.
            mBackCountSecond = 4;
            mBackCountHandler = new Handler();
            mBackCountRunnable = () -> runOnUiThread(() -> {
                if (!mIsDestroyed) {
                    mBackCountSecond--;
                    mNextVideoSeconds.setText(mBackCountSecond + " " + getString(R.string.seconds));
                    if (mBackCountSecond > 0) {
                        mBackCountHandler.postDelayed(mBackCountRunnable, 1000);
                    } else {
                        mNextVideoLayout.setVisibility(View.GONE);
                        mNextVideoLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
                        // Fires the next button's click handler as if tapped, so the switch takes
                        // the same path as a manual next.
                        mBtnNext.performClick();
                    }
                }
            });
            // clickNextVideoToPlay removes this pending runnable to skip the wait, and
            // finalizePlayer removes it when closing.
            mBackCountHandler.postDelayed(mBackCountRunnable, 1000);
        } catch (Exception ignored) {
            finalizePlayer();
        }
    }

    /**
     * The layout flags are always set so content stays laid out behind the system bars; only
     * enabled adds the flags that hide the bars, and sticky immersive mode from KitKat on.
     */
    protected void enableFullScreen(boolean enabled) {
        int newUiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (enabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
    }

    /**
     * Builds the progress runnable and the single SimpleExoPlayer used for every item, and
     * attaches the player to the view, the captions view and this listener.
     */
    private void initMediaPlayerAndComponents() {
        mProgressHandler = new Handler();
        // The loop only updates views while playWhenReady is true, but it reposts itself every
        // second either way.
        mProgressRunnable = () -> {
            if (mPlayer != null && mPlayer.getPlayWhenReady()) {
                mCurrentPosition = (int) mPlayer.getCurrentPosition();
                // Position minus duration is negative and getVideoFormattedMillis takes absolute
                // values, hence the "- " prefix: position 65,000 ms of 3,600,000 ms gives
                // -3,535,000 and "- 00:58:55".
                mDuration.setText("- " + getVideoFormattedMillis(mPlayer.getCurrentPosition() - mPlayer.getDuration()));
                mTime.setText(getVideoFormattedMillis(mPlayer.getCurrentPosition()));
                mSeekBar.setProgress((int) mPlayer.getCurrentPosition());
                mSeekBar.setMax((int) mPlayer.getDuration());
                // Buffered percentage scaled onto the seek bar range: 40% buffered of a 600,000 ms
                // max gives a secondary progress of 240,000.
                float sbp = mPlayer.getBufferedPercentage() / 100f;
                int secondaryProgress = (int) (mSeekBar.getMax() * sbp);
                mSeekBar.setSecondaryProgress(secondaryProgress);
                if (!mLastVideoCore.isLive()) {
                    // When the seek bar max is 0 the divisor becomes position*100, so percent is 1
                    // for any positive position (0 at position 0) and no threshold fires until a
                    // duration is known.
                    int max = (mSeekBar.getMax() == 0) ? (int) (mPlayer.getCurrentPosition() * 100) : mSeekBar.getMax();
                    int percent = max > 0 ? (int) ((mPlayer.getCurrentPosition() * 100) / max) : 0;
                    String enp = null;
                    // The else-if chain sends at most one threshold per tick: 1,500,000 ms of
                    // 6,000,000 ms is 25% and sends "25", while a jump from 10% to 80% sends "25",
                    // "50" and "75" on three successive ticks; 90% is reported as "finish".
                    if (percent >= 25 && !isSend25Percent) {
                        isSend25Percent = true;
                        enp = "25";
                    } else if (percent >= 50 && !isSend50Percent) {
                        isSend50Percent = true;
                        enp = "50";
                    } else if (percent >= 75 && !isSend75Percent) {
                        isSend75Percent = true;
                        enp = "75";
                    } else if (percent >= 90 && !isSend90Percent) {
                        isSend90Percent = true;
                        enp = "finish";
                    }
                    if (enp != null) {
                        StatsManagerUtils.sendRFStats(this.getApplicationContext(), mLastVideoCore.getVideoItem(), (Season) null, enp);
                    }
                }
            }
            // Reposts itself even while paused, keeping the loop alive until pauseVideo removes
            // it.
            initProgressInfoHandler(true);
        };
        getWindow().setFormat(PixelFormat.UNKNOWN);
        mPlayer = new SimpleExoPlayer.Builder(this).build();
        mPlayerView.setUseController(false);
        mPlayerView.setPlayer(mPlayer);
        mCaptionsView.setPlayer(mPlayer);
        mPlayer.addListener(this);
        mCaptionsView.setCaptionsViewLoadListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * All later setup reads these fields, so this must run right after setContentView.
     */
    private void referenceViews() {
        mShareButton = findViewById(R.id.shareButton);
        mPipButton = findViewById(R.id.pipButton);
        mBtnSubtitles = findViewById(R.id.btn_subtitles);
        mCaptionsView = findViewById(R.id.subs_box);
        mPlayerBg = findViewById(R.id.player_bg);
        mCastButton = findViewById(R.id.castButton);
        // The cast icon is taken from the MediaRouter theme and tinted white before being set on
        // the button.
        Drawable drawable = getMediaRouteButtonDrawable(this);
        DrawableCompat.setTint(drawable, Color.parseColor("#FFFFFF"));
        mCastButton.setRemoteIndicatorDrawable(drawable);
        mBtnSkeepBack = findViewById(R.id.btn_skeep_back);
        mBtnSkeepForeward = findViewById(R.id.btn_skeep_foreward);
        mBtnNext = findViewById(R.id.btn_next);
        mBtnBack = findViewById(R.id.btn_back);
        mPlayerView = findViewById(R.id.player_view);
        mProgressBar = findViewById(R.id.progress);
        mTitle = findViewById(R.id.title);
        mSubtitle = findViewById(R.id.subtitle);
        mTime = findViewById(R.id.time);
        mDuration = findViewById(R.id.duration);
        mBtnPlayPause = findViewById(R.id.btn_play_pause);
        mSeekBar = findViewById(R.id.seekbar);
        mButtonsLayout = findViewById(R.id.buttons_layout);
        mControlsLayout = findViewById(R.id.controls_layout);
        mTopViewsLayout = findViewById(R.id.top_views_layout);
        mNextVideoImage = findViewById(R.id.player_next_video_img);
        mNextVideoLayout = findViewById(R.id.player_next_video_layout);
        mNextVideoSeconds = findViewById(R.id.player_next_video_seconds);
        mNextVideoTitle = findViewById(R.id.player_next_video_title);
        mNextVideoSubtitle = findViewById(R.id.player_next_video_subtitle);
        mViewFromInit = findViewById(R.id.view_from_init);
        mViewFromInitText = findViewById(R.id.view_from_init_text);
    }

    /**
     * Resolves the MediaRouteButton's external-route drawable from the MediaRouter theme styles;
     * the TypedArray is recycled before the drawable is returned.
     */
    private Drawable getMediaRouteButtonDrawable(Context context) {
        Context castContext = new ContextThemeWrapper(context, R.style.Theme_MediaRouter);
        TypedArray a = castContext.obtainStyledAttributes(null,
                androidx.mediarouter.R.styleable.MediaRouteButton, R.attr.mediaRouteButtonStyle, 0);
        Drawable drawable = a.getDrawable(
                androidx.mediarouter.R.styleable.MediaRouteButton_externalRouteEnabledDrawable);
        a.recycle();
        return drawable;
    }

    /**
     * Closes through finalizePlayer rather than onBackPressed, so no reproduction-finished stat is
     * sent and no splash redirect happens.
     */
    public void clickBtnScreenBack(View v) {
        finalizePlayer();
    }

    /**
     * The tag records whether captions are on. Turning them on only requests the SubRip file; the
     * tag and icon switch to on later in onCaptionLoadSuccess, while turning them off clears the
     * source and resets both at once. A null tag does nothing, and playVideo always sets it to
     * false.
     */
    public void clickBtnSubtitles(View v) {
        StatsManagerUtils.sendRFStats(this.getApplicationContext(), mLastVideoCore.getVideoItem(), (Season) null, "subtitulos");
        if (mBtnSubtitles.getTag() != null) {
            if (!Boolean.parseBoolean(String.valueOf(mBtnSubtitles.getTag()))) {
                if (mLastVideoCore != null && mLastVideoCore.getSubtitlesUrl() != null) {
                    mCaptionsView.setCaptionsSource(Uri.parse(mLastVideoCore.getSubtitlesUrl()), CaptionsView.CMime.SUBRIP);
                }
            } else {
                mCaptionsView.setCaptionsSource(null, null);
                mBtnSubtitles.setTag(false);
                mBtnSubtitles.setImageResource(R.drawable.btn_subtitles_off);
            }
        }
    }

    public void clickShareButton(View v) {
        try {
            if (mLastVideoCore != null && mLastVideoCore.getVideoItem() != null) {
                if (Build.VERSION.SDK_INT >= 23) {
                    // On API 23 and above both storage permissions must be granted; otherwise they
                    // are requested and the share resumes in onRequestPermissionsResult.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        ShareUtils.shareMediaItem(this, mLastVideoCore.getVideoItem());
                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_CODE_REQUEST);
                    }
                } else {
                    ShareUtils.shareMediaItem(this, mLastVideoCore.getVideoItem());
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == EXTERNAL_STORAGE_CODE_REQUEST) {
            // Only the first result is checked, which is the write permission because it comes
            // first in the request array.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ShareUtils.shareMediaItem(this, mLastVideoCore.getVideoItem());
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // Enters picture-in-picture mode, with a play/pause action on API 26+
    public void clickPipButton(View view) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Taps are ignored until the current item has reached STATE_READY.
                if (mPlayer != null && isMediaPlayerIsPrepared) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        PictureInPictureParams.Builder mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
                        List<RemoteAction> actions = new ArrayList<>();
                        // API 31 and above require an explicit mutability flag on the
                        // PendingIntent; earlier versions update the existing one.
                        PendingIntent intent = PendingIntent.getBroadcast(this, PIP_REQUEST_PLAY_PAUSE,
                                new Intent(PIP_ACTION_MEDIA_CONTROL), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                                        PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
                        // Icon and label show the action a tap performs: pause while playing, play
                        // while paused.
                        Icon smallIcon = Icon.createWithResource(this, mPlayer.getPlayWhenReady() ?
                                R.drawable.btn_pause : R.drawable.btn_play);
                        RemoteAction fullPlayerAction = new RemoteAction(smallIcon, mPlayer.getPlayWhenReady()
                                ? getString(R.string.pause) : getString(R.string.play), mPlayer.getPlayWhenReady()
                                ? getString(R.string.pause) : getString(R.string.play), intent);
                        actions.add(fullPlayerAction);
                        mPictureInPictureParamsBuilder.setActions(actions);
                        enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
                    } else {
                        enterPictureInPictureMode();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the single play/pause action after each toggle from the receiver so the icon
     * matches the new state; does nothing below API 26.
     */
    private void updatePip() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PictureInPictureParams.Builder mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
                List<RemoteAction> actions = new ArrayList<>();
                PendingIntent intent = PendingIntent.getBroadcast(this, PIP_REQUEST_PLAY_PAUSE,
                        new Intent(PIP_ACTION_MEDIA_CONTROL), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                                PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
                Icon smallIcon = Icon.createWithResource(this, mPlayer.getPlayWhenReady() ?
                        R.drawable.btn_pause : R.drawable.btn_play);
                RemoteAction fullPlayerAction = new RemoteAction(smallIcon, mPlayer.getPlayWhenReady()
                        ? getString(R.string.pause) : getString(R.string.play), mPlayer.getPlayWhenReady()
                        ? getString(R.string.pause) : getString(R.string.play), intent);
                actions.add(fullPlayerAction);
                mPictureInPictureParamsBuilder.setActions(actions);
                setPictureInPictureParams(mPictureInPictureParamsBuilder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored while the loading indicator is visible. Showing the overlay starts the two-second
     * hide timer and hiding it cancels that timer.
     */
    public void clickRootLayout(View v) {
        if (View.GONE == mProgressBar.getVisibility()) {
            if (mHideViewsTimer != null) {
                if (!isViewsVisibility) {
                    mHideViewsTimer.start();
                } else {
                    mHideViewsTimer.cancel();
                }
            }
            setViewsVisibility(!isViewsVisibility, true);
        }
    }

    private void setHideViewsCountDownTimer() {
        // A 2,000 ms timer with 500 ms ticks; the ticks are unused and only onFinish hides the
        // overlay.
        mHideViewsTimer = new CountDownTimer(2000, 500) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                setViewsVisibility(false, true);
            }
        };
    }

    /**
     * Skips the rest of the countdown and moves to the next item at once.
     */
    public void clickNextVideoToPlay(View view) {
        if (mBackCountHandler != null) {
            mBackCountHandler.removeCallbacks(mBackCountRunnable);
        }
        mNextVideoLayout.setVisibility(View.GONE);
        mNextVideoLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
        mBtnNext.performClick();
    }

    /**
     * Cancelling the next item closes the player instead of just dismissing the layout.
     */
    public void clickCancelNextVideoToPlay(View view) {
        finalizePlayer();
    }

    /**
     * Resumes playback first if paused, restarts the hide timer so the overlay stays up, then
     * seeks 30,000 ms from the current position, back or forward by button id.
     */
    public void clickBtnSkeepForewardAndBack(View v) {
        if (mPlayer != null) {
            if (!mPlayer.getPlayWhenReady()) {
                resumeVideo();
            }
            if (mHideViewsTimer != null) {
                mHideViewsTimer.cancel();
                mHideViewsTimer.start();
            }
            if (R.id.btn_skeep_back == v.getId()) {
                mPlayer.seekTo(mPlayer.getCurrentPosition() - 30 * 1000);
            } else {
                mPlayer.seekTo(mPlayer.getCurrentPosition() + 30 * 1000);
            }
        }
    }

    /**
     * Only pausing sends a stat ("pause"); resuming sends none.
     */
    public void clickBtnPlayPause(View v) {
        if (mPlayer != null) {
            if (mPlayer.getPlayWhenReady()) {
                pauseVideo();
                StatsManagerUtils.sendRFStats(this, mLastVideoCore.getVideoItem(), (Season) null, "pause");
            } else {
                resumeVideo();
            }
        }
    }

    /**
     * Finds the current item by a case-insensitive id match, keeping the last match, and moves one
     * step; back on the first item gives -1 and next on the last gives size, and both are ignored.
     * Start-over flags are cleared so the new item starts in normal mode.
     */
    public void clickBtnBackNext(View v) {
        if (mLastVideoCore != null && mLastPlayList != null) {
            int index = -1;
            for (int i = 0; i < mLastPlayList.size(); i++) {
                if (mLastVideoCore.getVideoId().equalsIgnoreCase(mLastPlayList.get(i).getVideoId())) {
                    if (R.id.btn_back == v.getId()) {
                        index = (i - 1);
                    } else {
                        index = (i + 1);
                    }
                }
            }
            if (index >= 0 && index < mLastPlayList.size()) {
                mViewLiveFromInit = false;
                mViewLiveFromInit404 = false;
                playVideo(mLastPlayList.get(index), mLastPlayList);
            }
        }
    }

    /**
     * Toggles start-over for a live stream. Turning it on needs the same item and structure fields
     * that make the start-over view visible in setViewsVisibility; turning it off reloads the item
     * through ZtnerUtils.
     */
    public void clickViewFromInit(View v) {
        if (mViewLiveFromInit) {
            mViewFromInitText.setText(R.string.view_from_init);
            mViewLiveFromInit = false;
            mViewLiveFromInit404 = false;
            playVideo(mLastVideoCore, mLastPlayList);
        } else {
            if (mLastVideoCore != null && mLastVideoCore.isLive() && mLastVideoCore.getVideoItem() != null
                    && mLastVideoCore.getVideoItem().getSgce() != null && mLastVideoCore.getVideoItem().getIdGolumi() != null
                    && MemoryStorage.getEstructura() != null && MemoryStorage.getEstructura().getDirectos() != null
                    && MemoryStorage.getEstructura().getDirectos().getUrlbasestartover() != null) {
                mViewFromInitText.setText(R.string.back_to_live);
                mViewLiveFromInit = true;
                mViewLiveFromInit404 = false;
                playVideo(mLastVideoCore, mLastPlayList);
            }
        }
    }

    /**
     * Acts only when the requested state differs from the current one; showing the indicator also
     * hides the overlay controls.
     */
    private void setProgressVisibility(final boolean isVisible) {
        if ((isVisible && View.GONE == mProgressBar.getVisibility()) || (!isVisible && View.VISIBLE == mProgressBar.getVisibility())) {
            mProgressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            mProgressBar.startAnimation(AnimationUtils.loadAnimation(this,
                    isVisible ? R.anim.fade_in : R.anim.fade_out));
            if (isVisible) {
                setViewsVisibility(false, true);
            }
        }
    }

    /**
     * Changes visibility only on a real switch. The seek controls appear for on-demand video, and
     * for live only in start-over mode or when the resolved URL contains "dvr", so a plain live
     * stream keeps them hidden.
     */
    private void setViewsVisibility(final boolean isVisible, final boolean isAnimate) {
        if ((isViewsVisibility && !isVisible) || (!isViewsVisibility && isVisible)) {
            if (mLastVideoCore != null && mLastVideoCore.isLive() && (mViewLiveFromInit || (mLastUrlResolved != null && mLastUrlResolved.toLowerCase().contains(DVR_URL_CONTAINS)))) {
                mControlsLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                if (isAnimate) {
                    mControlsLayout.startAnimation(AnimationUtils.loadAnimation(this,
                            isVisible ? R.anim.fade_in : R.anim.fade_out));
                }
            } else if (mLastVideoCore != null && !mLastVideoCore.isLive()) {
                mControlsLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                if (isAnimate) {
                    mControlsLayout.startAnimation(AnimationUtils.loadAnimation(this,
                            isVisible ? R.anim.fade_in : R.anim.fade_out));
                }
            }
            mPlayerBg.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            if (isAnimate) {
                mPlayerBg.startAnimation(AnimationUtils.loadAnimation(this,
                        isVisible ? R.anim.fade_in : R.anim.fade_out));
            }
            mShareButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            if (isAnimate) {
                mShareButton.startAnimation(AnimationUtils.loadAnimation(this,
                        isVisible ? R.anim.fade_in : R.anim.fade_out));
            }
            mCastButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            if (isAnimate) {
                mCastButton.startAnimation(AnimationUtils.loadAnimation(this,
                        isVisible ? R.anim.fade_in : R.anim.fade_out));
            }
            // The button row always animates, even when isAnimate is false.
            mButtonsLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            mButtonsLayout.startAnimation(AnimationUtils.loadAnimation(this,
                    isVisible ? R.anim.fade_in : R.anim.fade_out));
            // The picture-in-picture button is shown only on API 24 and above on devices that
            // report the feature.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                mPipButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                if (isAnimate) {
                    mPipButton.startAnimation(AnimationUtils.loadAnimation(this,
                            isVisible ? R.anim.fade_in : R.anim.fade_out));
                }
            }
            mTopViewsLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            if (isAnimate) {
                mTopViewsLayout.startAnimation(AnimationUtils.loadAnimation(this,
                        isVisible ? R.anim.fade_in : R.anim.fade_out));
            }
            mPlayerBg.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            if (isAnimate) {
                mPlayerBg.startAnimation(AnimationUtils.loadAnimation(this,
                        isVisible ? R.anim.fade_in : R.anim.fade_out));
            }
            // The start-over view only appears for live items carrying both getSgce and
            // getIdGolumi values and when the structure holds a start-over base URL.
            if (mLastVideoCore != null && mLastVideoCore.isLive() && mLastVideoCore.getVideoItem() != null
                    && mLastVideoCore.getVideoItem().getSgce() != null && mLastVideoCore.getVideoItem().getIdGolumi() != null
                    && MemoryStorage.getEstructura() != null && MemoryStorage.getEstructura().getDirectos() != null
                    && MemoryStorage.getEstructura().getDirectos().getUrlbasestartover() != null) {
                mViewFromInit.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                if (isAnimate) {
                    mViewFromInit.startAnimation(AnimationUtils.loadAnimation(this,
                            isVisible ? R.anim.fade_in : R.anim.fade_out));
                }
            }
            isViewsVisibility = isVisible;
        }
    }

    /**
     * Starts or restarts playback of item. It resets per-item state, shows the loading indicator,
     * sets up buttons, then gets the URL off the main thread; the player is prepared later through
     * configPlayerWithUrl.
     */
    private void playVideo(VideoCore item, List<VideoCore> list) {
        resetPercentValues();
        isMediaPlayerIsPrepared = false;
        mLastVideoCore = item;
        mLastPlayList = list;
        if (mLastVideoCore.getImageVideoUrl() != null) {
            InfGlide.with(this).load(mLastVideoCore.getImageVideoUrl()).
                    placeholder(R.mipmap.ic_launcher).dontAnimate().circleCrop().into(mProgressBar);
        }
        if (mLastVideoCore.isLive()) {
            // For live, mLastUrlResolved still holds the URL of the previous configPlayerWithUrl
            // call here, or null on the first play.
            StatsManagerUtils.sendRFStats(this.getApplicationContext(), mLastVideoCore.getVideoItem(), "start", mLastUrlResolved);
        } else {
            StatsManagerUtils.sendRFStats(this.getApplicationContext(), mLastVideoCore.getVideoItem(), (Season) null, "start");
        }
        if (mHideViewsTimer != null) {
            mHideViewsTimer.cancel();
        }
        setViewsVisibility(false, true);
        setProgressVisibility(true);
        mTitle.setText(item.getTitle());
        mSubtitle.setText(item.getSubtitle());
        // INVISIBLE rather than GONE keeps the button's space in the row when there are no
        // subtitles.
        mBtnSubtitles.setVisibility(item.getSubtitlesUrl() != null ? View.VISIBLE : View.INVISIBLE);
        mBtnSubtitles.setImageResource(R.drawable.btn_subtitles_off);
        mBtnSubtitles.setTag(false);
        mBtnPlayPause.setImageResource(R.drawable.btn_pause);
        mBtnPlayPause.setContentDescription(getString(R.string.video_pause));
        // With a playlist, next hides on the last index and back on index 0; an item not found
        // (-1) shows both.
        if (list != null) {
            int index = getPositionOfVideoInPlaylist(mLastVideoCore);
            if ((list.size() - 1) == index) {
                mBtnNext.setVisibility(View.INVISIBLE);
            } else {
                mBtnNext.setVisibility(View.VISIBLE);
            }
            if (index == 0) {
                mBtnBack.setVisibility(View.INVISIBLE);
            } else {
                mBtnBack.setVisibility(View.VISIBLE);
            }
        } else {
            mBtnBack.setVisibility(View.GONE);
            mBtnNext.setVisibility(View.GONE);
        }
        // Live items hide navigation, skip buttons and the seek controls regardless of the
        // playlist checks above.
        if (mLastVideoCore.isLive()) {
            mBtnBack.setVisibility(View.GONE);
            mBtnNext.setVisibility(View.GONE);
            mBtnSkeepForeward.setVisibility(View.GONE);
            mBtnSkeepBack.setVisibility(View.GONE);
            mControlsLayout.setVisibility(View.GONE);
        }
        new Thread(() -> {
            // Start-over URLs are built directly: base + IdGolumi + Sgce + ".m3u8", or after a 404
            // base + IdGolumi + "dvr" + ".m3u8".
            if (mLastVideoCore.isLive() && (mViewLiveFromInit || mViewLiveFromInit404)) {
                String dvrUrl = null;
                if (MemoryStorage.getEstructura() != null && MemoryStorage.getEstructura().getDirectos() != null
                        && MemoryStorage.getEstructura().getDirectos().getUrlbasestartover() != null) {
                    dvrUrl = MemoryStorage.getEstructura().getDirectos().getUrlbasestartover();
                }
                String golumi = mLastVideoCore.getVideoItem().getIdGolumi();
                String sgce = mLastVideoCore.getVideoItem().getSgce();
                String dvrUrlToPlay = !mViewLiveFromInit404 ?
                        dvrUrl + golumi + sgce + ".m3u8" : dvrUrl + golumi + DVR_URL_CONTAINS + ".m3u8";
                configPlayerWithUrl(dvrUrlToPlay);
            } else {
                try {
                    // Waits 1.5 seconds, then asks ZtnerUtils for the URL; the answer comes back
                    // through onVideoResolved or onResolvingError.
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                }
                ZtnerUtils.getInstance(this, this).resolveVideoUrl(this, mLastVideoCore.getVideoId());
            }
        }).start();
    }

    /**
     * Does nothing until the item is prepared, so onResume during loading leaves playback to the
     * prepare path.
     */
    public void resumeVideo() {
        if (mPlayer != null && !mPlayer.getPlayWhenReady() && isMediaPlayerIsPrepared) {
            mPlayer.setPlayWhenReady(true);
            mBtnPlayPause.setImageResource(R.drawable.btn_pause);
            mBtnPlayPause.setContentDescription(getString(R.string.video_pause));
            initProgressInfoHandler(true);
        }
    }

    /**
     * Also stops the progress loop so the seek bar and stats stay frozen while paused.
     */
    public void pauseVideo() {
        if (mPlayer != null && mPlayer.getPlayWhenReady()) {
            mPlayer.setPlayWhenReady(false);
            mBtnPlayPause.setImageResource(R.drawable.btn_play);
            mBtnPlayPause.setContentDescription(getString(R.string.play));
            initProgressInfoHandler(false);
        }
    }

    /**
     * Posts to the UI thread because onPlayerError and the resolver callbacks may call it from
     * background threads. Retry replays the current item; the dialog cannot be dismissed without a
     * choice, and any failure to show it is ignored.
     */
    private void showErrorMessage(final boolean canRetry) {
        runOnUiThread(() -> {
            try {
                if (canRetry) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.alert)
                            .setMessage(R.string.multimedia_error)
                            .setCancelable(false)
                            .setPositiveButton(R.string.retry, (dialog, which) -> playVideo(mLastVideoCore, mLastPlayList))
                            .setNegativeButton(R.string.exit, (dialog, which) -> finalizePlayer())
                            .show();
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.alert)
                            .setMessage(R.string.multimedia_error)
                            .setCancelable(false)
                            .setPositiveButton(R.string.exit, (dialog, which) -> finalizePlayer())
                            .show();
                }
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Offered after an HTTP 403 on the resolved URL; the text differs for live and on-demand
     * items, and the only option closes the player.
     */
    private void showGeoErrorMessage() {
        runOnUiThread(() -> new AlertDialog.Builder(PlayerCoreActivity.this)
                .setTitle(R.string.alert)
                .setMessage((mLastVideoCore != null && mLastVideoCore.isLive()) ?
                        R.string.error_geo_play_content_live : R.string.error_geo_play_content)
                .setCancelable(false)
                .setPositiveButton(R.string.video_exit, (dialog, which) -> finalizePlayer())
                .show());
    }

    /**
     * Shown from onCaptionLoadFailed; the button only closes the dialog and the caller resets the
     * subtitle state.
     */
    private void showSubtitlesErrorMessage() {
        new AlertDialog.Builder(PlayerCoreActivity.this)
                .setTitle(R.string.alert)
                .setMessage(R.string.video_subtitles_error)
                .setCancelable(false)
                .setPositiveButton(R.string.accept, (dialog, which) -> {
                })
                .show();
    }

    /**
     * true posts the progress runnable after one second and false removes every pending post;
     * exceptions, such as a handler not yet created, are ignored.
     */
    private void initProgressInfoHandler(boolean value) {
        try {
            if (value) {
                mProgressHandler.postDelayed(mProgressRunnable, 1000);
            } else {
                mProgressHandler.removeCallbacks(mProgressRunnable);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * In picture-in-picture mode playback continues; otherwise the video pauses and stays paused
     * until onResume resumes it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isActivityOnPause = true;
        mIsDestroyed = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!isInPictureInPictureMode()) {
                pauseVideo();
            }
        } else {
            pauseVideo();
            pauseVideo();
        }
    }

    /**
     * finalizePlayer runs here too, so leaving by any route releases the player; mIsDestroyed then
     * stops any pending countdown tick.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        finalizePlayer();
        mIsDestroyed = true;
    }

    @Override
    public void onBackPressed() {
        // Send reproduction Finished Stats => time = last player position
        sendReproductionFinished();
        sendPlayEndStats();
        // When the app was not otherwise open, back leads to the splash screen instead of a
        // previous screen.
        if (Constants.IS_APP_OPEN) {
            super.onBackPressed();
        } else {
            SplashScreen_.intent(this).start();
            finish();
        }
    }


    /**
     * Reports the last position captured while playing, in milliseconds and as whole seconds:
     * 125,400 ms is sent as "125".
     */
    private void sendReproductionFinished() {
        StatsManagerUtils.sendRFStats(this, mLastVideoCore.getVideoItem(), (Season) null,
                mCurrentPosition, String.valueOf(mCurrentPosition / 1000));
    }

    /**
     * resumeVideo only acts once the player is prepared and paused, so the first resume does not
     * interfere with loading.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mIsDestroyed = false;
        isActivityOnPause = false;
        resumeVideo();
    }

    /**
     * Formats as hh:mm:ss with absolute values per field: 3,725,000 ms gives 01:02:05, and
     * negative input formats the same magnitude.
     */
    private String getVideoFormattedMillis(long millis) {
        return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                Math.abs(TimeUnit.MILLISECONDS.toHours(millis)),
                Math.abs((TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(millis)))),
                Math.abs(TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(millis))));
    }

    /**
     * Only user drags seek; the progress loop's own setProgress calls arrive with fromUser false,
     * so they never cause a seek.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            mPlayer.seekTo(progress);
            mTime.setText(getVideoFormattedMillis(mPlayer.getCurrentPosition()));
        }
    }

    /**
     * The hide timer is held off while the thumb is being dragged and restarted when the drag
     * ends.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (mHideViewsTimer != null) {
            mHideViewsTimer.cancel();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mHideViewsTimer != null) {
            mHideViewsTimer.start();
        }
        // One "seeking" stat per finished drag, however many positions the drag passed through.
        StatsManagerUtils.sendRFStats(this.getApplicationContext(), mLastVideoCore.getVideoItem(), (Season) null, "seeking");
    }

    private void sendPlayEndStats() {
        // The flag makes this a one-time stat; later calls still stop the live timer.
        if (!isPlayerEndStatSent && mLastVideoCore != null) {
            isPlayerEndStatSent = true;
            if (mLastVideoCore.isLive()) {
                StatsManagerUtils.sendRFStats(this, mLastVideoCore.getVideoItem(), "finreproduccion", mLastUrlResolved);
            } else {
                // For on-demand video the position is read from mPlayer, so this must run before
                // finalizePlayer stops the player. finalizePlayer calls this before it stops the
                // player.
                StatsManagerUtils.sendRFStats(this, mLastVideoCore.getVideoItem(), null,
                        (int) mPlayer.getCurrentPosition(), "finreproduccion");
            }
        }
        stopLiveVideoTimer();
    }

    /**
     * Restarts the lean-back timer only on the switch from hidden to shown navigation: previous
     * flags with HIDE_NAVIGATION and new flags without it.
     */
    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((mLastSystemUIVisibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0 &&
                (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            resetHideTimer();
        }
        mLastSystemUIVisibility = visibility;
    }

    /**
     * Removing the pending run first means repeated reveals restart the three-second wait instead
     * of queueing several.
     */
    private void resetHideTimer() {
        mLeanBackHandler.removeCallbacks(mEnterLeanback);
        mLeanBackHandler.postDelayed(mEnterLeanback, 3000);
    }

    /**
     * Only here does the subtitle tag become true, so the next tap in clickBtnSubtitles turns
     * captions off.
     */
    @Override
    public void onCaptionLoadSuccess(String url, int index) {
        mBtnSubtitles.setTag(true);
        mBtnSubtitles.setImageResource(R.drawable.btn_subtitles);
    }

    @Override
    public void onCaptionLoadFailed(Throwable error, String url, int index) {
        showSubtitlesErrorMessage();
        mBtnSubtitles.setTag(false);
        mBtnSubtitles.setImageResource(R.drawable.btn_subtitles_off);
    }

    @Override
    public void onAudioResolved(DirectoRadio item, final String urlVideoResolved) {
        // No Implement
    }

    @Override
    public void onAudioResolved(Item item, final String urlVideoResolved) {
        // No Implement
    }

    /**
     * Returns the index of the first item whose id equals the given one exactly, or -1 for a null
     * or empty playlist, a null item or id, or no match.
     */
    private int getPositionOfVideoInPlaylist(VideoCore videoCore) {
        int index = -1;
        if (mLastPlayList != null && !mLastPlayList.isEmpty()) {
            if (videoCore != null && videoCore.getVideoId() != null) {
                for (int i = 0; i < mLastPlayList.size(); i++) {
                    if (mLastPlayList.get(i).getVideoId() != null &&
                            mLastPlayList.get(i).getVideoId().equals(videoCore.getVideoId())) {
                        index = i;
                        break;
                    }
                }
            }
        }
        return index;
    }

    /**
     * Common exit. A second call, such as onDestroy after a button exit, sends no stat because
     * isPlayerEndStatSent is already true, and any exception from the player block is ignored.
     */
    public void finalizePlayer() {
        // The end stat is sent before the player is stopped, while it still holds the position.
        sendPlayEndStats();
        try {
            // Exceptions here are ignored so the screen flag and finish below still
            // run. This method is reached from back, cancel, end of playlist, cast hand-off and
            // onDestroy.
            Constants.LAST_PLAYER_CORE_ACTIVITY_OPEN = null;
            if (mBackCountHandler != null) {
                mBackCountHandler.removeCallbacks(mBackCountRunnable);
            }
            // stop(true) resets the player's state before release frees its resources.
            mPlayer.stop(true);
            mPlayer.release();
        } catch (Exception ignored) {
        }
        setKeepScreen(false);
        finish();
    }

    /**
     * Posts to the main looper because playVideo and the resolver call it from background threads.
     * Any URL containing "m3u8" is played as HLS, anything else as a progressive stream; prepare
     * replaces the previous source on the reused player. Any exception shows the retry dialog.
     */
    private void configPlayerWithUrl(String url) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Stored before preparing so onPlayerError and the "dvr" check see the URL
                    // that is actually playing.
                    mLastUrlResolved = url;
                    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter
                            .Builder(PlayerCoreActivity.this).build();
                    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                            PlayerCoreActivity.this, Util.getUserAgent(
                            PlayerCoreActivity.this, "Exo2"),
                            bandwidthMeter);
                    BaseMediaSource mediaSource = !url.contains("m3u8") ?
                            new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
                                    Uri.parse(url)) :
                            new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(
                                    Uri.parse(url));
                    mPlayer.prepare(mediaSource);
                    mPlayerView.requestFocus();
                    mPlayer.setPlayWhenReady(true);
                } catch (Exception exception) {
                    showErrorMessage(true);
                }
            }
        });
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        if (isInPictureInPictureMode) {
            // Hide the full-screen UI (controls, etc.) while in picture-in-picture mode.
            setViewsVisibility(false, false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Register a broadcast receiver to receive play/pause request.
                mPipReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (!mPlayer.getPlayWhenReady()) {
                            mPlayer.setPlayWhenReady(true);
                            updatePip();
                        } else {
                            mPlayer.setPlayWhenReady(false);
                            updatePip();
                        }
                    }
                };
                // A new receiver is registered on each entry and unregistered on exit; an
                // IllegalArgumentException from unregistering one that was never registered is
                // ignored.
                registerReceiver(mPipReceiver, new IntentFilter(PIP_ACTION_MEDIA_CONTROL));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Unregister the broadcast receiver when no longer in PIP.
                try {
                    unregisterReceiver(mPipReceiver);
                } catch (IllegalArgumentException ignored) {
                }
                mPipReceiver = null;
                // PIP closed: bring the player back to the front.
                getApplication().startActivity(new Intent(this, getClass()).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    /**
     * Two seconds after connecting it checks the receiver: if it is already busy, the expanded
     * controls open and this activity finishes, and onDestroy then runs finalizePlayer; otherwise
     * the cast URL is resolved and arrives in onChromeCastVideoResolved.
     */
    @Override
    public void onConnected() {
        if (mLastVideoCore != null) {
            new Handler().postDelayed(() -> {
                StatsManagerUtils.sendRFStats(PlayerCoreActivity.this, mLastVideoCore.getVideoItem(), (Season) null, "chromecast");
                RemoteMediaClient mRemoteMediaClient = mCasty.getPlayer().getRemoteMediaClient();
                if (mRemoteMediaClient != null) {
                    if (MediaStatus.PLAYER_STATE_IDLE != mRemoteMediaClient.getPlayerState()) {
                        runOnUiThread(() -> {
                            Intent intent = new Intent(PlayerCoreActivity.this, ExpandedControlsActivity.class);
                            startActivity(intent);
                            finish();
                        });
                    } else {
                        ZtnerUtils.getInstance(PlayerCoreActivity.this, PlayerCoreActivity.this)
                                .resolveChromeCastVideoUrl(PlayerCoreActivity.this, mLastVideoCore, mSaveKeepWatching);
                    }
                } else {
                    ZtnerUtils.getInstance(PlayerCoreActivity.this, PlayerCoreActivity.this)
                            .resolveChromeCastVideoUrl(PlayerCoreActivity.this, mLastVideoCore, mSaveKeepWatching);
                }
            }, 2000);
        }
    }

    @Override
    public void onDisconnected() {
    }

    /**
     * Resolver callback for local playback; configPlayerWithUrl moves the work to the main thread.
     */
    @Override
    public void onVideoResolved(final String urlVideoResolved) {
        configPlayerWithUrl(urlVideoResolved);
    }

    /**
     * Loads the item on the cast receiver at the local player's current position, with content
     * type chosen by "m3u8" in the URL and, when a subtitle URL exists, one Spanish text track
     * with id 0. The local player is closed afterwards in every case, including a null videoCore.
     */
    @Override
    public void onChromeCastVideoResolved(String urlChromeCastResolved, VideoCore videoCore, boolean saveInKeepWatching) {
        if (videoCore != null) {
            MediaMetadata movieMetadata = new MediaMetadata();
            movieMetadata.putString(MediaMetadata.KEY_TITLE, videoCore.getTitle());
            movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, videoCore.getSubtitle());
            if (videoCore.getImageVideoUrl() != null) {
                movieMetadata.addImage(new WebImage(Uri.parse(videoCore.getImageVideoUrl())));
            }
            if (videoCore.getSubtitlesUrl() != null && !videoCore.getSubtitlesUrl().isEmpty()) {
                MediaTrack spanishSubtitle =
                        new MediaTrack.Builder(0, MediaTrack.TYPE_TEXT)
                                .setContentId(videoCore.getSubtitlesUrl())
                                .setSubtype(MediaTrack.SUBTYPE_SUBTITLES)
                                .setContentType("ISO-8859-1")
                                .setLanguage(new Locale("es", "ES"))
                                .setName(getString(R.string.spanish)).build();
                List<MediaTrack> tracks = new ArrayList<>();
                tracks.add(spanishSubtitle);
                MediaInfo mediaInfo = new MediaInfo.Builder(urlChromeCastResolved)
                        .setStreamType(videoCore.isLive() ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_BUFFERED)
                        .setContentType(urlChromeCastResolved.contains("m3u8") ? "application/x-mpegurl" : "video/mp4")
                        .setMetadata(movieMetadata)
                        .setMediaTracks(tracks)
                        .build();
                mCasty.getPlayer().loadMediaAndPlay(mediaInfo, true, mPlayer.getCurrentPosition());
            } else {
                MediaInfo mediaInfo = new MediaInfo.Builder(urlChromeCastResolved)
                        .setStreamType(videoCore.isLive() ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_BUFFERED)
                        .setContentType(urlChromeCastResolved.contains("m3u8") ? "application/x-mpegurl" : "video/mp4")
                        .setMetadata(movieMetadata)
                        .build();
                mCasty.getPlayer().loadMediaAndPlay(mediaInfo, true, mPlayer.getCurrentPosition());
            }
        }
        finalizePlayer();
    }

    /**
     * With a cast session connected only exit is offered; without one the user may retry local
     * playback.
     */
    @Override
    public void onResolvingError() {
        runOnUiThread(() -> {
            if (mCasty != null && mCasty.isConnected()) {
                showErrorMessage(false);
            } else {
                showErrorMessage(true);
            }
        });
    }

    /**
     * Called at the start of each playVideo so each item reports its thresholds once.
     */
    private void resetPercentValues() {
        isSend25Percent = false;
        isSend50Percent = false;
        isSend75Percent = false;
        isSend90Percent = false;
    }

    private void startLiveVideoTimer() {
        if (mLastVideoCore != null && mLastVideoCore.isLive() && mLiveVideoTimer == null) {
            // Sends a "directo" stat every four minutes, the first after four minutes, on the
            // interval's own scheduler; the null check keeps to one subscription per activity,
            // which sendPlayEndStats disposes.
            mLiveVideoTimer = Observable.interval(4, TimeUnit.MINUTES)
                    .doOnNext(aLong -> {
                        StatsManagerUtils.sendRFStats(this.getApplicationContext(), mLastVideoCore.getVideoItem(), "directo", "");
                    }).doOnError(throwable -> {
                    }).subscribe();
        }
    }

    private void stopLiveVideoTimer() {
        if (mLiveVideoTimer != null && !mLiveVideoTimer.isDisposed()) {
            mLiveVideoTimer.dispose();
        }
    }

    /**
     * Ending sends the end stat and then, unless in picture-in-picture mode, starts the next-item
     * countdown or closes when there is no next item. The first STATE_READY after playVideo hides
     * the loading indicator, starts the progress loop and, in start-over mode, seeks to 0.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (Player.STATE_ENDED == playbackState && isMediaPlayerIsPrepared) {
            mBtnPlayPause.setImageResource(R.drawable.btn_play);
            mBtnPlayPause.setContentDescription(getString(R.string.play));
            sendPlayEndStats();
            boolean mostrarNextVideoLayout = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (isInPictureInPictureMode()) {
                    // In PIP, step back one second and keep the player open instead of moving on
                    mPlayer.seekTo((mPlayer.getCurrentPosition()) - 1000);
                    updatePip();
                    mostrarNextVideoLayout = false;
                }
            }
            if (mostrarNextVideoLayout) {
                if (mLastPlayList != null && mLastVideoCore != null) {
                    int index = getPositionOfVideoInPlaylist(mLastVideoCore);
                    if ((mLastPlayList.size() - 1) != index) {
                        configureNextVideo();
                    } else {
                        finalizePlayer();
                    }
                } else {
                    finalizePlayer();
                }
            }
        } else if (playbackState == Player.STATE_READY && !isMediaPlayerIsPrepared) {
            isMediaPlayerIsPrepared = true;
            setProgressVisibility(false);
            initProgressInfoHandler(true);
            if (mViewLiveFromInit) {
                mPlayer.seekTo(0);
            }
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        new Thread(() -> {
            // Runs on a new thread and classifies the failure by the HTTP code that Calls reports
            // for mLastUrlResolved.
            int errorType = Calls.getCodeVideoResolved(mLastUrlResolved);
            // 403 is shown as a geo restriction with only an exit option. A first 404 while in
            // start-over mode sets the flag, with no dialog, and playVideo runs again with the
            // "dvr" fallback URL.
            if (403 == errorType) {
                isMediaPlayerIsPrepared = false;
                showGeoErrorMessage();
            } else if (404 == errorType && mViewLiveFromInit && !mViewLiveFromInit404) {
                mViewLiveFromInit404 = true;
                runOnUiThread(() -> playVideo(mLastVideoCore, mLastPlayList));
            } else {
                isMediaPlayerIsPrepared = false;
                showErrorMessage(true);
            }
        }).start();
    }

    /**
     * The remaining Player.EventListener callbacks need no handling in this screen.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }
}
