/*
 * Shows the front-page sections as a swipeable ViewPager with tabs, using the section list held in
 * MemoryStorage. afterViews builds a SectionPagerAdapter over that list and sends a screen view
 * for the first section. It then listens for page changes and links the tabs to the pager. The
 * adapter picks a fragment class and argument key from each section's type and caches each
 * fragment by position. onPageSelected fetches the page's fragment through that cache, asks home
 * and showcase pages to load, and sends a screen view for the section title.
 */
package com.sytenex.mas24.Fragment;

import android.os.Bundle;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sytenex.mas24.ParseObjects.App.Seccion;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Storage.MemoryStorage;
import com.sytenex.mas24.Utils.DeviceUtils;
import com.sytenex.mas24.Utils.StatsManagerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own pager's page changes, registered in refreshSectionsTabs.
 */
public class FragmentMain
    extends FragmentBase
    implements ViewPager.OnPageChangeListener {
    // Sections Components
    public ViewPager mPager;

    public TabLayout mTabLayout;

    /**
     * Depends on mPager and mTabLayout already being bound.
     */
    public void afterViews() {
        refreshSectionsTabs();
    }

    /***********************************************************************************************
     * REFRESH SECTION METHODS
     **********************************************************************************************/

    private void refreshSectionsTabs() {
        // Without a structure or a section list no adapter is set. getSectionPagerAdapter and
        // onPageSelected then return early.
        if (MemoryStorage.getEstructura() == null
                || MemoryStorage.getEstructura().getSeccionesPortada() == null) {
            return;
        }

        // Init pager for the sections.
        mPager.setAdapter(new SectionPagerAdapter(
                getChildFragmentManager(), MemoryStorage.getEstructura().getSeccionesPortada()));

        // Send the screen view for the first section.
        StatsManagerUtils.sendScreenView(
                getContext(),
                MemoryStorage.getEstructura().getSeccionesPortada().get(0).getTitulo(),
                null);

        // Listen to page selected changes.
        mPager.addOnPageChangeListener(this);

        // Set how many fragment moves to either side.
        mPager.setOffscreenPageLimit(
                MemoryStorage.getEstructura().getSeccionesPortada().size());


        // Add pixels between fragments.
        // (for that to work, it is necessary to draw or set a drawable).
        int pixels = (int)(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10.0F, getResources().getDisplayMetrics())));
        // The margin is 10 dp converted to pixels and rounded. At a density of 2.0 that gives 20
        // px.
        mPager.setPageMargin(pixels);
        mPager.setPageMarginDrawable(R.drawable.shadow_drawable_90);

        // Init pager tabs with the sections titles.
        mTabLayout.setupWithViewPager(mPager);

        // On tablets the tab mode is left as the layout defines it.
        if (!DeviceUtils.isTablet(getContext())) {
            // If there are 3, adjust to fill, otherwise, make scrollable.
            final int SIZE_THREE_TAB = 3;
            // Exactly three sections share the width as fixed tabs. Any other count, such as 2 or
            // 5, scrolls.
            mTabLayout.setTabMode(MemoryStorage.getEstructura()
                    .getSeccionesPortada().size() == SIZE_THREE_TAB
                    ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        }
    }

    public class SectionPagerAdapter
            extends FragmentStatePagerAdapter {

        private List<Seccion> mSeccionList;
        /**
         * Cache of created fragments by position. It may contain null gaps for pages not yet
         * requested.
         */
        private List<Fragment> mFragments;

        public SectionPagerAdapter(
                FragmentManager fm,
                List<Seccion> seccionList) {
            super(fm);
            this.mSeccionList = seccionList;
            this.mFragments = new ArrayList<>();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns an empty title when there is no list, the position is past its end, or the
            // section has no title.
            return mSeccionList != null
                    && mSeccionList.size() > position
                    && mSeccionList.get(position).getTitulo() != null
                    ? mSeccionList.get(position).getTitulo()
                    : "";
        }

        @Override
        public Fragment getItem(int position) {
            // If the fragment has been created before, return the one in memory.
            if (mFragments != null
                    && mFragments.size() > position
                    && mFragments.get(position) != null) {
                // Returning the cached instance matters because onPageSelected also calls getItem.
                // Without the cache that call would create a new fragment that was never added,
                // instead of reaching the page on screen.
                return mFragments.get(position);
            }

            // Create arguments to send in the fragment.
            Bundle args = new Bundle();
            Fragment fragment;
            Seccion seccion = mSeccionList.get(position);

            // The section type decides the fragment and how its data is passed. Both "directos"
            // and "directosTV" use FragmentDirectos_, but put the feed under different keys.
            // "radio", "portadaPlay" and any unmatched type pass the whole Seccion. "htmlinApp"
            // passes only the feed URL.
            if (seccion.getTipo().equals("directos")) {
                fragment = FragmentDirectos_.builder().build();
                args.putString("com.sytenex.mas24.KEY_SHOWCASE_URL_SCREEN",
                        seccion.getFeed());
            } else if (seccion.getTipo().equals("directosTV")) {
                fragment = FragmentDirectos_.builder().build();
                args.putString("com.sytenex.mas24.KEY_SHOWCASE_URL_SCREEN_DIRECTOS_TV",
                        seccion.getFeed());
            } else if (seccion.getTipo().equals("radio")) {
                fragment = FragmentRadio_.builder().build();
                args.putSerializable("com.sytenex.mas24.arguments_section_key",
                        mSeccionList.get(position));
            } else if (seccion.getTipo().equals("htmlinApp")) {
                fragment = FragmentWeb_.builder().build();
                args.putString("com.sytenex.mastdp.KEY_WEB_URL",
                        seccion.getFeed());
            } else if (seccion.getTipo().equals("portadaPlay")) {
                fragment = FragmentPortadaPlay_.builder().build();
                args.putSerializable("com.sytenex.mas24.arguments_section_key",
                        mSeccionList.get(position));
            } else {
                // Any type not listed above falls back to the home fragment.
                fragment = FragmentHome_.builder().build();
                args.putSerializable("com.sytenex.mas24.arguments_section_key",
                        mSeccionList.get(position));
            }


            // Pass args to fragment.
            if (position == 0) {
                // Only the first page is told to load at once. Other home and showcase pages load
                // when onPageSelected calls loadFragment.
                args.putBoolean("com.sytenex.mas24.arguments_force_load_key", true);
            }

            // Replaces whatever bundle build set, before the pager adds the fragment.
            fragment.setArguments(args);

            // Stored at its position after its arguments are set, so a cached fragment always
            // carries them.
            while (mFragments.size() <= position) {
                // Pads with nulls so set works when positions arrive out of order. Asking for
                // position 2 on an empty cache gives [null, null, fragment].
                mFragments.add(null);
            }
            mFragments.set(position, fragment);

            return fragment;
        }

        @Override
        public int getCount() {
            // With no section list the pager shows no pages.
            return mSeccionList != null ? mSeccionList.size() : 0;
        }
    }

    /**
     * Null until refreshSectionsTabs has installed the adapter, or when the pager holds some other
     * adapter.
     */
    public SectionPagerAdapter getSectionPagerAdapter() {
        if (mPager == null
                || mPager.getAdapter() == null
                || !(mPager.getAdapter() instanceof SectionPagerAdapter)) {
            return null;
        } else {
            return (SectionPagerAdapter) mPager.getAdapter();
        }
    }

    /***********************************************************************************************
     * IMPLEMENTATION ON PAGE CHANGE LISTENER
     **********************************************************************************************/

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // The last check calls getItem, which creates and caches the fragment if it did not exist
        // yet.
        if (mPager == null
                || mPager.getAdapter() == null
                || !(mPager.getAdapter() instanceof SectionPagerAdapter)
                || ((SectionPagerAdapter) mPager.getAdapter()).getItem(position) == null) {
            return;
        }

        // Get section title.
        String sectionTitle =
                MemoryStorage.getEstructura().getSeccionesPortada().get(position).getTitulo();

        // Update fragment on which we swipe.
        Fragment fragment = ((SectionPagerAdapter) mPager.getAdapter()).getItem(position);
        // FragmentHome_ instances match the FragmentHome check. Other page types get no load call
        // here.
        if (fragment instanceof FragmentHome) {
            ((FragmentHome) fragment).loadFragment();
        } else if (fragment instanceof FragmentShowcase) {
            ((FragmentShowcase) fragment).loadFragment();
        }

        // Remember the page name if none is set yet.
        if (!StatsManagerUtils.hasPageName()) {
            // The page name is recorded only when none is set yet, so later swipes do not
            // overwrite it.
            StatsManagerUtils.setLastPageName(sectionTitle);
        }

        // Send the screen view.
        StatsManagerUtils.sendScreenView(getContext(), sectionTitle, null);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onResume() {
        super.onResume();
    }
}
