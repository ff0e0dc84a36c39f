/*
 * Stand-in for the Casty library (pl.droidsonroids.casty), which no registry here serves. Written
 * from its callers (MainScreen, SectionScreen, DetailScreen, PlayerCoreActivity): a thin layer over
 * the Cast framework's shared CastContext that tells an activity when a cast session connects or
 * ends, sets up its MediaRouteButton and plays media on the cast device. Where the Cast framework
 * cannot start (no Google Play services, no options provider), it stays disconnected.
 */
package pl.droidsonroids.casty;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;

public class Casty {

    public interface OnConnectChangeListener {
        void onConnected();

        void onDisconnected();
    }

    private final Activity mActivity;
    private final CastContext mCastContext;
    private final CastStateListener mCastStateListener;
    private final CastyPlayer mPlayer = new CastyPlayer(this);
    private OnConnectChangeListener mOnConnectChangeListener;

    private final SessionManagerListener<CastSession> mSessionListener = new SessionManagerListener<CastSession>() {
        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            connected();
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            connected();
        }

        @Override
        public void onSessionEnded(CastSession session, int error) {
            disconnected();
        }

        @Override
        public void onSessionStarting(CastSession session) {
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionEnding(CastSession session) {
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
        }
    };

    public static Casty create(Activity activity) {
        return new Casty(activity, null);
    }

    /** Also reports the cast state (devices found, connecting, connected) to the listener. */
    public static Casty create(Activity activity, CastStateListener castStateListener) {
        return new Casty(activity, castStateListener);
    }

    private Casty(Activity activity, CastStateListener castStateListener) {
        mActivity = activity;
        mCastStateListener = castStateListener;
        CastContext castContext;
        try {
            castContext = CastContext.getSharedInstance(activity);
        } catch (RuntimeException e) {
            castContext = null;
        }
        mCastContext = castContext;
        if (mCastContext == null) {
            return;
        }
        mCastContext.getSessionManager().addSessionManagerListener(mSessionListener, CastSession.class);
        if (mCastStateListener != null) {
            mCastContext.addCastStateListener(mCastStateListener);
        }
        // The Casty library adds its session listener only while this activity is resumed,
        // removing it on pause and adding it again on resume. This stub adds its listeners once,
        // here, and keeps them until the activity is destroyed, so a paused activity still gets
        // onConnected and onDisconnected.
        activity.getApplication().registerActivityLifecycleCallbacks(new LifecycleCallbacks());
    }

    public void setOnConnectChangeListener(OnConnectChangeListener listener) {
        mOnConnectChangeListener = listener;
    }

    /** Lets the button pick a cast device (it stays hidden while no device is found). */
    public void setUpMediaRouteButton(MediaRouteButton mediaRouteButton) {
        if (mCastContext != null && mediaRouteButton != null) {
            CastButtonFactory.setUpMediaRouteButton(mActivity, mediaRouteButton);
        }
    }

    public boolean isConnected() {
        CastSession session = getCastSession();
        return session != null && session.isConnected();
    }

    public CastyPlayer getPlayer() {
        return mPlayer;
    }

    CastSession getCastSession() {
        if (mCastContext == null) {
            return null;
        }
        SessionManager sessionManager = mCastContext.getSessionManager();
        return sessionManager.getCurrentCastSession();
    }

    private void connected() {
        if (mOnConnectChangeListener != null) {
            mOnConnectChangeListener.onConnected();
        }
    }

    private void disconnected() {
        if (mOnConnectChangeListener != null) {
            mOnConnectChangeListener.onDisconnected();
        }
    }

    /** Stops the listeners when the activity that created this is destroyed. */
    private class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity != mActivity) {
                return;
            }
            mCastContext.getSessionManager().removeSessionManagerListener(mSessionListener, CastSession.class);
            if (mCastStateListener != null) {
                mCastContext.removeCastStateListener(mCastStateListener);
            }
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
