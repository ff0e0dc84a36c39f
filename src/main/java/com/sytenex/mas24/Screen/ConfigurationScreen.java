/*
 * Shows the configuration screen: a tabbed pager of four settings pages whose visible buttons
 * depend on the stored is_configure_app flag. afterViews needs mPager, mTabLayout, mBack,
 * mBackFake and mDone, which ConfigurationScreen_ assigns from the layout before calling it. Each
 * page change and each resume reports an analytics screen view named "Configuracion " plus the
 * upper-cased page title. Pressing done sets the flag and moves on to MainScreen_.
 */
package com.sytenex.mas24.Screen;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sytenex.mas24.Fragment.LocationFragment_;
import com.sytenex.mas24.Fragment.MyNoticesFragment_;
import com.sytenex.mas24.Fragment.NotificationsFragment_;
import com.sytenex.mas24.Fragment.OtherConfigFragment_;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Storage.PreferencesManager;
import com.sytenex.mas24.Utils.StatsManagerUtils;

public class ConfigurationScreen extends MediaScreen implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public ViewPager mPager;

    public TabLayout mTabLayout;

    public View mBack;

    public View mBackFake;

    public View mDone;

    /**
     * Must run after the view fields are bound, because it uses them directly.
     */
    public void afterViews() {

        mRoot = findViewById(R.id.root);

        //Mostramos modo configuracion en boton atras y done si estamos realizando una configuracion del sistema
        boolean isConfigure = PreferencesManager.getBoolean("com.sytenex.mas24.is_configure_app", false);
        // When the flag is true, back and its placeholder are shown and done is hidden. When it is
        // false or unset (default false), only done shows.
        mBack.setVisibility(isConfigure ? View.VISIBLE : View.GONE);
        mBackFake.setVisibility(isConfigure ? View.VISIBLE : View.GONE);
        mDone.setVisibility(isConfigure ? View.GONE : View.VISIBLE);

        mPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        // With PAGER_COUNT 4 and a limit of 4, the other 3 pages are always within the limit, so
        // all four fragments stay alive while swiping.
        mPager.setOffscreenPageLimit(PagerAdapter.PAGER_COUNT);
        mPager.addOnPageChangeListener(this);
        mTabLayout.setupWithViewPager(mPager);

        //Evento analitica
        StatsManagerUtils.sendScreenView(this, "Configuracion" + " " + getString(R.string.my_notices).toUpperCase(), null);
    }

    public void clickBack(View view) {
        finish();
    }

    /**
     * Stores the flag before leaving, so later visits show back instead of done and the back key
     * finishes instead of minimising.
     */
    public void clickDone(View view) {
        PreferencesManager.setBoolean("com.sytenex.mas24.is_configure_app", true);
        finish();
        MainScreen_.intent(this).start();
    }

    //Dependiendo de la página cambia el evento y el documento de analitica
    @Override
    public void onPageSelected(int position) {
        sendStats();
    }

    //Dependiendo de la página cambia el evento y el documento de analitica
    private void sendStats() {
        // Any exception here, such as a null adapter or title, is swallowed so analytics never
        // break paging or resume.
        try {
            if (mPager != null) {
                // Takes the current tab's title. For example, on tab 2 this is the location string
                // upper-cased, giving "Configuracion " followed by that text.
                String path = mPager.getAdapter().getPageTitle(mPager.getCurrentItem()).toString().toUpperCase();
                StatsManagerUtils.sendScreenView(this, "Configuracion" + " " + path, null);
            }
        } catch (Exception ignored) {
        }
    }

    //Dependiendo de la página cambia el evento y el documento de analitica
    @Override
    public void onResume() {
        // Reports the current page before the parent resume, so returning to this screen counts as
        // a view of the page last shown.
        sendStats();
        super.onResume();
    }

    //En caso de estar en modo configuracion y se da al atras se minimiza la aplicación.
    @Override
    public void onBackPressed() {
        // Reads the same flag as afterViews. When it is true the screen just closes. Otherwise the
        // whole task goes to the background and the screen stays alive.
        boolean isConfigure = PreferencesManager.getBoolean("com.sytenex.mas24.is_configure_app", false);
        if (isConfigure) {
            finish();
        } else {
            moveTaskToBack(true);
        }
    }

    /**
     * Maps tab positions 0 to 3 to their fragments and titles. The INDEX constants must stay below
     * PAGER_COUNT and agree in both switches.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {


       public static final int MY_NOTICES_INDEX = 0;
       public static final int NOTIFICATIONS_INDEX = 1;
       public static final int LOCATION_INDEX = 2;
       public static final int OTHER_CONFIG_INDEX = 3;

        public static final int PAGER_COUNT = 4;

        public PagerAdapter(FragmentManager mgr) {
            super(mgr);
        }

        @Override
        public int getCount() {
            return (PAGER_COUNT);
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside 0 to 3 returns null. This cannot happen while getCount returns
            // PAGER_COUNT.
            Fragment fragment = null;
            switch (position) {
                case MY_NOTICES_INDEX:
                    fragment = new MyNoticesFragment_();
                    break;
                case NOTIFICATIONS_INDEX:
                    fragment = new NotificationsFragment_();
                    break;
                case LOCATION_INDEX:
                    fragment = new LocationFragment_();
                    break;
                case OTHER_CONFIG_INDEX:
                    fragment = new OtherConfigFragment_();
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // As in getItem, an unknown position gives null, and sendStats would then fail inside
            // its catch.
            String title = null;
            switch (position) {
                case MY_NOTICES_INDEX:
                    title = getString(R.string.my_notices);
                    break;
                case NOTIFICATIONS_INDEX:
                    title = getString(R.string.notifications);
                    break;
                case LOCATION_INDEX:
                    title = getString(R.string.location);
                    break;
                case OTHER_CONFIG_INDEX:
                    title = getString(R.string.other_config);
                    break;
            }
            return title;
        }
    }

}
