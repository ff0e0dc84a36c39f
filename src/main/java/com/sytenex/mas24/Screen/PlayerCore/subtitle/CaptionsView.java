/*
 * Shows SubRip subtitles over the player. setCaptionsSource bumps a source counter, clears the
 * text and hands the download and parse to one shared background thread. The result is posted back
 * to the main thread and kept only if no newer source was set in the meantime. Once cues are in
 * place, a runnable polls the player's position every 100 ms and replaces the text only when the
 * cue under that position changes. Attaching to a window restarts the polling and detaching stops
 * it; the player can be set before or after the source because each poll reads it afresh.
 */
package com.sytenex.mas24.Screen.PlayerCore.subtitle;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;
import androidx.core.view.ViewCompat;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the subtitle cue for the player's position. The subtitle file is downloaded and parsed off
 * the main thread; the listener hears on the main thread whether it loaded.
 */
public class CaptionsView extends AppCompatTextView {

    /**
     * The only type there is; setCaptionsSource checks only that it is non-null and always parses
     * SubRip.
     */
    public enum CMime {
        SUBRIP
    }

    /**
     * Both callbacks run on the main thread and only for the latest source; index is the counter
     * value that load was given.
     */
    public interface CaptionsViewLoadListener {
        void onCaptionLoadSuccess(String url, int index);

        void onCaptionLoadFailed(Throwable error, String url, int index);
    }

    private static final long UPDATE_INTERVAL_MS = 100;
    // "00:01:02,345 --> 00:01:04,000" (a dot is accepted for the comma, hours may be one digit).
    private static final Pattern TIMING = Pattern.compile(
            "(\\d+):(\\d{2}):(\\d{2})[,.](\\d{1,3})\\s*-->\\s*(\\d+):(\\d{2}):(\\d{2})[,.](\\d{1,3})");

    /**
     * Worker results and every polling step are posted through this main-looper handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by every instance, so loads from all views run one at a time, in the order they were
     * submitted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private SimpleExoPlayer mPlayer;
    private CaptionsViewLoadListener mListener;
    private List<Cue> mCues;
    /**
     * Compared by reference in showCueAt, so setText runs only when a different cue (or none)
     * comes under the position.
     */
    private Cue mShownCue;
    /** Counts the sources set; a load that finishes after a newer source was set is dropped. */
    private int mSourceIndex;

    /**
     * Re-posts itself on each run, so removing it from the handler is the only way to stop the
     * polling.
     */
    private final Runnable mUpdater = new Runnable() {
        @Override
        public void run() {
            // Without a player, the position is taken as 0, so only a cue that covers 0 ms can
            // show.
            showCueAt(mPlayer != null ? mPlayer.getCurrentPosition() : 0);
            mHandler.postDelayed(this, UPDATE_INTERVAL_MS);
        }
    };

    public CaptionsView(Context context) {
        super(context);
    }

    public CaptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CaptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayer(SimpleExoPlayer player) {
        mPlayer = player;
    }

    public void setCaptionsViewLoadListener(CaptionsViewLoadListener listener) {
        mListener = listener;
    }

    /**
     * Loads and shows the subtitles at the URI; a null URI or type hides them.
     */
    public void setCaptionsSource(Uri uri, CMime mime) {
        // Pre-increment, so the first source gets 1. If source A gets 1 and source B gets 2 before
        // A finishes, A's posted result sees 1 != 2 and is dropped.
        final int index = ++mSourceIndex;
        // Clears the old text and stops polling at once, so old cues never show while the new file
        // loads.
        stopUpdates();
        mCues = null;
        if (uri == null || mime == null) {
            return;
        }
        final String url = uri.toString();
        // The worker catches any IOException or RuntimeException, including a file with no cues,
        // and reports it as a load failure.
        EXECUTOR.execute(() -> {
            try {
                final List<Cue> cues = parseSubRip(download(url));
                mHandler.post(() -> {
                    if (index != mSourceIndex) {
                        return;
                    }
                    mCues = cues;
                    // If the view is detached, polling waits for onAttachedToWindow, which starts
                    // it because mCues is now set.
                    if (ViewCompat.isAttachedToWindow(this)) {
                        mHandler.post(mUpdater);
                    }
                    if (mListener != null) {
                        mListener.onCaptionLoadSuccess(url, index);
                    }
                });
            } catch (final IOException | RuntimeException e) {
                mHandler.post(() -> {
                    // A failure from an outdated source is dropped, just like an outdated success.
                    if (index == mSourceIndex && mListener != null) {
                        mListener.onCaptionLoadFailed(e, url, index);
                    }
                });
            }
        });
    }

    private void stopUpdates() {
        mHandler.removeCallbacks(mUpdater);
        mShownCue = null;
        setText("");
    }

    /**
     * Linear scan over the cues in file order. The first cue whose half-open range [start, end)
     * holds the position wins, so a cue from 1000 to 2000 shows at 1999 ms but not at 2000 ms.
     */
    private void showCueAt(long positionMs) {
        Cue cue = null;
        if (mCues != null) {
            for (Cue c : mCues) {
                if (positionMs >= c.start && positionMs < c.end) {
                    cue = c;
                    break;
                }
            }
        }
        if (cue != mShownCue) {
            mShownCue = cue;
            // Shows an empty string, not null, when no cue covers the position.
            setText(cue != null ? cue.text : "");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the polling, so the handler no longer calls back into a view that is off screen.
        mHandler.removeCallbacks(mUpdater);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mCues != null) {
            // Removes the runnable first, so a second attach does not leave two copies of the
            // updater looping.
            mHandler.removeCallbacks(mUpdater);
            mHandler.post(mUpdater);
        }
    }

    private static String download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            // A non-2xx status becomes an IOException, which setCaptionsSource reports through
            // onCaptionLoadFailed.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + url);
            }
            StringBuilder text = new StringBuilder();
            // Reads the body as UTF-8 line by line and rejoins it with '\n', so CRLF line ends
            // come back as plain newlines.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    text.append(line).append('\n');
                }
            }
            return text.toString();
        } finally {
            // Runs on success and on every exception alike.
            connection.disconnect();
        }
    }

    /**
     * SubRip: blocks split by blank lines, each a number, a timing line and the cue's text lines.
     */
    private static List<Cue> parseSubRip(String text) throws IOException {
        List<Cue> cues = new ArrayList<>();
        // Drops a leading byte-order mark before the text is split.
        if (text.startsWith("\uFEFF")) {
            text = text.substring(1);
        }
        // Splits on a blank line that may hold spaces; \r is removed first so Windows line ends
        // split the same way.
        for (String block : text.replace("\r", "").split("\n\\s*\n")) {
            String[] lines = block.trim().split("\n");
            // The first line matching TIMING starts the cue, and lines before it, such as the
            // number, are ignored. Every later line of the block becomes text, joined with <br>
            // and read as HTML, so tags such as <i> are styled. A block with no timing line adds
            // no cue.
            for (int i = 0; i < lines.length; i++) {
                Matcher m = TIMING.matcher(lines[i]);
                if (m.find()) {
                    List<String> cueLines = new ArrayList<>();
                    for (int j = i + 1; j < lines.length; j++) {
                        cueLines.add(lines[j]);
                    }
                    cues.add(new Cue(millis(m, 1), millis(m, 5),
                            HtmlCompat.fromHtml(TextUtils.join("<br>", cueLines), HtmlCompat.FROM_HTML_MODE_LEGACY)));
                    break;
                }
            }
        }
        // A file without a single timing line counts as a failure, not as empty subtitles.
        if (cues.isEmpty()) {
            throw new IOException("No SubRip cues");
        }
        return cues;
    }

    /**
     * group is 1 for the start time and 5 for the end time. The fraction is scaled by its length:
     * "4" gives 400, "34" gives 340 and "345" gives 345. "01:02:03,4" gives
     * ((1*60+2)*60+3)*1000+400 = 3723400 ms.
     */
    private static long millis(Matcher m, int group) {
        String fraction = m.group(group + 3);
        long ms = Long.parseLong(fraction) * (fraction.length() == 1 ? 100 : fraction.length() == 2 ? 10 : 1);
        return ((Long.parseLong(m.group(group)) * 60 + Long.parseLong(m.group(group + 1))) * 60
                + Long.parseLong(m.group(group + 2))) * 1000 + ms;
    }

    /**
     * start and end are in ms from the start of the file; text is already styled from HTML.
     */
    private static final class Cue {
        final long start;
        final long end;
        final CharSequence text;

        Cue(long start, long end, CharSequence text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }
}
