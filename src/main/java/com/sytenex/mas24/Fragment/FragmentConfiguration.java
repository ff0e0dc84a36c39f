/*
 * Settings screen made of a ViewPager with four tabs, each holding its own settings fragment.
 * afterViews runs once the views are bound: it sets the adapter, links the tabs to the pager and
 * logs a first screen view. Each page change and each resume then logs "Configuracion" followed by
 * the current tab title in upper case.
 */
package com.sytenex.mas24.Fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Utils.StatsManagerUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.configuration_fragment)
public class FragmentConfiguration
extends FragmentBase
implements ViewPager.OnPageChangeListener{
	
	@ViewById(R.id.tabLayout)
	public TabLayout mTabLayout;
	
	@ViewById(R.id.pager)
	public ViewPager mPager;

    @AfterViews
    public void afterViews() {
        mPager.setAdapter(new PagerAdapter(getChildFragmentManager()));
        // With four pages, a limit of PAGER_COUNT keeps every page alive no matter which tab is
        // shown.
        mPager.setOffscreenPageLimit(PagerAdapter.PAGER_COUNT);
        mPager.addOnPageChangeListener(this);
        mTabLayout.setupWithViewPager(mPager);
        // Always logs the "my notices" title, because page 0 is current at this point.
        String screen = "Configuracion"+" "+getString(R.string.my_notices).toUpperCase();
        StatsManagerUtils.sendScreenView(getContext(), screen, null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        sendStats();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Example: on page 1 this logs "Configuracion" plus the upper-cased notifications title. If
     * mPager is null it logs nothing, and any exception from a missing adapter or title is
     * ignored.
     */
    private void sendStats() {
        try {
            if(mPager!=null) {
                String resume = mPager.getAdapter().getPageTitle(mPager.getCurrentItem()).toString().toUpperCase();
                String screen = "Configuracion".concat(" ").concat(resume);
                StatsManagerUtils.sendScreenView(getContext(), screen, null);
            }
        }catch(Exception e){}
    }

    @Override
    public void onResume() {
        // Logs before super.onResume, so it runs before the base class sets DO_ON_RESUME.
        sendStats();
        super.onResume();
    }

    private class PagerAdapter extends FragmentStatePagerAdapter{

        /**
         * The four index constants below must stay in 0 to PAGER_COUNT-1, because both switches
         * map them to pages.
         */
        public static final int PAGER_COUNT = 4;
        public static final int MY_NOTICES_INDEX = 0;
        public static final int NOTIFICATIONS_INDEX = 1;
        public static final int LOCATION_INDEX = 2;
        public static final int OTHER_CONFIG_INDEX = 3;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position){
                case MY_NOTICES_INDEX:
                    return getString(R.string.my_notices);
                case NOTIFICATIONS_INDEX:
                    return getString(R.string.notifications);
                case LOCATION_INDEX:
                    return getString(R.string.location);
                case OTHER_CONFIG_INDEX:
                    return getString(R.string.other_config);
            }
            // A position outside the four indexes gives no title; in sendStats that throws and is
            // ignored.
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call creates a new page fragment; FragmentStatePagerAdapter decides when to
            // call it.
            switch (position){
                case MY_NOTICES_INDEX:
                    return new MyNoticesFragment_();
                case NOTIFICATIONS_INDEX:
                    return new NotificationsFragment_();
                case LOCATION_INDEX:
                    return new LocationFragment_();
                case OTHER_CONFIG_INDEX:
                    return new OtherConfigFragment_();
            }
            return null;
        }

        @Override
        public int getCount() {
            return PAGER_COUNT;
        }

    }
}
