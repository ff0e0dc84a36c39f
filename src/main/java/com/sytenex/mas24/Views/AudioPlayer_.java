/*
 * Wraps AudioPlayer so the player builds its own child views and runs some of its methods on the
 * main thread. Each constructor registers the instance with its own OnViewChangedNotifier.
 * onFinishInflate then inflates audio_player into the view once and fires that notifier. The
 * notifier calls onViewChanged, which fills the parent's view fields, attaches the click handlers
 * and only then calls init(). The static build methods suit views created in code: they call
 * onFinishInflate themselves. The overridden player methods each pass the parent's version to
 * UiThreadExecutor so it runs on the main thread.
 */
package com.sytenex.mas24.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytenex.mas24.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AudioPlayer_
    extends AudioPlayer
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate call. A later call, such as a second one after build(),
     * skips inflating and binding but still reaches super.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Belongs to this instance alone, so notifying it binds only this view's children.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AudioPlayer_(Context context) {
        super(context);
        init_();
    }

    public AudioPlayer_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AudioPlayer_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Constructs the view and calls onFinishInflate directly, so the layout is inflated and the
     * fields are bound before the caller gets the instance.
     */
    public static AudioPlayer build(Context context) {
        AudioPlayer_ instance = new AudioPlayer_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static AudioPlayer build(Context context, AttributeSet attrs) {
        AudioPlayer_ instance = new AudioPlayer_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AudioPlayer build(Context context, AttributeSet attrs, int defStyleAttr) {
        AudioPlayer_ instance = new AudioPlayer_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The guard keeps a repeated call from inflating the layout a second time into the same
        // parent.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.audio_player, this);
            // Inflation must come first: onViewChanged looks up the children that inflate just
            // attached.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so the instance's own notifier is
        // swapped in for the call and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a view of another type fails only where the caller assigns the result.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the id is not in the inflated layout.
        mImg = ((ImageView) hasViews.internalFindViewById(R.id.player_img));
        mBtn = ((ImageView) hasViews.internalFindViewById(R.id.player_btn));
        mErrorConnectionView = hasViews.internalFindViewById(R.id.player_error_connection);
        mTitle = ((TextView) hasViews.internalFindViewById(R.id.player_title));
        mSubTitle = ((TextView) hasViews.internalFindViewById(R.id.player_subtitle));
        mLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.player_loading));
        mProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.player_progress));
        View view_close = hasViews.internalFindViewById(R.id.player_close);
        // A missing button or close view gets no click handler.
        if (mBtn!= null) {
            mBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AudioPlayer_.this.clickBtn(view);
                }

            }
            );
        }
        if (view_close!= null) {
            view_close.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AudioPlayer_.this.clickClose(view);
                }

            }
            );
        }
        // Called last, so init() can rely on every bound field above.
        init();
    }

    @Override
    public void runProgressHandler() {
        // The parent's method runs on the main thread, not on the caller's thread, so callers on a
        // background thread can touch views through it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AudioPlayer_.super.runProgressHandler();
            }

        }
        , 0);
    }

    @Override
    public void setCurrentTimeAudioInfo() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AudioPlayer_.super.setCurrentTimeAudioInfo();
            }

        }
        , 0);
    }

    @Override
    public void setVisibilityOfErrorConnection(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AudioPlayer_.super.setVisibilityOfErrorConnection(show);
            }

        }
        , 0);
    }

    @Override
    public void listenerPlay() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AudioPlayer_.super.listenerPlay();
            }

        }
        , 0);
    }

    @Override
    public void listenerPause() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AudioPlayer_.super.listenerPause();
            }

        }
        , 0);
    }

}
