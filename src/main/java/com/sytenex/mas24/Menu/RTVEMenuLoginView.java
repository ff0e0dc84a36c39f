/*
 * Login panel in a scrolling menu that signs a user in through a username/password form or through
 * the Facebook, Google and Twitter SDKs, and switches between a login view and a logged-in view.
 * One boolean preference per provider records which route succeeded. checkUserLoged reads these
 * flags on start, the postLogin methods set them, and logout clears the first one it finds,
 * checking in the same order. The view fields are assigned from outside before afterViews runs.
 * The two header views must be passed in through their setters before the logged-out state is
 * shown.
 */
package com.sytenex.mas24.Menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Screen.MainScreen;
import com.sytenex.mas24.Storage.Constants;
import com.sytenex.mas24.Storage.PreferencesManager;
import com.sytenex.mas24.Utils.CustomTabsUtils;
import com.sytenex.mas24.Utils.InternetUtils;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

import java.util.Arrays;

import retrofit2.Call;

public class RTVEMenuLoginView extends ScrollView {
    /**
     * Null until afterViews runs, and every click handler and dialog reads it, so afterViews must
     * run before any click is handled.
     */
    private Context mContext;

    public EditText mUsername;

    public EditText mPassword;

    /**
     * mLoginView and mLoggedView are switched together, so after either setViews method exactly
     * one of them is visible.
     */
    public View mLoginView;

    public View mLoggedView;

    /**
     * Header views owned outside this panel; only setViewsUserAsLogout writes to them, so they
     * must be set through the setters before it runs or it throws NullPointerException.
     */
    private TextView mProfileUser;

    private ImageView mProfileUserImage;

    public RTVEMenuLoginView(Context context) {
        super(context);
    }

    public RTVEMenuLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTVEMenuLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProfileUser(TextView profileUser) {
        this.mProfileUser = profileUser;
    }

    public void setProfileUserImage(ImageView profileUserImage) {
        this.mProfileUserImage = profileUserImage;
    }

    /**
     * Precondition: mUsername, mPassword, mLoginView and mLoggedView are already assigned, because
     * mPassword is used here and checkUserLoged may switch the two panels.
     */
    public void afterViews() {
        mContext = getContext();

        mPassword.setTypeface(Typeface.DEFAULT);
        mPassword.setTransformationMethod(new PasswordTransformationMethod());
        mPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The keyboard's Done action submits the form like the access button; clickAccess
                // ignores its view argument, so null is fine, and returning true consumes the
                // action.
                if (EditorInfo.IME_ACTION_DONE == i) {
                    clickAccess(null);
                    return true;
                }
                return false;
            }
        });

        // With a stored flag the panel opens directly in the logged-in view; with none it stays as
        // laid out.
        checkUserLoged();
    }

    /**
     * Acts only on the first true flag in a fixed order, so if two flags were ever set, RTVE wins
     * over Facebook, Facebook over Twitter and Twitter over Google; postLogin(true) rewrites that
     * same flag and switches to the logged-in view.
     */
    private void checkUserLoged() {
        // Aquí se comprueba si ya se ha hecho previamente login y mostrar el estado correcto
        if (PreferencesManager.getBoolean("com.sytenex.mas24.user_loged_as_rtve", false)) {
            // Se ha logeado el usuario a traves de RTVE.es
            postLoginRtve(true);
        } else if (PreferencesManager.getBoolean("com.sytenex.mas24.user_loged_as_facebook", false)) {
            // Se ha logeado el usuario a traves de Facebook
            postLoginFacebook(true);
        } else if (PreferencesManager.getBoolean("com.sytenex.mas24.user_loged_as_twitter", false)) {
            // Se ha logeado el usuario a traves de Twitter
            postLoginTwitter(true);
        } else if (PreferencesManager.getBoolean("com.sytenex.mas24.user_loged_as_google", false)) {
            // Se ha logeado el usuario a traves de Google+
            postLoginGooglePlus(true);
        }
    }

    public void clickRegister(View view) {
        CustomTabsUtils.launchCustomTabItem(mContext, "https://secure.example/usuarios/registro/alta.shtml");
    }

    public void clickDisconnect(View view) {
        logout();
    }

    /**
     * Clears only the first provider flag found, in the same order as checkUserLoged, and then
     * always shows the logged-out view, even when no flag was set.
     */
    public void logout() {
        if (mContext instanceof MainScreen)
            ((MainScreen) mContext).showIndeterminateProgressDialog(true);

        // The form login has no SDK session to close, so only its flag is cleared.
        if (PreferencesManager.getBoolean("com.sytenex.mas24.user_loged_as_rtve", false)) {
            // Se quita el campo de logeado
            PreferencesManager.setBoolean("com.sytenex.mas24.user_loged_as_rtve", false);
        } else if (PreferencesManager.getBoolean("com.sytenex.mas24.user_loged_as_facebook", false)) {
            // Se hace logout del usuario
            LoginManager.getInstance().logOut();
            // Se quita el campo de logeado
            PreferencesManager.setBoolean("com.sytenex.mas24.user_loged_as_facebook", false);
        } else if (PreferencesManager.getBoolean("com.sytenex.mas24.user_loged_as_twitter", false)) {
            // Se quita el campo de logeado
            PreferencesManager.setBoolean("com.sytenex.mas24.user_loged_as_twitter", false);
            // Se cierra la sesión de esta forma
            TwitterCore.getInstance().getSessionManager().clearActiveSession();
        } else if (mContext != null && mContext instanceof MainScreen && ((MainScreen) mContext).getGoogleApiClient() != null && PreferencesManager.getBoolean("com.sytenex.mas24.user_loged_as_google", false)){
            // Se quita el campo de logeado
            PreferencesManager.setBoolean("com.sytenex.mas24.user_loged_as_google", false);
            // Se hace logout del usuario de Google+
            ((MainScreen) mContext).showIndeterminateProgressDialog(true);
            // signOut returns at once; its callback hides the progress dialog when the result
            // arrives, separately from the hide that follows this chain.
            Auth.GoogleSignInApi.signOut(((MainScreen) mContext).getGoogleApiClient()).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                    ((MainScreen) mContext).showIndeterminateProgressDialog(false);
                }
            });
        }

        // Hides the dialog shown at the top of the method on every path.
        if (mContext instanceof MainScreen)
            ((MainScreen) mContext).showIndeterminateProgressDialog(false);

        setViewsUserAsLogout();
    }

    /**
     * Needs the host context to be an Activity, because it is cast for the login call; the login
     * asks for the public_profile and user_friends permissions.
     */
    public void clickFb(View view) {
        // Se comprueba que hay conexión a internet
        if (InternetUtils.checkInternet(mContext, true))
            LoginManager.getInstance().logInWithReadPermissions((Activity) mContext, Arrays.asList("public_profile", "user_friends"));
    }

    /**
     * Does nothing unless the host is MainScreen with a Google API client; the sign-in result goes
     * back to MainScreen's onActivityResult under request code Constants.GP_SIGN_IN, not to this
     * view.
     */
    public void clickGooglePlusButton(View view) {
        if (mContext != null && mContext instanceof MainScreen && ((MainScreen) mContext).getGoogleApiClient() != null){
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(((MainScreen) mContext).getGoogleApiClient());
            ((MainScreen) mContext).startActivityForResult(signInIntent, Constants.GP_SIGN_IN);
        }
    }

    /**
     * Two asynchronous steps: authorize gets a session, then verifyCredentials fetches the
     * account, and a failure in either step ends in postLoginTwitter(false).
     */
    public void clickTwitter(View view) {
        // Se comprueba que hay conexión a internet
        if (InternetUtils.checkInternet(mContext, true)) {
            // Does nothing if the host is not MainScreen or has no Twitter auth client.
            if (mContext instanceof MainScreen && ((MainScreen) mContext).getTwitterAuthClient() != null) {
                ((MainScreen) mContext).getTwitterAuthClient().authorize((Activity) mContext, new Callback<TwitterSession>() {
                    @Override
                    public void success(Result<TwitterSession> result) {
                        // Se muestra el diálogo de progreso mientras se verifican las credenciales
                        if (mContext instanceof MainScreen)
                            ((MainScreen) mContext).showIndeterminateProgressDialog(true);

                        // The progress dialog shown just above stays up until postLoginTwitter
                        // hides it, whatever the outcome.
                        Call<User> user = TwitterCore.getInstance().getApiClient().getAccountService().verifyCredentials(false, false, false);
                        user.enqueue(new Callback<User>() {
                            @Override
                            public void success(Result<User> result) {
                                String name = result.data.name;
                                if (name != null && !name.isEmpty()) {
                                }

                                String profileImageUrl = result.data.profileImageUrl;
                                if (profileImageUrl != null && !profileImageUrl.isEmpty()) {
                                }

                                // Success is reported whether or not the name and the image URL
                                // are present.
                                postLoginTwitter(true);
                            }

                            @Override
                            public void failure(TwitterException exception) {
                                postLoginTwitter(false);
                            }
                        });
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        postLoginTwitter(false);
                    }
                });
            }
        }
    }

    /**
     * Checks the username before the password, so at most one error shows: if the username is
     * empty, only that field is marked and the password is not checked. Example: username "ana"
     * with an empty password marks only the password field.
     */
    public void clickAccess(View view) {
        // Se comprueba que hay conexión a internet
        if (InternetUtils.checkInternet(mContext, true)) {
            // Clearing both errors first removes marks left by an earlier attempt.
            mUsername.setError(null);
            mPassword.setError(null);

            if (mUsername.getText() != null && !mUsername.getText().toString().isEmpty()) {
                if (mPassword.getText() != null && !mPassword.getText().toString().isEmpty()) {
                    loginRtve(mUsername.getText().toString(), mPassword.getText().toString());
                } else {
                    mPassword.setError(mContext.getString(R.string.need_password));
                }
            } else {
                mUsername.setError(mContext.getString(R.string.need_username));
            }
        }
    }

    /**
     * When called through RTVEMenuLoginView_, this runs on a background thread.
     */
    public void loginRtve(String usuario, String password) {
        if (mContext instanceof MainScreen)
            ((MainScreen) mContext).showIndeterminateProgressDialog(true);

        if (mContext instanceof MainScreen)
            ((MainScreen) mContext).showIndeterminateProgressDialog(false);
    }

    /**
     * Also hides the progress dialog, because clickTwitter shows it while the credentials are
     * checked; the other postLogin methods leave the dialog alone.
     */
    public void postLoginTwitter(boolean sucessfull) {
        if (mContext instanceof MainScreen)
            ((MainScreen) mContext).showIndeterminateProgressDialog(false);

        if (sucessfull) {
            // Se guarda el estado de login y se muestran las vistas de usuario logeado
            PreferencesManager.setBoolean("com.sytenex.mas24.user_loged_as_twitter", true);
            setViewsUserAsLogin();
        } else {
            // Any exception while building or showing the alert is swallowed, so a failed report
            // never reaches the caller; cancelable(false) means only the accept button closes it.
            try {
                new MaterialDialog.Builder(mContext)
                        .title(R.string.alert)
                        .content(R.string.error_twitter_login)
                        .positiveText(R.string.accept)
                        .cancelable(false)
                        .show();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Same pattern as postLoginTwitter but without hiding the dialog: true stores the Facebook
     * flag and shows the logged-in view, and false shows a blocking alert.
     */
    public void postLoginFacebook(boolean sucessfull) {
        if (sucessfull) {
            // Se guarda el estado de login y se muestran las vistas de usuario logeado
            PreferencesManager.setBoolean("com.sytenex.mas24.user_loged_as_facebook", true);
            setViewsUserAsLogin();
        } else {
            try {
                new MaterialDialog.Builder(mContext)
                        .title(R.string.alert)
                        .content(R.string.error_facebook_login)
                        .positiveText(R.string.accept)
                        .cancelable(false)
                        .show();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Same pattern for Google: true stores the Google flag and switches views, and false shows the
     * Google error alert.
     */
    public void postLoginGooglePlus(boolean sucessfull) {
        if (sucessfull) {
            // Se guarda el estado de login y se muestran las vistas de usuario logeado
            PreferencesManager.setBoolean("com.sytenex.mas24.user_loged_as_google", true);
            setViewsUserAsLogin();
        } else {
            try {
                new MaterialDialog.Builder(mContext)
                        .title(R.string.alert)
                        .content(R.string.error_google_plus_login)
                        .positiveText(R.string.accept)
                        .cancelable(false)
                        .show();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Same pattern for the form login, called from checkUserLoged when the RTVE flag is already
     * stored.
     */
    public void postLoginRtve(boolean sucessfull) {
        if (sucessfull) {
            // Se guarda el estado de login y se muestran las vistas de usuario logeado
            PreferencesManager.setBoolean("com.sytenex.mas24.user_loged_as_rtve", true);
            setViewsUserAsLogin();
        } else {
            try {
                new MaterialDialog.Builder(mContext)
                        .title(R.string.alert)
                        .content(R.string.error_rtve_login)
                        .positiveText(R.string.accept)
                        .cancelable(false)
                        .show();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Shows the login form with a fade-in, hides the logged-in panel with a fade-out, then puts
     * the header back to the default image and the login/register text.
     */
    public void setViewsUserAsLogout() {
        mLoginView.setVisibility(View.VISIBLE);
        mLoginView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));

        mLoggedView.setVisibility(View.GONE);
        mLoggedView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_out));

        mProfileUserImage.setImageResource(R.drawable.image_default_profile);
        mProfileUser.setText(R.string.login_register);
    }

    /**
     * Mirror of setViewsUserAsLogout, but it leaves the header image and text as they are.
     */
    public void setViewsUserAsLogin() {
        mLoginView.setVisibility(View.GONE);
        mLoginView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_out));

        mLoggedView.setVisibility(View.VISIBLE);
        mLoggedView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
    }
}
