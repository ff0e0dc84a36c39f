/*
 * Subclass using AndroidAnnotations helpers that inflates the login layout into the panel, fills
 * the base class's view fields and click listeners, and then calls afterViews. Inflation happens
 * once, in onFinishInflate, which the build factories call directly and the platform calls after
 * XML inflation. It also sends calls to the right thread: the postLogin and view-switching methods
 * are handed to the main thread, while logout and loginRtve run through BackgroundExecutor.
 */
package com.sytenex.mas24.Menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.sytenex.mas24.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RTVEMenuLoginView_ extends RTVEMenuLoginView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure the layout is inflated and the views bound only once, even if onFinishInflate is
     * called both by build and by the platform.
     */
    private boolean alreadyInflated_ = false;
    /**
     * This instance's own notifier; onFinishInflate uses it so that onViewChanged reaches this
     * view only.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RTVEMenuLoginView_(Context context) {
        super(context);
        init_();
    }

    public RTVEMenuLoginView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RTVEMenuLoginView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Making the view in code does not trigger onFinishInflate, so each factory calls it to
     * inflate and bind before returning.
     */
    public static RTVEMenuLoginView build(Context context) {
        RTVEMenuLoginView_ instance = new RTVEMenuLoginView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static RTVEMenuLoginView build(Context context, AttributeSet attrs) {
        RTVEMenuLoginView_ instance = new RTVEMenuLoginView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static RTVEMenuLoginView build(Context context, AttributeSet attrs, int defStyleAttr) {
        RTVEMenuLoginView_ instance = new RTVEMenuLoginView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates into this ScrollView itself; the notify call that follows runs
            // onViewChanged, which binds the fields and calls afterViews.
            inflate(getContext(), R.layout.rtve_menu_login_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Briefly installs this instance's notifier as the current one so the registration
        // attaches this view to it, then restores the previous notifier so other views being set
        // up are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong T fails with ClassCastException at the caller, not
        // here.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These four fields are assigned without null checks, and afterViews, called at the end,
        // relies on them.
        mUsername = ((EditText) hasViews.internalFindViewById(R.id.username));
        mPassword = ((EditText) hasViews.internalFindViewById(R.id.password));
        mLoginView = hasViews.internalFindViewById(R.id.login_view);
        mLoggedView = hasViews.internalFindViewById(R.id.logged_view);
        View view_register = hasViews.internalFindViewById(R.id.register);
        View view_disconnect = hasViews.internalFindViewById(R.id.disconnect);
        View view_facebook_button = hasViews.internalFindViewById(R.id.facebook_button);
        View view_google_button = hasViews.internalFindViewById(R.id.google_button);
        View view_twitter_button = hasViews.internalFindViewById(R.id.twitter_button);
        View view_access = hasViews.internalFindViewById(R.id.access);
        // A button that is missing from the layout is skipped, so that action simply has no
        // handler.
        if (view_register!= null) {
            view_register.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View param_0) {
                    RTVEMenuLoginView_.this.clickRegister(param_0);
                }

            }
            );
        }
        if (view_disconnect!= null) {
            view_disconnect.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View param_0) {
                    RTVEMenuLoginView_.this.clickDisconnect(param_0);
                }

            }
            );
        }
        if (view_facebook_button!= null) {
            view_facebook_button.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View param_0) {
                    RTVEMenuLoginView_.this.clickFb(param_0);
                }

            }
            );
        }
        if (view_google_button!= null) {
            view_google_button.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View param_0) {
                    RTVEMenuLoginView_.this.clickGooglePlusButton(param_0);
                }

            }
            );
        }
        if (view_twitter_button!= null) {
            view_twitter_button.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View param_0) {
                    RTVEMenuLoginView_.this.clickTwitter(param_0);
                }

            }
            );
        }
        if (view_access!= null) {
            view_access.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View param_0) {
                    RTVEMenuLoginView_.this.clickAccess(param_0);
                }

            }
            );
        }
        // Called last, so every field above is assigned before the base setup reads it.
        afterViews();
    }

    @Override
    public void postLoginTwitter(final boolean sucessfull) {
        // Hands the call to the main thread, so the SDK callbacks in clickTwitter and any worker
        // thread can call it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RTVEMenuLoginView_.super.postLoginTwitter(sucessfull);
            }

        }
        , 0);
    }

    @Override
    public void postLoginFacebook(final boolean sucessfull) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RTVEMenuLoginView_.super.postLoginFacebook(sucessfull);
            }

        }
        , 0);
    }

    @Override
    public void postLoginGooglePlus(final boolean sucessfull) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RTVEMenuLoginView_.super.postLoginGooglePlus(sucessfull);
            }

        }
        , 0);
    }

    @Override
    public void postLoginRtve(final boolean sucessfull) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RTVEMenuLoginView_.super.postLoginRtve(sucessfull);
            }

        }
        , 0);
    }

    @Override
    public void setViewsUserAsLogout() {
        // Wrapped the same way, which lets logout, running on a background thread, switch the
        // views at its end.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RTVEMenuLoginView_.super.setViewsUserAsLogout();
            }

        }
        , 0);
    }

    @Override
    public void setViewsUserAsLogin() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RTVEMenuLoginView_.super.setViewsUserAsLogin();
            }

        }
        , 0);
    }

    @Override
    public void logout() {
        // The whole base logout runs on a BackgroundExecutor thread, including the SDK sign-out
        // calls; the view switch at its end goes back through the main-thread override above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    RTVEMenuLoginView_.super.logout();
                } catch (Throwable e) {
                    // Throwables go to the default uncaught exception handler instead of being
                    // lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void loginRtve(final String usuario, final String password) {
        // loginRtve also runs off the main thread, with the same handling of throwables.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    RTVEMenuLoginView_.super.loginRtve(usuario, password);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
