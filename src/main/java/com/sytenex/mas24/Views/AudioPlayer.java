/*
 * A player bar view that shows and drives the playback held by the InformativosAudioPlayer
 * singleton, for on-demand items and live radio. init registers the view as a status listener and
 * must run first, as it sets mContext. playAudio resets the view, sends a start stat and starts an
 * async prepare. Its onPrepared callback, once refreshState has made this view the MediaPlayer's
 * listener, hides the spinner, starts the one-second progress loop and asks
 * MediaScreen.PLAY_SERVICE to play. Play, pause and destroy events from the singleton update the
 * button and loops, and live radio gets a four-minute stats loop instead of progress and
 * percentage stats.
 */
package com.sytenex.mas24.Views;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sytenex.mas24.InfGlide;
import com.sytenex.mas24.Interfaces.IOnAudioPlayerStatusListener;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Screen.AudioPlayerExpandedScreen_;
import com.sytenex.mas24.Screen.MediaScreen;
import com.sytenex.mas24.Singleton.InformativosAudioPlayer;
import com.sytenex.mas24.Utils.LogUtils;
import com.sytenex.mas24.Utils.StatsManagerUtils;

import java.io.IOException;

public class AudioPlayer extends RelativeLayout implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, IOnAudioPlayerStatusListener {
    /**
     * The public views are used without null checks by resetView, setInfo and the callbacks, so
     * they must be set before playAudio or refreshState runs.
     */
    public ImageView mBtn;
    public TextView mTitle;
    public TextView mSubTitle;
    public ProgressBar mLoading;
    public ImageView mImg;
    public ProgressBar mProgress;
    public View mErrorConnectionView;

    private Context mContext;
    /**
     * True from playAudio until onPrepared, onError or refreshState clears it; while true, taps on
     * the bar, clickBtn, clickClose and so onCompletion are ignored.
     */
    private boolean isLoading;
    /**
     * Handler and runnable of the one-second progress loop; both stay null until
     * runProgressHandler first runs.
     */
    private Handler mProgressHandler;
    private Runnable mProgressRunnable;

    private Handler mLiveHandlerEachFourMinutes;
    private Runnable mRunnableHandlerEachFourMinutes;
    /**
     * 1000 * 60 * 4 = 240000 ms between live "directo" stats.
     */
    private final long mFourMinutesMiliseconds = 1000 * 60 * 4;

    /**
     * Each progress stat is sent at most once per playback. The flags are shared by every player
     * view, since all registered views run the progress runnable. playAudio clears these flags.
     */
    private static boolean isSend25Percent = false;
    private static boolean isSend50Percent = false;
    private static boolean isSend75Percent = false;
    private static boolean isSend90Percent = false;

    /**
     * Kept while shown so a second error reuses the same dialog; its dismiss listener clears it so
     * the next error builds a fresh one.
     */
    private MaterialDialog mErrorDialog = null;

    /**
     * Only stored and read through its setter and getter; resetView clears it for each new audio.
     */
    private boolean recoverAudioFromErrorConnection = false;

    public AudioPlayer(Context context) {
        super(context);
    }

    public AudioPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Taps open the expanded screen only once loading has finished.
     */
    public void init() {
        mContext = getContext();

        //Nos suscribimos al evento de la musica para recibir un callback una vez esta empiece a reproducirse
        InformativosAudioPlayer.registerListener(this);

        setOnClickListener(v -> {
            if (!isLoading)
                AudioPlayerExpandedScreen_.intent(mContext).start();
        });
    }

    private void resetPercentValues() {
        isSend25Percent = false;
        isSend50Percent = false;
        isSend75Percent = false;
        isSend90Percent = false;
    }

    /**
     * With no audio URI only the view is reset, leaving the spinner visible and the bar's
     * visibility as it was.
     */
    public void playAudio() {
        resetPercentValues();
        resetView();
        try {
            if (InformativosAudioPlayer.getAudioUri() != null && !InformativosAudioPlayer.getAudioUri().isEmpty()) {
                setVisibleView(true);

                //Cargamos la nueva musica
                isLoading = true;

                // Item takes precedence over live radio; with neither set no start stat is sent,
                // and only live starts the four-minute loop.
                if (InformativosAudioPlayer.getItem() != null) {
                    StatsManagerUtils.sendRFStats(mContext.getApplicationContext(), InformativosAudioPlayer.getItem(), InformativosAudioPlayer.getSeason(), "start");
                } else if (InformativosAudioPlayer.getDirectoRadio() != null) {
                    StatsManagerUtils.sendRFStats(mContext.getApplicationContext(), InformativosAudioPlayer.getDirectoRadio(), "start", InformativosAudioPlayer.getAudioUri());
                    createThreadFourMinutesLive();
                }

                // reset must come before setDataSource, which a MediaPlayer accepts only in its
                // idle state; prepareAsync returns at once, so isLoading stays true until
                // onPrepared or onError.
                InformativosAudioPlayer.getInstance().reset();
                InformativosAudioPlayer.getInstance().setDataSource(InformativosAudioPlayer.getAudioUri());
                InformativosAudioPlayer.getInstance().prepareAsync();


                // Listeners, this view among them through init, get the play event before
                // preparation ends.
                InformativosAudioPlayer.notifyPlayListeners();

                setInfo();
            }
        } catch (IOException e) {
            // Reported as MEDIA_ERROR_UNKNOWN so onError clears the loading state and shows the
            // error dialog.
            onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, -1);
            LogUtils.e("AUDIO_PLAYER", "No se puede reproducir el audio: " + e.getMessage());
        }
    }

    /**
     * A missing title shows empty text and a missing subtitle the app name; an image that fails to
     * load falls back to the placeholder through Glide's error drawable, and an exception while
     * starting the load is ignored.
     */
    private void setInfo() {
        mTitle.setText(InformativosAudioPlayer.getAudioTitle() != null ? InformativosAudioPlayer.getAudioTitle() : "");
        mSubTitle.setText(InformativosAudioPlayer.getAudioSubtitle() != null ? InformativosAudioPlayer.getAudioSubtitle() : mContext.getString(R.string.app_name));
        if (InformativosAudioPlayer.getAudioImageUri() != null && !InformativosAudioPlayer.getAudioImageUri().isEmpty()) {
            try {
                InfGlide.with(mContext.getApplicationContext())
                        .load(InformativosAudioPlayer.getAudioImageUri())
                        .error(R.drawable.cast_album_art_placeholder).into(mImg);
            } catch (Exception ignore) {
            }
        } else
            mImg.setImageResource(R.drawable.cast_album_art_placeholder);
    }

    /**
     * Both loops are stopped first so no pending runnable updates the views or sends stats for the
     * previous audio; the spinner is left visible for onPrepared or refreshState to hide.
     */
    private void resetView() {
        setRecoverAudioFromErrorConnection(false);

        stopProgressHandler();

        stopLiveHandlerEachFourMinutes();

        mTitle.setText("");
        mSubTitle.setText("");
        mBtn.setImageDrawable(null);
        mImg.setImageResource(R.drawable.cast_album_art_placeholder);
        mErrorConnectionView.setVisibility(GONE);

        mProgress.setProgress(0);
        mProgress.setVisibility(GONE);

        mLoading.setVisibility(VISIBLE);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        isLoading = false;
        mLoading.setVisibility(GONE);

        // getDuration and getCurrentPosition are both in milliseconds, so setting max to the
        // duration lets setProgress take positions directly.
        mProgress.setMax(InformativosAudioPlayer.getInstance().getDuration());
        runProgressHandler();

        // With PLAY_SERVICE null, preparation ends without a play request from this view.
        if (MediaScreen.PLAY_SERVICE != null)
            MediaScreen.PLAY_SERVICE.play();


        mBtn.setImageResource(R.drawable.btn_pause);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Goes through clickClose, so completion does nothing while isLoading is true.
        clickClose(null);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // 1 and 100 are MediaPlayer.MEDIA_ERROR_UNKNOWN and MEDIA_ERROR_SERVER_DIED; other codes
        // change nothing here. Accepting the dialog notifies destroy listeners, which through
        // listenerDestroy send the end stat and hide the bar.
        if (what == 100 || what == 1 || what == MediaPlayer.MEDIA_ERROR_IO) {
            stopProgressHandler();

            isLoading = false;

            try {
                if (mErrorDialog == null)
                    mErrorDialog = new MaterialDialog.Builder(mContext)
                            .title(R.string.alert)
                            .content(R.string.error_play_content)
                            .cancelable(false)
                            .positiveText(R.string.accept)
                            .onPositive((dialog, which) -> InformativosAudioPlayer.notifyDestroyListeners())
                            .dismissListener(dialog -> mErrorDialog = null)
                            .build();
                mErrorDialog.show();
            } catch (Exception ignore) {

            }
        }

        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    /**
     * Live radio shows no progress bar and sends no percentage stats. Thresholds are checked by the
     * runnable on every tick, and the else-if chain fires at most one per tick. Example: duration
     * 200000, position 160000, no flags set: the first tick sends only "25", the next ones "50" and
     * "75". "finish" goes at 90%.
     */
    public void runProgressHandler() {
        if (InformativosAudioPlayer.getDirectoRadio() == null) {
            mProgress.setVisibility(VISIBLE);
            // The old runnable is removed first, since onPrepared, listenerPlay and refreshState
            // all call this; otherwise several loops would run and each would tick the thresholds.
            stopProgressHandler();
            // Handler() binds to the calling thread's Looper, so this must be called on a thread
            // that has one, such as the main thread.
            mProgressHandler = new Handler();
            mProgressRunnable = () -> {
                // The bar moves only while playing; the threshold checks below still run on each
                // tick.
                if (InformativosAudioPlayer.getInstance().isPlaying())
                    setCurrentTimeAudioInfo();

                int currentPosition = InformativosAudioPlayer.getInstance().getCurrentPosition();
                int duration = InformativosAudioPlayer.getInstance().getDuration();
                // A duration of zero or less skips every threshold.
                if (duration > 0 && currentPosition >= 0.25 * duration && !isSend25Percent) {
                    if (InformativosAudioPlayer.getItem() != null)
                        StatsManagerUtils.sendRFStats(mContext.getApplicationContext(), InformativosAudioPlayer.getItem(), InformativosAudioPlayer.getSeason(), "25");
                    // The flag is set even when there is no item, so a threshold with no item is
                    // still used up and not checked again.
                    isSend25Percent = true;
                } else if (duration > 0 && currentPosition >= 0.5 * duration && !isSend50Percent) {
                    if (InformativosAudioPlayer.getItem() != null)
                        StatsManagerUtils.sendRFStats(mContext.getApplicationContext(), InformativosAudioPlayer.getItem(), InformativosAudioPlayer.getSeason(), "50");
                    isSend50Percent = true;
                } else if (duration > 0 && currentPosition >= 0.75 * duration && !isSend75Percent) {
                    if (InformativosAudioPlayer.getItem() != null)
                        StatsManagerUtils.sendRFStats(mContext.getApplicationContext(), InformativosAudioPlayer.getItem(), InformativosAudioPlayer.getSeason(), "75");
                    isSend75Percent = true;
                } else if (duration > 0 && currentPosition >= 0.9 * duration && !isSend90Percent) {
                    if (InformativosAudioPlayer.getItem() != null)
                        StatsManagerUtils.sendRFStats(mContext.getApplicationContext(), InformativosAudioPlayer.getItem(), InformativosAudioPlayer.getSeason(), "finish");
                    isSend90Percent = true;
                }

                // Reposts itself each 1000 ms until stopProgressHandler removes it.
                mProgressHandler.postDelayed(mProgressRunnable, 1000);
            };
            mProgressHandler.postDelayed(mProgressRunnable, 1000);
        } else
            mProgress.setVisibility(GONE);
    }

    public void setCurrentTimeAudioInfo() {
        mProgress.setProgress(InformativosAudioPlayer.getInstance().getCurrentPosition());
    }

    public void setVisibilityOfErrorConnection(boolean isVisibie) {
        mErrorConnectionView.setVisibility(isVisibie ? VISIBLE : GONE);
        // Fades in or out on every call, even when visibility does not change.
        mErrorConnectionView.startAnimation(AnimationUtils.loadAnimation(mContext, isVisibie ? R.anim.fade_in : R.anim.fade_out));
    }

    /**
     * Does nothing before the first loop exists, as both fields start null.
     */
    private void stopProgressHandler() {
        if (mProgressHandler != null && mProgressRunnable != null)
            mProgressHandler.removeCallbacks(mProgressRunnable);
    }

    /**
     * Handler posts on the calling thread's Looper; no thread is made. The first stat goes after
     * 240000 ms, then one every 240000 ms while playing; a tick that finds playback stopped ends
     * the loop.
     */
    private void createThreadFourMinutesLive() {
        stopLiveHandlerEachFourMinutes();
        mLiveHandlerEachFourMinutes = new Handler();
        mRunnableHandlerEachFourMinutes = () -> {
            if (InformativosAudioPlayer.getInstance() != null && InformativosAudioPlayer.getInstance().isPlaying()) {
                StatsManagerUtils.sendRFStats(mContext.getApplicationContext(), InformativosAudioPlayer.getDirectoRadio(), "directo", InformativosAudioPlayer.getAudioUri());
                mLiveHandlerEachFourMinutes.postDelayed(mRunnableHandlerEachFourMinutes, mFourMinutesMiliseconds);
            }
        };
        mLiveHandlerEachFourMinutes.postDelayed(mRunnableHandlerEachFourMinutes, mFourMinutesMiliseconds);
    }

    private void stopLiveHandlerEachFourMinutes() {
        if (mLiveHandlerEachFourMinutes != null && mRunnableHandlerEachFourMinutes != null)
            mLiveHandlerEachFourMinutes.removeCallbacks(mRunnableHandlerEachFourMinutes);
    }

    /**
     * Acts only on a real change so the slide animation is not replayed; INVISIBLE matches neither
     * branch.
     */
    public void setVisibleView(boolean isVisible) {
        if (isVisible && getVisibility() == GONE) {
            setVisibility(VISIBLE);
            startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_y_in));
        } else if (!isVisible && getVisibility() == VISIBLE) {
            setVisibility(GONE);
            startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_y_out));
        }
    }

    /**
     * Ignored while loading or when PLAY_SERVICE is null. A pause sends a pause stat and a resume
     * a start stat, for the item if there is one, else for live radio.
     */
    public void clickBtn(View v) {
        if (!isLoading)
            if (InformativosAudioPlayer.getInstance().isPlaying()) {
                if (MediaScreen.PLAY_SERVICE != null) {
                    if (InformativosAudioPlayer.getDirectoRadio() != null) {
                        //Un directo se para en vez de pausarse y se avisa a los listeners de la pausa
                        MediaScreen.PLAY_SERVICE.stop(false);
                        InformativosAudioPlayer.notifyPauseListeners();
                    } else
                        MediaScreen.PLAY_SERVICE.pause();

                    if (InformativosAudioPlayer.getItem() != null)
                        StatsManagerUtils.sendRFStats(mContext.getApplicationContext(), InformativosAudioPlayer.getItem(), InformativosAudioPlayer.getSeason(), "pause");
                    else if (InformativosAudioPlayer.getDirectoRadio() != null) {
                        StatsManagerUtils.sendRFStats(mContext.getApplicationContext(), InformativosAudioPlayer.getDirectoRadio(), "pause", InformativosAudioPlayer.getAudioUri());
                    }

                }
            } else if (MediaScreen.PLAY_SERVICE != null) {
                // A live resume loads the stream again in playAudio's reset, setDataSource,
                // prepareAsync order, and onPrepared then requests play; on-demand audio resumes
                // through PLAY_SERVICE.play.
                if (InformativosAudioPlayer.getDirectoRadio() != null) {
                    try {
                        InformativosAudioPlayer.getInstance().reset();
                        InformativosAudioPlayer.getInstance().setDataSource(InformativosAudioPlayer.getAudioUri());
                        InformativosAudioPlayer.getInstance().prepareAsync();
                        InformativosAudioPlayer.notifyPlayListeners();
                    } catch (Exception e) {
                        onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, -1);
                        LogUtils.e("AUDIO_PLAYER", "No se puede reproducir el audio: " + e.getMessage());
                    }
                } else
                    MediaScreen.PLAY_SERVICE.play();


                if (InformativosAudioPlayer.getItem() != null)
                    StatsManagerUtils.sendRFStats(mContext.getApplicationContext(), InformativosAudioPlayer.getItem(), InformativosAudioPlayer.getSeason(), "start");
                else if (InformativosAudioPlayer.getDirectoRadio() != null) {
                    StatsManagerUtils.sendRFStats(mContext.getApplicationContext(), InformativosAudioPlayer.getDirectoRadio(), "start", InformativosAudioPlayer.getAudioUri());
                    // The live stat loop ends once playback stops, so each live resume starts it
                    // again.
                    createThreadFourMinutesLive();
                }
            }
    }

    public void clickClose(View v) {
        if (!isLoading) {
            if (MediaScreen.PLAY_SERVICE != null)
                MediaScreen.PLAY_SERVICE.stop(true);
        }
    }

    @Override
    public void listenerPlay() {
        mBtn.setImageResource(R.drawable.btn_pause);

        // runProgressHandler removes any running loop first, so repeated play events leave one
        // loop.
        runProgressHandler();
        mBtn.setContentDescription(mContext.getString(R.string.radio_pause));
    }

    @Override
    public void listenerPause() {
        //Indicamos que esta pausado o cancelado
        mBtn.setImageResource(R.drawable.btn_play);
        mBtn.setContentDescription(mContext.getString(R.string.radio_play));

        // With the loop stopped, percentage stats also pause until the next play event.
        stopProgressHandler();
    }

    @Override
    public void listenerDestroy() {
        // The end stat carries the current position and is sent before resetView stops the loops;
        // item again takes precedence over live radio.
        if (InformativosAudioPlayer.getItem() != null)
            StatsManagerUtils.sendRFStats(mContext.getApplicationContext(), InformativosAudioPlayer.getItem(), null, InformativosAudioPlayer.getInstance().getCurrentPosition(), "finreproduccion");
        else if (InformativosAudioPlayer.getDirectoRadio() != null)
            StatsManagerUtils.sendRFStats(mContext.getApplicationContext(), InformativosAudioPlayer.getDirectoRadio(), "finreproduccion", InformativosAudioPlayer.getAudioUri(), InformativosAudioPlayer.getInstance().getCurrentPosition());
        resetView();
        setVisibleView(false);
    }

    public void onDestroyView() {
        //Nos des-subscribimos al evento de la musica para no recibir callbacks una vez destruida la vista
        InformativosAudioPlayer.unregisterListener(this);
        stopProgressHandler();
    }

    /**
     * Re-syncs the view with current playback: if audio is not destroyed it shows info, hides
     * loading and matches button and loop to isPlaying.
     */
    public void refreshState() {
        if (!InformativosAudioPlayer.isAudioDestroyed()) {
            setVisibility(VISIBLE);

            setInfo();

            isLoading = false;
            mLoading.setVisibility(GONE);

            // Max and position are set before any loop starts, so a paused player still shows
            // where it stopped.
            mProgress.setMax(InformativosAudioPlayer.getInstance().getDuration());
            setCurrentTimeAudioInfo();

            if (InformativosAudioPlayer.getInstance().isPlaying()) {
                runProgressHandler();
                mBtn.setImageResource(R.drawable.btn_pause);

            } else {
                stopProgressHandler();
                mBtn.setImageResource(R.drawable.btn_play);
            }
        }

        // Set even when audio is destroyed; the MediaPlayer holds one listener of each kind, so
        // the last view refreshed receives onPrepared, onCompletion and onError.
        InformativosAudioPlayer.getInstance().setOnPreparedListener(this);
        InformativosAudioPlayer.getInstance().setOnCompletionListener(this);
        InformativosAudioPlayer.getInstance().setOnErrorListener(this);
    }

    public void setRecoverAudioFromErrorConnection(boolean recoverAudioFromErrorConnection) {
        this.recoverAudioFromErrorConnection = recoverAudioFromErrorConnection;
    }

    public boolean recoverAudioFromErrorConnection() {
        return recoverAudioFromErrorConnection;
    }

    public boolean isLoading() {
        return isLoading;
    }

}
