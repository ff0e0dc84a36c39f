/*
 * Main activity of the app. It hosts a drawer menu whose item clicks swap one fragment at a time
 * into the flContent container, a search bar that lays a search fragment over that content, a
 * filter dialog for section content, and Cast plus local audio playback. After the views are
 * bound, a repeating timer marks the cached app structure as stale. The next resume with
 * connectivity fetches a newer structure version, stores it and offers a restart through the
 * splash screen. Audio resolution callbacks send playback either to the connected Cast receiver or
 * to the shared local player singleton, and the Cast connect handler hands locally playing audio
 * over by resolving it again. Activity results are split among the Facebook, Google sign-in and
 * Twitter clients.
 */
package com.sytenex.mas24.Screen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.mediarouter.app.MediaRouteButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.images.WebImage;
import com.google.android.material.navigation.NavigationView;
import com.sytenex.mas24.Dialog.ConfigurationDialog;
import com.sytenex.mas24.Fragment.FragmentConfiguration_;
import com.sytenex.mas24.Fragment.FragmentDirectos_;
import com.sytenex.mas24.Fragment.FragmentFavorites;
import com.sytenex.mas24.Fragment.FragmentHome;
import com.sytenex.mas24.Fragment.FragmentInfo;
import com.sytenex.mas24.Fragment.FragmentMain;
import com.sytenex.mas24.Fragment.FragmentMain_;
import com.sytenex.mas24.Fragment.FragmentSearch;
import com.sytenex.mas24.Fragment.FragmentSearch_;
import com.sytenex.mas24.Fragment.FragmentSection;
import com.sytenex.mas24.Fragment.FragmentSection_;
import com.sytenex.mas24.Fragment.FragmentShowcase_;
import com.sytenex.mas24.Fragment.FragmentWeather_;
import com.sytenex.mas24.Fragment.FragmentWeb_;
import com.sytenex.mas24.Interfaces.RTVEMenuItemClickListener;
import com.sytenex.mas24.Menu.RTVEMenuHeaderView;
import com.sytenex.mas24.Menu.RTVEMenuLoginView;
import com.sytenex.mas24.Menu.RTVEMenuView;
import com.sytenex.mas24.Network.Calls;
import com.sytenex.mas24.ParseObjects.App.DirectoRadio;
import com.sytenex.mas24.ParseObjects.App.Elementos;
import com.sytenex.mas24.ParseObjects.App.Estructura;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Screen.PlayerCore.ZtnerUtils;
import com.sytenex.mas24.Services.AudioPlayerFocusService;
import com.sytenex.mas24.Singleton.InformativosAudioPlayer;
import com.sytenex.mas24.Storage.Constants;
import com.sytenex.mas24.Storage.MemoryStorage;
import com.sytenex.mas24.Storage.PreferencesManager;
import com.sytenex.mas24.Utils.CustomTabsUtils;
import com.sytenex.mas24.Utils.DeviceUtils;
import com.sytenex.mas24.Utils.ImageUtils;
import com.sytenex.mas24.Utils.InternetUtils;
import com.sytenex.mas24.Utils.StatsManagerUtils;
import com.sytenex.mas24.Wrapper.ApartadosWrapper;
import com.sytenex.stats.StatsManage;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.androidannotations.annotations.AfterViews;

import java.util.ArrayList;

import pl.droidsonroids.casty.Casty;
import pl.droidsonroids.casty.ExpandedControlsActivity;

import st.lowlevel.storo.Storo;

/**
 * Serves as the drawer menu's click listener, the Casty connect listener and the Cast state
 * listener, and overrides both onAudioResolved variants so resolved audio URLs can be played here.
 */
public class MainScreen extends MediaScreen implements RTVEMenuItemClickListener, Casty.OnConnectChangeListener, CastStateListener {

    public DrawerLayout mDrawerLayout;
    public RTVEMenuView mMenuView;
    public RTVEMenuHeaderView mMenuHeaderView;
    public RTVEMenuLoginView mMenuLoginView;
    public View mMenuLoginViewBg;
    public TextView mEtSearcher;
    public View mSearchToolbar;

    public NavigationView mNavigationView;

    /**
     * Holds a filter constant, not a dialog row; 0 is shared by both and stands for the first
     * dialog entry. It is reset to 0 whenever a menu item loads a new fragment.
     */
    private int mLastFilterSelected = 0;

    /**
     * Most recent main and section fragments created by this activity. Each is replaced only when
     * a new fragment of the same type is created, so it can outlive the fragment currently shown
     * in flContent.
     */
    private FragmentMain mFragmentMain;
    private FragmentSection mFragmentSection;
    private FragmentSearch mSearchfragment;

    /**
     * Raised by the repeating timer and cleared by refreshEstructure; it is checked only in
     * onResume, not when the timer fires.
     */
    private boolean REFRESH_ESTRUCTURE = false;
    private Handler mRefreshEstructureHandler = new Handler();
    private Runnable mRefreshEstructureRunnable;

    private CallbackManager mCallbackManager;
    private TwitterAuthClient mTwitterAuthClient;
    private GoogleApiClient mGoogleApiClient;

    /**
     * Title of the last menu item that loaded a fragment; it starts empty. Choosing an item with
     * the same title again only closes the drawer.
     */
    private String mCurrentMenuItemTitle = "";

    private Fragment mLastFragmentShowing;

    private IntroductoryOverlay mIntroductoryOverlay;

    public MediaRouteButton mMediaRouteButton;
    public ViewStub mCastViewStub;

    private Casty mCasty;

    /**
     * Runs once AndroidAnnotations has bound the views, so the view fields are usable here. The
     * refresh timer is armed before the first fragment is placed, and the configuration dialog
     * check runs last.
     */
    @AfterViews
    public void afterViews() {

        // Tablets are locked to sensor-driven landscape, phones to portrait.
        if (DeviceUtils.isTablet(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        mRoot = findViewById(R.id.root);

        // Registers this activity so menu item clicks arrive in onMenuItemClick, then rebuilds the
        // menu entries.
        mMenuView.setRtveMenuItemClickListener(this);
        mMenuView.refreshLateralMenu();

        launchTimerRefreshEstructure();

        if (mEtSearcher != null) {
            mEtSearcher.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    // Searching starts at three characters: typing "ab" sends nothing, "abc" sends
                    // a query. The query text is read from the field itself, and nothing is sent
                    // while no search fragment exists yet.
                    if (charSequence.length() >= 3) {
                        if (mSearchfragment != null) {
                            mSearchfragment.newSearch(mEtSearcher.getText().toString());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

        setupCasty();

        try {
            // FragmentMain_ is created by reflection. If that throws, the error is swallowed,
            // mFragmentMain stays null and no first fragment is placed.
            mLastFragmentShowing = mFragmentMain = FragmentMain_.class.newInstance();
        } catch (Exception e) {

        }

        if (mFragmentMain != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.flContent, mFragmentMain).commit();
        }

        inflateCastMiniController();

        checkTabletConfig();
    }

    private void checkTabletConfig() {
        // The configuration dialog is shown at every start until this preference is true. A dialog
        // that the system restored is already showing.
        if (!PreferencesManager.getBoolean("com.sytenex.mas24.is_configure_app", false)
                && getSupportFragmentManager().findFragmentByTag(ConfigurationDialog.TAG) == null) {
            ConfigurationDialog configurationDialog = new ConfigurationDialog(this);
            configurationDialog.show(getSupportFragmentManager(), "ConfigurationDialog");

        }
    }

    /**
     * Any exception here is swallowed, leaving mCasty null or only partly set up; getCasty callers
     * and the onAudioResolved methods check for null before using it.
     */
    private void setupCasty() {
        try {
            mCasty = Casty.create(this, this);
            mCasty.setOnConnectChangeListener(this);
            Drawable mediaRouteButtonIcon = getMediaRouteButtonDrawable(this);
            // The theme's remote indicator drawable is tinted white before it is handed to the
            // button, and then Casty sets the button up.
            DrawableCompat.setTint(mediaRouteButtonIcon, Color.parseColor("#FFFFFF"));
            mMediaRouteButton.setRemoteIndicatorDrawable(mediaRouteButtonIcon);
            mCasty.setUpMediaRouteButton(mMediaRouteButton);
        } catch (Exception exc) {
        }
    }

    /**
     * Reads the external-route-enabled drawable from the MediaRouter theme through the
     * mediaRouteButtonStyle attribute. The TypedArray is recycled once the drawable has been read.
     */
    private Drawable getMediaRouteButtonDrawable(Context context) {
        TypedArray a = new ContextThemeWrapper(context, R.style.Theme_MediaRouter)
                .obtainStyledAttributes(null, androidx.mediarouter.R.styleable.MediaRouteButton, R.attr.mediaRouteButtonStyle, 0);
        Drawable d = a.getDrawable(androidx.mediarouter.R.styleable.MediaRouteButton_externalRouteEnabledDrawable);
        a.recycle();
        return d;
    }

    public void clickFilter(View view) {

        // Maps the stored filter id to its position in the dialog list
        int position = mLastFilterSelected;
        // For example, a stored FILTRO_ENTREVISTA preselects row 2, and a stored 0 preselects row
        // 0.
        switch (mLastFilterSelected) {

            case 0:
                position = 0;
                break;

            case Constants.FILTRO_COMPLETOS:
                position = 1;
                break;

            case Constants.FILTRO_ENTREVISTA:
                position = 2;
                break;

            case Constants.FILTRO_FRAGMENTOS:
                position = 3;
                break;
        }

        try {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

            // Without a section fragment the dialog uses the fixed resource list; otherwise the
            // section supplies its own labels. Either way the rows map back to filters through the
            // switch below.
            if (mFragmentSection == null) {
                builder.items(R.array.others_programs_filter_items);
            } else {
                builder.items(mFragmentSection.getFilterValues());
            }

            // Rows 1 to 3 are stored as their filter constants, and any other row, including 0, is
            // stored as the raw index. So picking row 3 stores FILTRO_FRAGMENTOS and picking row 0
            // stores 0.
            builder.itemsCallbackSingleChoice(position, (dialog, itemView, which, text) -> {
                switch (which) {

                    case 1:
                        mLastFilterSelected = Constants.FILTRO_COMPLETOS;
                        break;

                    case 2:
                        mLastFilterSelected = Constants.FILTRO_ENTREVISTA;
                        break;

                    case 3:
                        mLastFilterSelected = Constants.FILTRO_FRAGMENTOS;
                        break;

                    default:
                        mLastFilterSelected = which;
                        break;
                }

                // The section is refreshed only after the new value is stored, so
                // getLastFilterSelected already returns the new filter during the refresh.
                if (mFragmentSection != null) {
                    mFragmentSection.onRefresh();
                }

                // Returning true lets the dialog accept the chosen row.
                return true;

            }).positiveText(R.string.accept).negativeText(R.string.cancel).show();

        } catch (Exception e) {
        }
    }

    /**
     * Reloads every "misnoticias" view. That covers the pager pages of the main fragment that are
     * FragmentHome with that section type, and the last section fragment when its type is
     * "misnoticias".
     */
    public void refreshMisNoticiasTablet() {

        if (mFragmentMain != null) {

            FragmentMain.SectionPagerAdapter sectionPagerAdapter = mFragmentMain.getSectionPagerAdapter();

            if (sectionPagerAdapter != null) {

                for (int i = 0; i < sectionPagerAdapter.getCount(); i++) {

                    Fragment fragment = sectionPagerAdapter.getItem(i);

                    if (fragment != null && fragment instanceof FragmentHome) {

                        FragmentHome fragmentHome = (FragmentHome) fragment;

                        // The section and its type are null-checked first. The match ignores case
                        // here, while the check on the section fragment below is an exact equals.
                        if (fragmentHome.getSection() != null && fragmentHome.getSection().getTipo() != null && fragmentHome.getSection().getTipo().equalsIgnoreCase("misnoticias")) {
                            fragmentHome.reloadFragment();
                        }
                    }
                }
            }
        }

        if (mFragmentSection != null) {

            if (mFragmentSection.mSectionType.equals("misnoticias")) {
                mFragmentSection.onRefresh();
            }
        }
    }

    public void clickToggle(View view) {
        openDrawer();
    }

    private void openDrawer() {
        mDrawerLayout.openDrawer(Gravity.START);
    }

    /**
     * The title text and the R.id.title view are shown one at a time. Passing null shows
     * R.id.title and hides the text, while any non-null string, even an empty one, shows the text.
     * The search and filter flags toggle those toolbar buttons, and each view is skipped if the
     * layout lacks it.
     */
    private void setTitle(String title, boolean search, boolean filter) {

        View viewTitle = findViewById(R.id.title);
        if (viewTitle != null) {
            viewTitle.setVisibility(title == null ? View.VISIBLE : View.GONE);
        }
        TextView textView = (TextView) findViewById(R.id.titleTxt);
        if (textView != null) {

            textView.setText(title);
            textView.setVisibility(title != null ? View.VISIBLE : View.GONE);
        }
        View searchView = findViewById(R.id.search);
        if (searchView != null) {
            searchView.setVisibility(search ? View.VISIBLE : View.GONE);
        }
        View filterView = findViewById(R.id.filter);
        if (filterView != null) {
            filterView.setVisibility(filter ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Picks the fragment class, its arguments and the toolbar state from the item type. The
     * fragment is swapped into flContent only if the type produced a class and the title differs
     * from the stored one. Items with a null type or an unknown type load nothing but still close
     * the drawer.
     */
    @Override
    public void onMenuItemClick(Elementos elementos) {

        Class<?> callingFragment = null;
        Bundle args = new Bundle();

        String titleMenuItem = "";

        if (elementos.getTipo() != null) {

            titleMenuItem = elementos.getTitulo() != null ? elementos.getTitulo() : "";

            switch (elementos.getTipo()) {

                // Opens the feed in a Custom Tab and records a screen view. No fragment class is
                // set, so the current content stays.
                case "html":

                    if (elementos.getFeed() != null) {
                        CustomTabsUtils.launchCustomTabItem(this, elementos.getFeed());
                    }

                    StatsManagerUtils.sendScreenView(this, elementos.getTitulo(), null);
                    break;

                case "programas":
                    callingFragment = FragmentShowcase_.class;
                    args.putString("com.sytenex.mas24.KEY_SHOWCASE_URL_SCREEN", elementos.getFeed());
                    setTitle(titleMenuItem, false, false);
                    // Shows the search button again after setTitle hid it; unlike setTitle, this
                    // lookup has no null check, so R.id.search must exist in the layout.
                    findViewById(R.id.search).setVisibility(View.VISIBLE);
                    break;
                case "directosTV":
                    callingFragment = FragmentDirectos_.class;
                    args.putString("com.sytenex.mas24.KEY_SHOWCASE_URL_SCREEN_DIRECTOS_TV", elementos.getFeed());
                    setTitle(titleMenuItem, false, false);
                    break;
                case "directos":
                    callingFragment = FragmentDirectos_.class;
                    args.putString("com.sytenex.mas24.KEY_SHOWCASE_URL_SCREEN", elementos.getFeed());
                    setTitle(titleMenuItem, false, false);
                    break;
                // The home page hides the text title and shows the R.id.title view. Its title
                // argument becomes the fixed string "Portada" instead of the item title.
                case "home":
                    callingFragment = FragmentMain_.class;
                    setTitle(null, false, false);
                    titleMenuItem = "Portada";
                    break;
                case "json":
                    callingFragment = FragmentSection_.class;
                    args.putString("com.sytenex.mas24.KEY_SECTION_SECTION_TYPE", "json");
                    args.putString("com.sytenex.mas24.KEY_SECTION_SECTION_URL", elementos.getFeed());
                    // The filter button appears only when the feed URL contains "videos"; a null
                    // or empty feed hides it.
                    setTitle(titleMenuItem, false, elementos.getFeed() != null && !elementos.getFeed().isEmpty() && elementos.getFeed().contains("videos"));
                    break;
                // A null feed leaves no fragment chosen, so nothing is loaded. The web URL goes
                // under its own key, whose prefix differs from the other argument keys.
                case "htmlinApp":
                    if (elementos.getFeed() != null) {
                        callingFragment = FragmentWeb_.class;
                        setTitle(elementos.getTitulo(), false, false);
                        args.putString("com.sytenex.mastdp.KEY_WEB_URL", elementos.getFeed());
                    }
                    break;
                case "misnoticias":
                    callingFragment = FragmentSection_.class;
                    args.putString("com.sytenex.mas24.KEY_SECTION_SECTION_TYPE", "misnoticias");
                    setTitle(titleMenuItem, false, false);
                    break;
                case "videos":
                    callingFragment = FragmentSection_.class;
                    args.putString("com.sytenex.mas24.KEY_SECTION_SECTION_TYPE", "videos");
                    args.putString("com.sytenex.mas24.KEY_SECTION_SECTION_URL", elementos.getFeed());
                    setTitle(titleMenuItem, false, true);
                    break;
                case "favoritos":
                    callingFragment = FragmentFavorites.class;
                    setTitle(titleMenuItem, false, false);
                    break;
                case "scraper":
                    callingFragment = FragmentSection_.class;
                    args.putString("com.sytenex.mas24.KEY_SECTION_SECTION_TYPE", "scraper");
                    args.putString("com.sytenex.mas24.KEY_SECTION_SECTION_URL", elementos.getFeed());

                    // The sub-sections are passed only when the list is non-empty, copied into a
                    // new ArrayList and wrapped in ApartadosWrapper so they fit putSerializable.
                    if (elementos.getApartados() != null && !elementos.getApartados().isEmpty()) {
                        args.putSerializable("com.sytenex.mas24.KEY_SECTION_APARTADOS", new ApartadosWrapper(new ArrayList<>(elementos.getApartados())));
                    }
                    setTitle(titleMenuItem, false, false);
                    break;
                case "tiempo":
                    callingFragment = FragmentWeather_.class;
                    setTitle(titleMenuItem, false, false);
                    break;
                case "informacion":
                    callingFragment = FragmentInfo.class;
                    setTitle(titleMenuItem, false, false);
                    break;
                // Tablets get the configuration dialog over the current content with no fragment
                // change; phones get the configuration fragment.
                case "configuracion":

                    if (DeviceUtils.isTablet(this)) {
                        ConfigurationDialog configurationDialog = new ConfigurationDialog(this);
                        configurationDialog.show(getSupportFragmentManager(), "ConfigurationDialog");
                    } else {
                        callingFragment = FragmentConfiguration_.class;
                        setTitle(titleMenuItem, false, false);
                    }
                    break;

            }

            // Every item with a type gets the title argument, even types that load no fragment.
            args.putString("com.sytenex.mas24.KEY_SECTION_SECTION_TITLE", titleMenuItem);
        }

        // For example, tapping an item titled "Videos" twice loads it once, and the second tap
        // only closes the drawer. The stored title is updated before the fragment is built.
        if (callingFragment != null && !mCurrentMenuItemTitle.equals(elementos.getTitulo())) {

            mCurrentMenuItemTitle = elementos.getTitulo() != null ? elementos.getTitulo() : "";

            Fragment fragment = null;

            try {
                fragment = (Fragment) callingFragment.newInstance();
                mLastFragmentShowing = fragment;

                // Keeps typed references so refreshMisNoticiasTablet and clickFilter can reach the
                // latest main or section fragment.
                if (fragment instanceof FragmentMain) {
                    mFragmentMain = (FragmentMain) fragment;
                } else if (fragment instanceof FragmentSection) {
                    mFragmentSection = (FragmentSection) fragment;
                }

                fragment.setArguments(args);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // A newly loaded screen starts unfiltered, so the filter dialog preselects row 0 next
            // time.
            mLastFilterSelected = 0;

            FragmentManager fragmentManager = getSupportFragmentManager();

            fragmentManager.beginTransaction().replace(R.id.flContent, fragment).commit();

            // Runs the replace at once, so the new fragment is attached before this method
            // returns.
            fragmentManager.executePendingTransactions();
        }

        // The drawer closes on every path, including items that only open a browser tab or a
        // dialog.
        mDrawerLayout.closeDrawers();
    }

    public void showMenuView(boolean show) {
        if (mMenuView != null) {
            mMenuView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showLoginView(boolean show) {

        if (mMenuLoginView != null) {
            mMenuLoginView.setVisibility(show ? View.VISIBLE : View.GONE);
            // The panel and its background are toggled and animated together. mMenuLoginViewBg has
            // no null check of its own, so it must exist whenever mMenuLoginView does.
            mMenuLoginView.startAnimation(AnimationUtils.loadAnimation(this, show ? R.anim.view_show : R.anim.view_hide));

            mMenuLoginViewBg.setVisibility(show ? View.VISIBLE : View.GONE);
            mMenuLoginViewBg.startAnimation(AnimationUtils.loadAnimation(this, show ? R.anim.view_show : R.anim.view_hide));
        }
    }

    /**
     * The interval is the structure's expiration time in seconds, with a floor of 60. An
     * expiration of 30 gives 60 s, 300 gives 300 s (300000 ms), and with no stored structure it is
     * 60 s.
     */
    private void launchTimerRefreshEstructure() {
        int REFRESH_ESTRUCTURE_MIN_TIME = 60;

        int time = 0;

        Estructura estructura = MemoryStorage.getEstructura();

        if (estructura != null) {
            time = MemoryStorage.getEstructura().getTiempoExpiracion() >= REFRESH_ESTRUCTURE_MIN_TIME ? MemoryStorage.getEstructura().getTiempoExpiracion() : REFRESH_ESTRUCTURE_MIN_TIME;
        } else {
            time = REFRESH_ESTRUCTURE_MIN_TIME;
        }

        // A new Handler replaces the field's initial one, and onDestroy removes the runnable from
        // this same handler it is posted to.
        mRefreshEstructureHandler = new Handler();

        final int finalTime = time;

        // The runnable only raises the flag and reposts itself with the same interval, so it
        // repeats until onDestroy removes it.
        mRefreshEstructureRunnable = new Runnable() {
            @Override
            public void run() {
                REFRESH_ESTRUCTURE = true;

                mRefreshEstructureHandler.postDelayed(mRefreshEstructureRunnable, finalTime * 1000);
            }
        };

        mRefreshEstructureHandler.postDelayed(mRefreshEstructureRunnable, finalTime * 1000);
    }

    /**
     * Clears the flag first, so one expiry leads to one refresh. It sends the cached version to
     * Calls.getEstructura and acts only when the answer has a strictly higher version. An equal or
     * lower version, a null answer or a failed Storo write ends with no prompt. With no cached
     * structure nothing is fetched.
     */
    protected void refreshEstructure() {

        REFRESH_ESTRUCTURE = false;

        showIndeterminateProgressDialog(true);

        Estructura estructura = MemoryStorage.getEstructura();

        if (estructura != null) {
            Estructura newEstructura = Calls.getEstructura(estructura.getVersion());
            if (newEstructura != null && newEstructura.getVersion() > estructura.getVersion()) {
                if (Storo.put("com.sytenex.mas24.estructura", newEstructura).execute()) {
                    // This runs on a background thread; the prompt is built on the main thread.
                    runOnUiThread(() -> postRefreshEstructure(true));
                } else {
                    postRefreshEstructure(false);
                }
            } else {
                postRefreshEstructure(false);
            }
        }

        showIndeterminateProgressDialog(false);
    }

    /**
     * Does nothing for false. For true it shows a non-cancelable alert whose only button starts
     * SplashScreen_ and finishes this activity. Exceptions while building the dialog are ignored.
     */
    protected void postRefreshEstructure(boolean refresh) {

        if (refresh) {

            try {
                new MaterialDialog.Builder(this).title(R.string.alert).content(R.string.app_estructure_has_changed).positiveText(R.string.accept).cancelable(false).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        SplashScreen_.intent(MainScreen.this).start();
                        MainScreen.this.finish();
                    }
                }).show();

            } catch (Exception e) {
            }
        }
    }


    /**
     * Back moves the whole task to the background instead of finishing this activity; finish is
     * used only if moving fails.
     */
    @Override
    public void onBackPressed() {

        try {
            moveTaskToBack(true);
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Statistics resume on every resume. The structure refresh runs only when DO_ON_RESUME is set,
     * the internet check passes and the timer has raised the flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatsManage.resumeActivity(this);
        if (DO_ON_RESUME) {
            if (InternetUtils.checkInternet(this, false) && REFRESH_ESTRUCTURE) {
                refreshEstructure();
            }
        }
    }

    /**
     * Shows and animates the search bar, then adds the search fragment on top of the current
     * content rather than replacing it. Removing it later shows the previous screen again.
     */
    public void clickSearch(View view) {

        if (mSearchToolbar != null) {
            mSearchToolbar.setVisibility(View.VISIBLE);

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.bar_show);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mSearchToolbar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mEtSearcher != null) {
                        mEtSearcher.requestFocus();
                        InputMethodManager inputMethodManager = (InputMethodManager) MainScreen.this.getSystemService(MainScreen.this.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(mEtSearcher, InputMethodManager.SHOW_IMPLICIT);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            mSearchToolbar.startAnimation(animation);

            try {

                // The same search fragment instance is reused across openings, so the text watcher
                // set in afterViews keeps reaching it.
                if (mSearchfragment == null) {
                    mSearchfragment = FragmentSearch_.class.newInstance();
                }

                FragmentManager fragmentManager = this.getSupportFragmentManager();

                fragmentManager.beginTransaction().add(R.id.flContent, mSearchfragment).commit();

                fragmentManager.executePendingTransactions();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reverses clickSearch. The keyboard is hidden and the field cleared when the hide animation
     * starts, the bar becomes gone when it ends, and the search fragment is removed synchronously
     * with commitNow.
     */
    public void clickCloseSearch(View view) {

        if (mSearchToolbar != null) {
            final Animation animationBarHide = AnimationUtils.loadAnimation(this,
                    R.anim.bar_hide);
            animationBarHide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (mEtSearcher != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) MainScreen.this.getSystemService(MainScreen.this.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(MainScreen.this.getCurrentFocus().getWindowToken(), 0);
                        // Clearing the text calls onTextChanged with length 0, below the
                        // three-character threshold, so no search is sent.
                        mEtSearcher.setText("");
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mSearchToolbar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            mSearchToolbar.startAnimation(animationBarHide);

            FragmentManager fragmentManager = this.getSupportFragmentManager();

            fragmentManager.beginTransaction().remove(mSearchfragment).commitNow();
        }
    }

    /**
     * A tap on a non-empty field clears it; a tap on an empty field closes the search bar.
     */
    public void clickCleanSearch(View view) {

        if (mEtSearcher.getText().toString().equals("")) {
            clickCloseSearch(view);
        } else {
            mEtSearcher.setText("");
        }
    }

    /**
     * The overlay is built and shown on a later message of the current thread's looper.
     * setSingleTime makes the Cast library show it only once, and the dismiss listener drops the
     * reference.
     */
    private void showIntroductoryOverlay() {
        if (mMediaRouteButton != null) {
            new Handler().post(() -> {
                mIntroductoryOverlay = new IntroductoryOverlay.Builder(MainScreen.this, mMediaRouteButton)
                        .setTitleText(R.string.chromecast_introductory_overlay)
                        .setSingleTime()
                        .setOnOverlayDismissedListener(() -> mIntroductoryOverlay = null)
                        .build();

                mIntroductoryOverlay.show();
            });
        }
    }

    public TwitterAuthClient getTwitterAuthClient() {
        return mTwitterAuthClient;
    }

    public GoogleApiClient getGoogleApiClient() {
        return mGoogleApiClient;
    }

    /**
     * Returns a filter constant or 0, not a dialog row.
     */
    public int getLastFilterSelected() {
        return mLastFilterSelected;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Facebook request codes are handled first. Constants.GP_SIGN_IN is handled as a Google
        // sign-in result, and every other code is passed to the Twitter client.
        if (mCallbackManager != null && FacebookSdk.isFacebookRequestCode(requestCode)) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        } else {

            if (requestCode == Constants.GP_SIGN_IN) {

                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                // A successful result with an account reports success to the login view; an
                // unsuccessful result or a missing account reports failure.
                if (result.isSuccess()) {
                    // Signed in successfully, show authenticated UI.
                    GoogleSignInAccount acct = result.getSignInAccount();
                    if (acct != null) {
                        String personName = acct.getDisplayName();
                        if (personName != null && !personName.isEmpty()) {

                        }
                        String personPhotoUrl = acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : null;
                        if (personPhotoUrl != null && !personPhotoUrl.isEmpty()) {
                        }

                        if (mMenuLoginView != null) {
                            mMenuLoginView.postLoginGooglePlus(true);
                        }
                    } else {
                        if (mMenuLoginView != null) {
                            mMenuLoginView.postLoginGooglePlus(false);
                        }
                    }
                } else {
                    if (mMenuLoginView != null) {
                        mMenuLoginView.postLoginGooglePlus(false);
                    }
                }
            } else {
                if (mTwitterAuthClient != null) {
                    mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Pairs with StatsManage.resumeActivity in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatsManage.pauseActivity();
    }

    /**
     * The player service is unbound and the audio focus service stopped, with errors ignored. The
     * repeating structure timer is cancelled before the parent's onDestroy runs.
     */
    @Override
    protected void onDestroy() {

        try {
            if (PLAY_SERVICE_CONNECTION != null) {
                unbindService(PLAY_SERVICE_CONNECTION);
            }

            stopService(new Intent(this, AudioPlayerFocusService.class));

        } catch (Exception e) {

        }

        if (mRefreshEstructureHandler != null && mRefreshEstructureRunnable != null) {
            mRefreshEstructureHandler.removeCallbacks(mRefreshEstructureRunnable);
        }

        super.onDestroy();
    }

    /**
     * Waits 2000 ms after connecting, then hands playback to the receiver. A receiver already in a
     * non-idle state opens ExpandedControlsActivity. Otherwise, if the local player is playing,
     * local playback is stopped on the UI thread and the current item or live radio is resolved
     * again, passing whether Casty is connected.
     */
    @Override
    public void onConnected() {

        Handler handler = new Handler();

        handler.postDelayed(() -> {

            RemoteMediaClient remoteMediaClient = mCasty.getPlayer().getRemoteMediaClient();

            if (remoteMediaClient != null) {

                if (MediaStatus.PLAYER_STATE_IDLE != remoteMediaClient.getPlayerState()) {
                    runOnUiThread(() -> MainScreen.this.startActivity(new Intent(MainScreen.this, ExpandedControlsActivity.class)));
                } else {

                    if (InformativosAudioPlayer.getInstance().isPlaying()) {

                        runOnUiThread(() -> {
                            if (PLAY_SERVICE != null) {
                                PLAY_SERVICE.stop(true);
                            }

                            InformativosAudioPlayer.notifyDestroyListeners();
                        });

                        if (InformativosAudioPlayer.getItem() != null) {

                            ZtnerUtils.getInstance(MainScreen.this, MainScreen.this).resolveAudioUrl(MainScreen.this, InformativosAudioPlayer.getItem(), (getCasty() != null && getCasty().isConnected()));

                        } else if (InformativosAudioPlayer.getDirectoRadio() != null) {

                            ZtnerUtils.getInstance(MainScreen.this, MainScreen.this).resolveAudioUrl(MainScreen.this, InformativosAudioPlayer.getDirectoRadio(), (getCasty() != null && getCasty().isConnected()));
                        }
                    }

                }
            } else {

                // Without a remote media client, the same stop-and-resolve steps run when the
                // local player is playing.
                if (InformativosAudioPlayer.getInstance().isPlaying()) {

                    runOnUiThread(() -> {
                        if (PLAY_SERVICE != null) {
                            PLAY_SERVICE.stop(true);
                        }

                        InformativosAudioPlayer.notifyDestroyListeners();
                    });

                    if (InformativosAudioPlayer.getItem() != null) {

                        ZtnerUtils.getInstance(MainScreen.this, MainScreen.this).resolveAudioUrl(MainScreen.this, InformativosAudioPlayer.getItem(), (getCasty() != null && getCasty().isConnected()));

                    } else if (InformativosAudioPlayer.getDirectoRadio() != null) {

                    }
                }
            }

        }, 2000);
    }

    @Override
    public void onCastStateChanged(int newState) {
        // Every state except NO_DEVICES_AVAILABLE asks for the overlay; setSingleTime limits how
        // often it actually appears.
        if (CastState.NO_DEVICES_AVAILABLE != newState) {
            showIntroductoryOverlay();
        }
    }

    private void inflateCastMiniController() {
        try {
            // Any exception from inflating the mini controller stub is ignored.
            mCastViewStub.inflate();
        } catch (Exception e) {

        }
    }

    @Override
    public void onDisconnected() {
    }

    public Casty getCasty() {
        return mCasty;
    }

    /**
     * Finalizes any open player screen first. When Casty is connected, local audio is stopped and
     * the item goes to the receiver as a buffered audio/mp3 stream, with its title, long title and
     * an image URL built from its id, playing from position 0. Otherwise the player singleton gets
     * the same data and its radio is cleared, so only the item is current, before playAudio starts
     * it. With no audio player nothing plays.
     */
    @Override
    public void onAudioResolved(Item item, String url) {

        if (Constants.LAST_PLAYER_CORE_ACTIVITY_OPEN != null) {
            Constants.LAST_PLAYER_CORE_ACTIVITY_OPEN.finalizePlayer();
        }

        if (mCasty != null && mCasty.isConnected()) {


            if (InformativosAudioPlayer.getInstance().isPlaying() && PLAY_SERVICE != null) {
                PLAY_SERVICE.stop(true);
            }

            MediaMetadata movieMetadata = new MediaMetadata();
            movieMetadata.putString(MediaMetadata.KEY_TITLE, item.getTitle());
            movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, item.getLongTitle());
            movieMetadata.addImage(new WebImage(Uri.parse(ImageUtils.getAudioImageUrlResizer(item.getId()))));

            MediaInfo mediaInfo = new MediaInfo.Builder(url)
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setContentType("audio/mp3")
                    .setMetadata(movieMetadata)
                    .build();

            mCasty.getPlayer().loadMediaAndPlay(mediaInfo, true, 0);

        } else {

            if (getAudioPlayer() != null) {
                InformativosAudioPlayer.setAudioTitle(item.getTitle());
                InformativosAudioPlayer.setAudioSubtitle(item.getLongTitle());
                InformativosAudioPlayer.setAudioUri(url);
                InformativosAudioPlayer.setAudioImageUri(ImageUtils.getAudioImageUrlResizer(item.getId()));
                InformativosAudioPlayer.setItem(item);
                InformativosAudioPlayer.setDirectoRadio(null);
                getAudioPlayer().playAudio();
            }
        }
    }


    /**
     * Same routing as the item version, but as a live stream. The subtitle is the app name, the
     * radio's logo URL is the image, and the singleton's item is cleared so only the radio is
     * current.
     */
    @Override
    public void onAudioResolved(DirectoRadio directoRadio, String url) {

        if (Constants.LAST_PLAYER_CORE_ACTIVITY_OPEN != null) {
            Constants.LAST_PLAYER_CORE_ACTIVITY_OPEN.finalizePlayer();
        }

        if (mCasty != null && mCasty.isConnected()) {

            if (InformativosAudioPlayer.getInstance().isPlaying() && PLAY_SERVICE != null) {
                PLAY_SERVICE.stop(true);
            }

            MediaMetadata movieMetadata = new MediaMetadata();
            movieMetadata.putString(MediaMetadata.KEY_TITLE, directoRadio.getTitulo());
            movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, getString(R.string.app_name));
            movieMetadata.addImage(new WebImage(Uri.parse(directoRadio.getLogo())));

            MediaInfo mediaInfo = new MediaInfo.Builder(url)
                    .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                    .setContentType("audio/mp3")
                    .setMetadata(movieMetadata)
                    .build();

            mCasty.getPlayer().loadMediaAndPlay(mediaInfo, true, 0);

        } else {

            if (getAudioPlayer() != null) {
                InformativosAudioPlayer.setAudioTitle(directoRadio.getTitulo());
                InformativosAudioPlayer.setAudioSubtitle(getString(R.string.app_name));
                InformativosAudioPlayer.setAudioUri(url);
                InformativosAudioPlayer.setAudioImageUri(directoRadio.getLogo());
                InformativosAudioPlayer.setItem(null);
                InformativosAudioPlayer.setDirectoRadio(directoRadio);
                getAudioPlayer().playAudio();
            }
        }
    }
}
