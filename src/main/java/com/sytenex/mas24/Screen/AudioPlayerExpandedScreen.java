/*
 * Expanded player screen over the shared InformativosAudioPlayer singleton. afterViews expects the
 * view fields to be bound already. It registers this screen for seek, completion, error and
 * play/pause/destroy events, fills in the title and artwork, and picks a mode. When
 * getDirectoRadio() is null the item is on-demand: the screen shows a seekable timeline and polls
 * progress every second. Otherwise it is live radio: the timeline is hidden and nothing is polled.
 * clickBtn drives the inherited PLAY_SERVICE and sends stats, and the listener callbacks keep the
 * button icon and the poll in step with playback changes made elsewhere.
 */
package com.sytenex.mas24.Screen;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sytenex.mas24.InfGlide;
import com.sytenex.mas24.Interfaces.IOnAudioPlayerStatusListener;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Singleton.InformativosAudioPlayer;
import com.sytenex.mas24.Utils.StatsManagerUtils;

public class AudioPlayerExpandedScreen extends MediaScreen implements SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, IOnAudioPlayerStatusListener {

    public SeekBar mSeek;
    public TextView mTitle;
    public TextView mSubtitle;
    public TextView mSeekText;
    public TextView mDuration;
    public ImageView mBtn;
    public ImageView mImg;

    private Handler mProgressHandler;
    private Runnable mProgressRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.slide_y_in, R.anim.slide_y_out);
        super.onCreate(savedInstanceState);
    }

    public void afterViews() {
        mSeek.setOnSeekBarChangeListener(this);
        InformativosAudioPlayer.registerListener(this);
        // A MediaPlayer holds one completion listener and one error listener, so these calls
        // replace any set earlier and route both events to this screen.
        InformativosAudioPlayer.getInstance().setOnCompletionListener(this);
        InformativosAudioPlayer.getInstance().setOnErrorListener(this);

        mTitle.setText(InformativosAudioPlayer.getAudioTitle() != null ? InformativosAudioPlayer.getAudioTitle() : "");
        mSubtitle.setText(InformativosAudioPlayer.getAudioSubtitle() != null ? InformativosAudioPlayer.getAudioSubtitle() : "");

        // Artwork loads only for a non-null, non-empty URI; a failed load falls back to the same
        // placeholder.
        if (InformativosAudioPlayer.getAudioImageUri() != null && !InformativosAudioPlayer.getAudioImageUri().isEmpty()) {
            InfGlide.with(this)
                    .load(InformativosAudioPlayer.getAudioImageUri())
                    .error(R.drawable.cast_album_art_placeholder)
                    .into(mImg);
        } else {
            mImg.setImageResource(R.drawable.cast_album_art_placeholder);
        }

        if (InformativosAudioPlayer.getDirectoRadio() == null) {
            // The maximum is the duration in milliseconds, so seek progress values are positions
            // in ms that go straight to seekTo. For example, 125000 ms gives a max of 125000 and
            // the label 00:02:05.
            mSeek.setMax(InformativosAudioPlayer.getInstance().getDuration());
            mDuration.setText(getTimeString(InformativosAudioPlayer.getInstance().getDuration()));
            setCurrentTimeAudioInfo();
        }
        else
        {
            // live radio has no seekable timeline
            mSeekText.setVisibility(View.GONE);
            mDuration.setVisibility(View.GONE);
            mSeek.setVisibility(View.GONE);
        }

        mBtn.setImageResource(InformativosAudioPlayer.getInstance().isPlaying() ? R.drawable.btn_pause : R.drawable.btn_play);

        runProgressHandler();
    }

    public void clickClose(View view) {
        this.finish();
    }

    /**
     * Only on-demand audio is polled. The runnable posts itself again every 1000 ms and refreshes
     * the timeline only while the player is playing, so the loop keeps ticking through a pause
     * until stopProgressHandler removes it.
     */
    private void runProgressHandler() {
        if (InformativosAudioPlayer.getDirectoRadio() == null) {
            mProgressHandler = new Handler();
            mProgressRunnable = new Runnable() {
                public void run() {
                    if (InformativosAudioPlayer.getInstance().isPlaying()) {
                        setCurrentTimeAudioInfo();
                    }
                    mProgressHandler.postDelayed(mProgressRunnable, 1000);
                }
            };
            mProgressHandler.postDelayed(mProgressRunnable, 1000);
        }
    }

    /**
     * Refreshes the duration, the elapsed label and the seek position from the player, all in
     * milliseconds.
     */
    public void setCurrentTimeAudioInfo() {
        mDuration.setText(getTimeString(InformativosAudioPlayer.getInstance().getDuration()));
        mSeekText.setText(getTimeString(InformativosAudioPlayer.getInstance().getCurrentPosition()));
        mSeek.setProgress(InformativosAudioPlayer.getInstance().getCurrentPosition());
    }

    private void stopProgressHandler() {
        // Both fields stay null in live mode, because runProgressHandler never creates them there.
        if (mProgressHandler != null && mProgressRunnable != null) {
            mProgressHandler.removeCallbacks(mProgressRunnable);
        }
    }

    /**
     * Toggles playback based on isPlaying(). Nothing happens, and no stats are sent, while
     * PLAY_SERVICE is null. Stats go for the on-demand item when one is set, otherwise for the
     * live radio.
     */
    public void clickBtn(View view) {
        // pause service
        if (InformativosAudioPlayer.getInstance().isPlaying()) {
            if (PLAY_SERVICE != null) {
                if (InformativosAudioPlayer.getDirectoRadio() != null) {
                    // A live stream is stopped rather than paused, and pause listeners are told by
                    // hand.
                    PLAY_SERVICE.stop(false);
                    InformativosAudioPlayer.notifyPauseListeners();
                } else {
                    PLAY_SERVICE.pause();
                }

                if (InformativosAudioPlayer.getItem() != null) {
                    StatsManagerUtils.sendRFStats(getApplicationContext(), InformativosAudioPlayer.getItem(), InformativosAudioPlayer.getSeason(), "pause");
                } else if (InformativosAudioPlayer.getDirectoRadio() != null) {
                    StatsManagerUtils.sendRFStats(getApplicationContext(), InformativosAudioPlayer.getDirectoRadio(), "pause", InformativosAudioPlayer.getAudioUri());
                }
            }
        } else {
            if (PLAY_SERVICE != null) {
                if (InformativosAudioPlayer.getDirectoRadio() != null) {
                    try {
                        // Resuming live radio resets the player and prepares it again from the
                        // stream URI. Play listeners are notified right after prepareAsync, before
                        // preparation finishes; any failure stops the service instead.
                        InformativosAudioPlayer.getInstance().reset();
                        InformativosAudioPlayer.getInstance().setDataSource(InformativosAudioPlayer.getAudioUri());
                        InformativosAudioPlayer.getInstance().prepareAsync();
                        InformativosAudioPlayer.notifyPlayListeners();
                    } catch (Exception e) {
                        PLAY_SERVICE.stop(true);
                    }
                } else {
                    PLAY_SERVICE.play();
                }

                if (InformativosAudioPlayer.getItem() != null) {
                    StatsManagerUtils.sendRFStats(getApplicationContext(), InformativosAudioPlayer.getItem(), InformativosAudioPlayer.getSeason(), "start");
                } else if (InformativosAudioPlayer.getDirectoRadio() != null) {
                    StatsManagerUtils.sendRFStats(getApplicationContext(), InformativosAudioPlayer.getDirectoRadio(), "start", InformativosAudioPlayer.getAudioUri());
                }
            }
        }
    }

    /**
     * Splits milliseconds into zero-padded hours, minutes and seconds. For example, 3725000 ms
     * gives 1 hour, then 125000 ms remain, giving 2 minutes and 5 seconds, so the result is
     * "01:02:05". Hours are not capped and can exceed two digits.
     */
    private String getTimeString(long millis) {
        StringBuffer buf = new StringBuffer();

        int hours = (int) (millis / (1000 * 60 * 60));
        int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        buf
                .append(String.format("%02d", hours))
                .append(":")
                .append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds));

        return buf.toString();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the label here; programmatic progress changes go through
        // setCurrentTimeAudioInfo.
        if (fromUser) {
            mSeekText.setText(getTimeString(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek happens once, on release, rather than on every step of the drag.
        InformativosAudioPlayer.getInstance().seekTo(seekBar.getProgress());
        setCurrentTimeAudioInfo();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Completion tells every registered listener to tear down, this screen included, then
        // stops the poll and closes.
        InformativosAudioPlayer.notifyDestroyListeners();
        stopProgressHandler();
        this.finish();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Only these three error codes show the dialog, and a failure to show it is ignored.
        // Returning true marks every error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED || what == MediaPlayer.MEDIA_ERROR_UNKNOWN || what == MediaPlayer.MEDIA_ERROR_IO) {
            try {
                new MaterialDialog.Builder(this)
                        .title(R.string.alert)
                        .content(R.string.error_play_content)
                        .cancelable(false)
                        .positiveText(R.string.accept)
                        .onPositive((dialog, which) -> InformativosAudioPlayer.notifyDestroyListeners())
                        .show();
            } catch (Exception e) {
            }
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the singleton stops calling back into this finished screen.
        InformativosAudioPlayer.unregisterListener(this);
        stopProgressHandler();
        super.onDestroy();
    }

    @Override
    public void listenerPlay() {
        // Restarts the poll and shows the pause icon when playback starts from anywhere.
        runProgressHandler();
        mBtn.setImageResource(R.drawable.btn_pause);
    }

    @Override
    public void listenerPause() {
        // Halts the poll and shows the play icon when playback pauses.
        stopProgressHandler();
        mBtn.setImageResource(R.drawable.btn_play);
    }

    @Override
    public void listenerDestroy() {
        stopProgressHandler();
        this.finish();
    }
}
