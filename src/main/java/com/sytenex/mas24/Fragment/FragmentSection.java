/*
 * Fills a RecyclerView with the items of one section, choosing the source from its fragment
 * arguments: a paged JSON feed (types json and videos, or a subsection URL), a scraper result, or
 * the user's saved categories read through Storo. afterViews picks the phone or tablet path once;
 * loadPhoneList or loadTabletList then run on a background thread, fetch one page for the current
 * mActualPage, and either install a new adapter or append to the existing one before advancing the
 * page counter. The isLoading flag and mActualPage are shared by those loaders, the endless-scroll
 * listener, onScroll and onRefresh, which resets paging to page 1 before reloading. When a new
 * list yields a program reference, requestSections fetches sub-sections into mSectionsList, which
 * later backs the filter labels and filter-based requests. Clicks from adapters or views are
 * routed by the clicked object's type to a detail page, a custom tab or a new section screen.
 */
package com.sytenex.mas24.Fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.sytenex.mas24.Adapter.SectionItemsRecyclerViewAdapter;
import com.sytenex.mas24.Adapter.Tablet.MyNewsRecyclerViewAdapter;
import com.sytenex.mas24.Adapter.Tablet.SectionFragmentRecyclerViewAdapter;
import com.sytenex.mas24.Adapter.Tablet.SectionItemAdapterScraperTablet;
import com.sytenex.mas24.Comparator.CategoriasComparator;
import com.sytenex.mas24.Interfaces.EndlessRecyclerViewScrollListener;
import com.sytenex.mas24.Interfaces.IOnSectionItemClick;
import com.sytenex.mas24.Interfaces.IOnSectionsReceivedListener;
import com.sytenex.mas24.Network.Calls;
import com.sytenex.mas24.ParseObjects.App.Apartados;
import com.sytenex.mas24.ParseObjects.App.SeccionDestacada;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.ParseObjects.RtveJson.RtveJson;
import com.sytenex.mas24.ParseObjects.Scraper.Scraper;
import com.sytenex.mas24.ParseObjects.Scraper.Section;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Screen.DetailScreen;
import com.sytenex.mas24.Screen.MainScreen;
import com.sytenex.mas24.Screen.MediaScreen;
import com.sytenex.mas24.Screen.SectionScreen_;
import com.sytenex.mas24.Storage.CategoryStorage;
import com.sytenex.mas24.Storage.Constants;
import com.sytenex.mas24.Storage.MemoryStorage;
import com.sytenex.mas24.Task.GetSectionsTask;
import com.sytenex.mas24.Utils.CustomTabsUtils;
import com.sytenex.mas24.Utils.DetailUtils;
import com.sytenex.mas24.Utils.DeviceUtils;
import com.sytenex.mas24.Utils.InternetUtils;
import com.sytenex.mas24.Utils.ListObjectUtils;
import com.sytenex.mas24.Utils.ListObjectUtils.SectionListObject;
import com.sytenex.mas24.Utils.StatsManagerUtils;
import com.sytenex.mas24.Wrapper.ApartadosWrapper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import st.lowlevel.storo.Storo;

@EFragment
public class FragmentSection extends FragmentBase implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, View.OnClickListener, IOnSectionItemClick {

    public static final String KEY_SECTION_SECTION                 = "com.sytenex.mas24.KEY_SECTION_SECTION";
    public static final String KEY_SECTION_SECTION_URL             = "com.sytenex.mas24.KEY_SECTION_SECTION_URL";
    public static final String KEY_SECTION_SECTION_TYPE            = "com.sytenex.mas24.KEY_SECTION_SECTION_TYPE";
    public static final String KEY_SECTION_APARTADOS               = "com.sytenex.mas24.KEY_SECTION_APARTADOS";

    /**
     * Filled from the fragment arguments under the name given in the annotation; mSectionTitle
     * also keys the featured-content lookup in MemoryStorage and becomes the all-content header
     * text.
     */
    @FragmentArg("mSectionTitle")
    public String                                                  mSectionTitle;
    /**
     * Read only as the screen name sent to StatsManagerUtils in afterViews.
     */
    @FragmentArg("mTitleScreen")
    public String                                                  mTitleScreen;
    /**
     * When null, mSectionType decides the source; when set, the loaders treat the fragment as a
     * subsection and may read its HTML URL.
     */
    @FragmentArg("mSectionItem")
    public Section                                                 mSectionItem;
    /**
     * Takes precedence over the section item's HTML URL both for feed requests and for the URL
     * handed to the detail page.
     */
    @FragmentArg("mSectionUrl")
    public String                                                  mSectionUrl;
    /**
     * Compared case-insensitively against json, videos, scraper and misnoticias; misnoticias also
     * stops the endless-scroll listener from loading more pages.
     */
    @FragmentArg("mSectionType")
    public String                                                  mSectionType;
    /**
     * Required by the apartado subsection branch of each loader and by the title lookup that turns
     * a Section click into an apartado feed URL.
     */
    @FragmentArg("mApartados")
    public ApartadosWrapper                                        mApartados;

    /**
     * The featured container and the two header views below are shown or hidden together by
     * initHasFeaturedSectionsViews.
     */
    @ViewById
    public AppBarLayout                                            mFeaturedSectionsContainer;
    /**
     * Header above the all-content list; its text is always set to mSectionTitle.
     */
    @ViewById(R.id.all_category_content_header_text)
    public TextView                                                mAllContentSectionHeaderTitle;
    @ViewById(R.id.section_banner_item_title_header_text)
    public View                                                    mSectionHeaderTitle;

    /**
     * Hidden on tablets in afterViews and left as laid out on phones.
     */
    @ViewById
    public View                                                    mSectionArrow;
    /**
     * Footer grid and its shadow appear on tablets only, while a page after the first is being
     * requested; setFooterList leaves them alone on phones.
     */
    @ViewById
    public View                                                    mFooterGrid;
    @ViewById
    public View                                                    mFooterShadow;
    @ViewById
    public TextView                                                mTitle;
    /**
     * Pull-to-refresh wrapper; only the phone path registers this fragment as its refresh
     * listener.
     */
    @ViewById
    public SwipeRefreshLayout                                      mSwipe;
    /**
     * Main list; each adapter setter replaces its adapter, and a non-null adapter is how the
     * loaders decide to append a page instead of creating a list.
     */
    @ViewById
    public RecyclerView                                            mRecyclerView;
    /**
     * Separate list for featured sections, filled only by setFeaturedSectionAdapter on the tablet
     * videos path.
     */
    @ViewById
    public RecyclerView                                            mFeaturedRecyclerView;
    /**
     * Indicator shown on tablets while the first page loads.
     */
    @ViewById
    public ProgressBar                                             mProgress;

    /**
     * Shown when the misnoticias section has no saved categories, and hidden again whenever an
     * adapter setter fills mRecyclerView.
     */
    @ViewById
    public TextView                                                mNoCategoriesSelected;

    /**
     * Layout manager most recently created by an adapter setter or setFeaturedSectionAdapter;
     * getScrollListener binds to whichever one is current when it is called, so the scroll
     * listener must be attached after the adapter setter.
     */
    private LinearLayoutManager                                    mLayoutManager;

    /**
     * Grid adapter set only through setListAdapterTablet; onRefresh clears it on tablets.
     */
    private SectionFragmentRecyclerViewAdapter                     mRecyclerAdapter;
    /**
     * Adapter for feed lists on both phone and tablet and for phone scraper and saved-category
     * lists; later feed pages are appended to it.
     */
    private SectionItemsRecyclerViewAdapter                        mListAdapter;
    /**
     * Tablet adapter for scraper content grouped under header rows.
     */
    private SectionItemAdapterScraperTablet                        mSectionItemAdapterScraperTablet;
    /**
     * Holds the tablet saved-category adapter, or the featured adapter when
     * setFeaturedSectionAdapter replaces it; onRefresh clears whichever it holds.
     */
    private MyNewsRecyclerViewAdapter                              mMyNewsAdapter;

    /**
     * The loaders only check that this footer is non-null before hiding the tablet footer views.
     */
    private View                                                   mListFooter;

    /**
     * True while a loader is fetching; onRefresh, onScroll and the endless-scroll listener start
     * no new load while it is set.
     */
    private boolean                                                isLoading         = false;
    /**
     * Page sent to the feed requests; starts at 1, grows by one after every online load attempt,
     * and is reset to 1 by onRefresh. Page 1 also drives the progress indicators and featured
     * content.
     */
    private int                                                    mActualPage       = 1;

    /**
     * Set once in afterViews from DeviceUtils and then used to pick the tablet or phone path in
     * every later load, refresh and scroll.
     */
    private boolean                                                mIsTablet;
    /**
     * Total item count at which onScroll last started a load, so the same total never triggers
     * twice; reset to 0 on refresh.
     */
    private int                                                    mPreviousTotalCount;
    /**
     * Built on the first getFilterValues call and then returned as is on every later call.
     */
    private ArrayList<String>                                      mFilterValues     = null;

    /**
     * Sub-sections delivered by GetSectionsTask; filter values past the fixed filter entries are
     * mapped to indexes in this list.
     */
    private List<Item>                                             mSectionsList;
    /**
     * Host activity when it is a MainScreen, otherwise null; its last selected filter drives
     * requests, featured content and the detail page arguments.
     */
    private MainScreen                                             mMainScreen;

    /**
     * Becomes true once featured sections exist for mSectionTitle; together with filter 0 it
     * decides whether featured views show and whether clicks look items up in
     * mFeaturedSectionTitleItemsHash.
     */
    private boolean                                                mHasFeaturedContent     = false;
    /**
     * Featured section title mapped to that section's parsed items, filled by
     * getFeaturedSectionsItemFromJsonTablet so a click can hand the whole featured list to the
     * detail page.
     */
    private HashMap<String, ArrayList<SectionListObject>>          mFeaturedSectionTitleItemsHash = new HashMap<>();


    /**
     * Runs after view injection: resolves the host activity, inflates the footer, records the
     * device kind, starts the first background load and sends a screen view.
     */
    @AfterViews
    public void afterViews() {
        mMainScreen = getActivity() instanceof MainScreen ? (MainScreen)getActivity() : null;

        // Inflated with a null parent, so the footer view is not attached to any layout here.
        mListFooter = LayoutInflater.from(getContext()).inflate(R.layout.list_footer, null);
        // The assignment inside the condition stores the tablet flag for all later loads before it
        // is tested; phones also get the swipe listener and its colours.
        if (mIsTablet = DeviceUtils.isTablet(getContext())) {
            mSectionArrow.setVisibility(View.GONE);
            loadTabletList();
        } else {
            mSwipe.setOnRefreshListener(this);
            mSwipe.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent);
            loadPhoneList();
        }

        // Sent right after the load is scheduled, since the @Background loaders return before
        // their work is done.
        StatsManagerUtils.sendScreenView(getContext(), mTitleScreen, null);
    }

    // region Lifecycle methods
    @Override public void onResume(){
        super.onResume();
    }
    // endregion Lifecycle methods

    // region LOAD SECTION
    @Background
    public void loadPhoneList() {
        // Loads one page for the phone layout, testing sources in order: section type with no
        // section item, then a subsection with apartados, then a section item whose URL contains
        // json, then one containing scraper. Feed sources create the adapter on the first result
        // and append afterwards; scraper and saved-category sources install a fresh adapter each
        // time.
        List<SectionListObject> sectionsList = null;
        String sectionsRef = null;
        // All changes to isLoading and mActualPage sit inside this check, so an offline attempt
        // leaves paging where it was and only reports the error.
        if (InternetUtils.checkInternet(getContext(), false)) {
            isLoading = true;

            // Only the first page uses the swipe spinner; later pages rely on setFooterList, which
            // changes nothing on phones.
            if(mActualPage == 1) {
                setSwipeRefresh(true);
            }

            // Top-level section chosen by type; a type that matches none of the four strings falls
            // through with no list and no adapter change.
            if (mSectionItem == null && mSectionType != null && !mSectionType.isEmpty()) {
                if (mSectionUrl != null && !mSectionUrl.isEmpty() && mSectionType.equalsIgnoreCase("json")) {
                    RtveJson rtveJson = null;
                    // For pages after the first, the footer brackets the blocking request: shown
                    // before it and hidden after it.
                    if (1 != mActualPage) {
                        setFooterList(true);
                    }

                    // requestRtveJson applies the host's current filter and mActualPage, so the
                    // same URL yields different pages or filtered feeds.
                    rtveJson = requestRtveJson(mSectionUrl);

                    if (1 != mActualPage) {
                        if(mRecyclerView != null && mListFooter != null){
                            setFooterList(false);
                        }
                    }

                    if (rtveJson != null) {
                        // false, so plain json sections never get featured rows prepended.
                        sectionsList = getSectionsFromJson(rtveJson, false);
                        if (sectionsList != null && !sectionsList.isEmpty()) {
                            // A null adapter means a first load or a load after onRefresh detached
                            // it, so a new adapter is built; otherwise the page is appended to the
                            // existing list.
                            if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                                addItemsToListAdapterPhone(sectionsList);
                            }
                            else {
                                // The program reference is taken only when a new adapter is built,
                                // so requestSections runs for a fresh list and not for each
                                // appended page.
                                sectionsRef = getSectionsRef(sectionsList);
                                // The third argument is true exactly when featured sections are
                                // not being shown, that is when none are known or a filter other
                                // than 0 is active.
                                setListAdapterPhone(new SectionItemsRecyclerViewAdapter(sectionsList, this, !isShowingFeaturedSections()));
                                // Attached after setListAdapterPhone so the endless-scroll
                                // listener binds to the layout manager that call just created.
                                setOnScrollListenerToRecyclerView();
                            }
                        }
                    }
                }
                else if (mSectionUrl != null && !mSectionUrl.isEmpty() && mSectionType.equalsIgnoreCase("videos")) {
                    RtveJson rtveJson = null;
                    if (1 != mActualPage) {
                        setFooterList(true);
                    }

                    rtveJson = requestRtveJson(mSectionUrl);

                    if (1 != mActualPage) {
                        if(mRecyclerView != null && mListFooter != null){
                            setFooterList(false);
                        }
                    }

                    if (rtveJson != null) {
                        // true, so on the first unfiltered page the featured sections of
                        // mSectionTitle, when MemoryStorage has any, are inserted at the top of
                        // the list.
                        sectionsList = getSectionsFromJson(rtveJson, true);
                        if (sectionsList != null && !sectionsList.isEmpty()) {
                            if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                                addItemsToListAdapterPhone(sectionsList);
                            }
                            else {
                                sectionsRef = getSectionsRef(sectionsList);
                                setListAdapterPhone(new SectionItemsRecyclerViewAdapter(sectionsList, this, !isShowingFeaturedSections()));
                                setOnScrollListenerToRecyclerView();
                            }
                        }
                    }
                }
                else if (mSectionUrl != null && !mSectionUrl.isEmpty() && mSectionType.equalsIgnoreCase("scraper")) {
                    //Scraper
                    Scraper scraper = Calls.getScraper(mSectionUrl);
                    // Scraper results are not paged: mActualPage is not sent, a new adapter
                    // replaces the list on every load, and no scroll listener is attached here.
                    if (scraper != null) {
                        sectionsList = ListObjectUtils.convertScraperToListObjectsSection(scraper, true);
                        if (sectionsList != null && !sectionsList.isEmpty()) {
                            sectionsRef = getSectionsRef(sectionsList);
                            setListAdapterPhone(new SectionItemsRecyclerViewAdapter(sectionsList, this, false));
                        }
                    }
                }
                else if (mSectionType.equalsIgnoreCase("misnoticias")) {
                    //Section for user categories selection
                    CategoryStorage categorias = Storo.get("com.sytenex.mas24.categorias_saved", CategoryStorage.class).execute();
                    // A missing storage object, a missing list and an empty list all show the
                    // no-categories message and leave mRecyclerView as it is.
                    if (categorias == null || categorias.getCategoriasSaved() == null || categorias.getCategoriasSaved().isEmpty()) {
                        showNoCategoriesSelected(true);
                    }
                    else {
                        // Sorts the list returned by getCategoriasSaved in place with
                        // CategoriasComparator before converting it, so rows follow the
                        // comparator's order.
                        Collections.sort(categorias.getCategoriasSaved(), new CategoriasComparator());
                        sectionsList = ListObjectUtils.convertMisNoticiasToListObjectsSection(categorias.getCategoriasSaved());
                        if (sectionsList != null && !sectionsList.isEmpty()) {
                            sectionsRef = getSectionsRef(sectionsList);
                            setListAdapterPhone(new SectionItemsRecyclerViewAdapter(sectionsList, this, false));
                        }
                    }
                }
            }
            else if (mSectionItem != null && mSectionUrl != null && !mSectionUrl.isEmpty() && mApartados != null && mApartados.getApartadosList() != null) {
                //Subsection
                RtveJson rtveJson = null;
                if (1 != mActualPage) {
                    setFooterList(true);
                }

                // Subsection with apartados: the explicit mSectionUrl is requested with the
                // current page and filter, exactly like the top-level json case.
                rtveJson = requestRtveJson(mSectionUrl);

                if (1 != mActualPage) {
                    if(mRecyclerView != null && mListFooter != null){
                        setFooterList(false);
                    }
                }

                if (rtveJson != null) {
                    sectionsList = getSectionsFromJson(rtveJson, false);
                    if (sectionsList != null && !sectionsList.isEmpty()) {
                        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                            addItemsToListAdapterPhone(sectionsList);
                        }
                        else {
                            sectionsRef = getSectionsRef(sectionsList);
                            setListAdapterPhone(new SectionItemsRecyclerViewAdapter(sectionsList, this, !isShowingFeaturedSections()));
                            setOnScrollListenerToRecyclerView();
                        }
                    }
                }
            }
            else if (mSectionItem != null && mSectionItem.getHtmlUrl() != null && mSectionItem.getHtmlUrl().startsWith("http") && mSectionItem.getHtmlUrl().contains("json")) {
                //Subsection
                RtveJson rtveJson = null;
                if (1 != mActualPage) {
                    setFooterList(true);
                }

                // mSectionUrl wins when both are present; otherwise the section item's own URL,
                // already known to contain json, is requested.
                rtveJson = requestRtveJson(mSectionUrl != null ? mSectionUrl : mSectionItem.getHtmlUrl());

                if (1 != mActualPage) {
                    if(mRecyclerView != null && mListFooter != null){
                        setFooterList(false);
                    }
                }

                if (rtveJson != null) {
                    sectionsList = getSectionsFromJson(rtveJson, false);
                    if (sectionsList != null && !sectionsList.isEmpty()) {
                        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                            addItemsToListAdapterPhone(sectionsList);
                        }
                        else {
                            sectionsRef = getSectionsRef(sectionsList);
                            setListAdapterPhone(new SectionItemsRecyclerViewAdapter(sectionsList, this, !isShowingFeaturedSections()));
                            setOnScrollListenerToRecyclerView();
                        }
                    }
                }
            }
            else if (mSectionItem != null && mSectionItem.getHtmlUrl() != null && mSectionItem.getHtmlUrl().startsWith("http") && mSectionItem.getHtmlUrl().contains("scraper")) {
                //Subsection
                Scraper scraper = Calls.getScraper(mSectionItem.getHtmlUrl());
                // Reached only when the URL contains scraper but not json, since the json test
                // runs first; the item's URL is used even if mSectionUrl is set.
                if (scraper != null) {
                    sectionsList = ListObjectUtils.convertScraperToListObjectsSection(scraper, true);
                    if (sectionsList != null && !sectionsList.isEmpty()) {
                        sectionsRef = getSectionsRef(sectionsList);
                        setListAdapterPhone(new SectionItemsRecyclerViewAdapter(sectionsList, this, false));
                    }
                }
            }

            // Advanced after every online attempt whatever the result, so the next call always
            // asks for the following page.
            mActualPage++;
            isLoading = false;

            setSwipeRefresh(false);
        } else {
            showSnackMessage(R.string.error_internet);
            setSwipeRefresh(false);
        }

        // Runs after the loading flags are cleared; sectionsRef stays null unless a new adapter
        // was built from rows whose feed item carries a program reference.
        if (sectionsRef != null) {
            requestSections(sectionsRef);
        }
    }

    /**
     * Tablet counterpart of loadPhoneList with the same branch order and paging, but it uses
     * mProgress instead of the swipe spinner, groups scraper and saved-category rows under
     * headers, and for videos sections can fill the separate featured list. After any online
     * attempt it refreshes the featured views on the UI thread.
     */
    @Background
    public void loadTabletList() {
        List<SectionListObject>                                       sectionsList;
        LinkedHashMap<SectionListObject, List<SectionListObject>>     sectionsItemList;
        String sectionsRef = null;

        if (InternetUtils.checkInternet(getContext(), false)) {
            isLoading = true;

            if(mActualPage == 1) {
                setProgressBar(true);
            }

            if (mSectionItem == null && mSectionType != null && !mSectionType.isEmpty()) {

                if (mSectionUrl != null && !mSectionUrl.isEmpty() && mSectionType.equalsIgnoreCase("json")) {
                    RtveJson rtveJson = null;

                    if (1 != mActualPage) {
                        setFooterList(true);
                    }

                    rtveJson = requestRtveJson(mSectionUrl);

                    if (1 != mActualPage) {
                        if(mRecyclerView != null && mListFooter != null){
                            setFooterList(false);
                        }
                    }

                    if (rtveJson != null) {
                        sectionsList = getSectionsFromJson(rtveJson, false);
                        if (sectionsList != null && !sectionsList.isEmpty()) {
                            if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                                addItemsToListAdapterPhone(sectionsList);
                            }
                            else {
                                sectionsRef = getSectionsRef(sectionsList);
                                // Two-argument constructor here, whereas the phone path also
                                // passes the featured flag.
                                setListAdapterPhone(new SectionItemsRecyclerViewAdapter(sectionsList, this));
                                setOnScrollListenerToRecyclerView();
                            }
                        }
                    }
                }
                else if (mSectionUrl != null && !mSectionUrl.isEmpty() && mSectionType.equalsIgnoreCase("scraper")) {
                    //Scraper
                    Scraper scraper = Calls.getScraper(mSectionUrl);
                    if (scraper != null) {
                        sectionsList = ListObjectUtils.convertScraperToListObjectsSection(scraper, true);
                        if (sectionsList != null && !sectionsList.isEmpty()) {
                            // The flat scraper rows are regrouped into an ordered header-to-items
                            // map for the tablet scraper adapter; an empty regrouping shows
                            // nothing and requests no sub-sections.
                            sectionsItemList = ListObjectUtils.convertScraperToListObjectsSectionTablet(sectionsList);
                            if (sectionsItemList != null && !sectionsItemList.isEmpty()) {
                                sectionsRef = getSectionsRef(sectionsList);
                                setListScraperAdapterTablet(new SectionItemAdapterScraperTablet(getContext(), sectionsItemList, this));
                            }
                        }
                    }
                }
                else if (mSectionUrl != null && !mSectionUrl.isEmpty() && mSectionType.equalsIgnoreCase("videos")) {
                    RtveJson rtveJson = null;
                    if (1 != mActualPage) {
                        setFooterList(true);
                    }

                    rtveJson = requestRtveJson(mSectionUrl);

                    if (1 != mActualPage) {
                        if(mRecyclerView != null && mListFooter != null){
                            setFooterList(false);
                        }
                    }

                    // Both the feed and MemoryStorage's structure are required in this branch; the
                    // structure supplies the featured sections listed for mSectionTitle.
                    if (rtveJson != null && MemoryStorage.getEstructura() != null) {
                        List<SeccionDestacada> seccionesDestacadas =
                                MemoryStorage.getEstructura().getFeaturedContentForSection(mSectionTitle);

                        // Recomputed on every page of this branch, so the flag follows the current
                        // structure, including going back to false.
                        setHasFeaturedSections(seccionesDestacadas != null && seccionesDestacadas.size() > 0);

                        // Only load featured sections on the first page and when no filter is selected
                        if (mHasFeaturedContent) {
                            // getFeaturedSectionsItemFromJsonTablet repeats the page and filter
                            // test itself and makes one blocking request per featured section on
                            // this background thread. The direct cast relies on the host being a
                            // MainScreen.
                            if (mActualPage == 1 && getContext() != null && ((MainScreen)getContext()).getLastFilterSelected() == 0) {
                                LinkedHashMap<SectionListObject, List<SectionListObject>> featuredSectionsItemList = getFeaturedSectionsItemFromJsonTablet();
                                if (featuredSectionsItemList != null && !featuredSectionsItemList.isEmpty()) {
                                    setFeaturedSectionAdapter(featuredSectionsItemList);
                                }
                            }
                        }

                        // false here, so featured sections go to the separate featured list
                        // instead of being prepended as on phones.
                        sectionsList = getSectionsFromJson(rtveJson, false);
                        if (sectionsList != null && !sectionsList.isEmpty()) {

                            // The first row's secciones reference is the default; it survives only
                            // on the append path, because building a new adapter below replaces it
                            // with the program reference from getSectionsRef.
                            SectionListObject item = sectionsList.get(0);
                            if (item.getRtveJsonItem() != null && item.getRtveJsonItem().getSeccionesRef() != null)
                                sectionsRef = item.getRtveJsonItem().getSeccionesRef();

                            if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                                addItemsToListAdapterPhone(sectionsList);
                            }
                            else {
                                sectionsRef = getSectionsRef(sectionsList);
                                setListAdapterPhone(new SectionItemsRecyclerViewAdapter(sectionsList, this));
                                setOnScrollListenerToRecyclerView();
                            }
                        }
                    }
                }
                else if (mSectionType.equalsIgnoreCase("misnoticias")) {
                    //Section for user categories selection
                    CategoryStorage categorias = Storo.get("com.sytenex.mas24.categorias_saved", CategoryStorage.class).execute();
                    // Same saved-category source as on phones, but grouped for
                    // MyNewsRecyclerViewAdapter, and no program reference is requested for it.
                    if (categorias == null || categorias.getCategoriasSaved() == null || categorias.getCategoriasSaved().isEmpty()) {
                        showNoCategoriesSelected(true);
                    }
                    else {
                        Collections.sort(categorias.getCategoriasSaved(), new CategoriasComparator());
                        sectionsList = ListObjectUtils.convertMisNoticiasToListObjectsSection(categorias.getCategoriasSaved());
                        if (sectionsList != null && !sectionsList.isEmpty()) {
                            sectionsItemList = ListObjectUtils.convertScraperToListObjectsSectionTablet(sectionsList);
                            if (sectionsItemList != null && !sectionsItemList.isEmpty()) {
                                setMyNewsAdapter(new MyNewsRecyclerViewAdapter(getContext(), sectionsItemList, this));
                            }
                        }
                    }
                }
            }
            else if (mSectionItem != null && mSectionUrl != null && !mSectionUrl.isEmpty() && mApartados != null && mApartados.getApartadosList() != null) {
                //Subsection
                RtveJson rtveJson = null;
                if (1 != mActualPage) {
                    setFooterList(true);
                }

                rtveJson = requestRtveJson(mSectionUrl);

                if (1 != mActualPage) {
                    if(mRecyclerView != null && mListFooter != null){
                        setFooterList(false);
                    }
                }

                if (rtveJson != null) {
                    sectionsList = getSectionsFromJson(rtveJson, false);
                    if (sectionsList != null && !sectionsList.isEmpty()) {
                        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                            addItemsToListAdapterPhone(sectionsList);
                        }
                        else {
                            sectionsRef = getSectionsRef(sectionsList);
                            setListAdapterPhone(new SectionItemsRecyclerViewAdapter(sectionsList, this));
                            setOnScrollListenerToRecyclerView();
                        }
                    }
                }
            }
            else if (mSectionItem != null && mSectionItem.getHtmlUrl() != null && mSectionItem.getHtmlUrl().startsWith("http") && mSectionItem.getHtmlUrl().contains("json")) {
                //Subsection
                RtveJson rtveJson = null;
                if (1 != mActualPage) {
                    setFooterList(true);
                }
                rtveJson = requestRtveJson(mSectionUrl != null ? mSectionUrl : mSectionItem.getHtmlUrl());

                if (1 != mActualPage) {
                    if(mRecyclerView != null && mListFooter != null){
                        setFooterList(false);
                    }
                }

                if (rtveJson != null) {
                    sectionsList = getSectionsFromJson(rtveJson, false);
                    if (sectionsList != null && !sectionsList.isEmpty()) {
                         if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                            addItemsToListAdapterPhone(sectionsList);
                        }
                        else {
                            sectionsRef = getSectionsRef(sectionsList);
                            setListAdapterPhone(new SectionItemsRecyclerViewAdapter(sectionsList, this));
                            setOnScrollListenerToRecyclerView();
                        }
                    }
                }
            }
            else if (mSectionItem != null && mSectionItem.getHtmlUrl() != null && mSectionItem.getHtmlUrl().startsWith("http") && mSectionItem.getHtmlUrl().contains("scraper")) {
                //Subsection
                Scraper scraper = Calls.getScraper(mSectionItem.getHtmlUrl());
                if (scraper != null) {
                    sectionsList = ListObjectUtils.convertScraperToListObjectsSection(scraper, true);
                    if (sectionsList != null && !sectionsList.isEmpty()) {
                        sectionsItemList = ListObjectUtils.convertScraperToListObjectsSectionTablet(sectionsList);
                        if (sectionsItemList != null && !sectionsItemList.isEmpty()) {
                            sectionsRef = getSectionsRef(sectionsList);
                            setListScraperAdapterTablet(new SectionItemAdapterScraperTablet(getContext(), sectionsItemList, this));
                        }
                    }
                }
            }
            // Same paging rule as the phone path: one step per online attempt.
            mActualPage++;
            isLoading = false;

            // Queued on the UI thread; it reads mHasFeaturedContent as left by this load and shows
            // or hides the featured block accordingly.
            initHasFeaturedSectionsViews();
            setProgressBar(false);
        } else {
            // Offline: the progress bar was never shown in this call, so only the message is
            // needed.
            showSnackMessage(R.string.error_internet);
        }

        if (sectionsRef != null) {
            requestSections(sectionsRef);
        }
    }

    /**
     * Wraps the featured header-to-items map in a MyNewsRecyclerViewAdapter with header clicks
     * turned off, keeps it in mMyNewsAdapter so onRefresh clears it, and attaches it with a new
     * vertical LinearLayoutManager to mFeaturedRecyclerView. It also replaces mLayoutManager,
     * which getScrollListener reads.
     */
    @Background
    public void setFeaturedSectionAdapter(LinkedHashMap<SectionListObject, List<SectionListObject>> featuredSectionsItemList) {

        MyNewsRecyclerViewAdapter featuredAdapter = new MyNewsRecyclerViewAdapter(getContext(), featuredSectionsItemList, this);
        featuredAdapter.setIsHeaderClickEnabled(false);
        mMyNewsAdapter = featuredAdapter; // overwrite mMyNewsAdapter with the featured Adapter
        mLayoutManager = new LinearLayoutManager(getContext());
        if (mFeaturedRecyclerView != null) {
            mFeaturedRecyclerView.setAdapter(mMyNewsAdapter);
            mFeaturedRecyclerView.setLayoutManager(mLayoutManager);
        }
    }

    /**
     * Converts the feed into rows and, when asked and on the first unfiltered page, prepends one
     * row per featured section of mSectionTitle in their listed order; for example two featured
     * sections and 20 converted rows give 22 rows with the featured ones at indexes 0 and 1. It
     * dereferences mMainScreen, so the host must be a MainScreen.
     */
    private List<SectionListObject> getSectionsFromJson(RtveJson rtveJson, boolean withSeparadorListas) {

        List<SectionListObject> sectionsList = ListObjectUtils.convertRtveJsonToListObjectsSection(rtveJson);
        int lastFilterSelected = mMainScreen.getLastFilterSelected();

        // Load featured sections from memory storage on the first page and when no filter is selected
        if (mActualPage == 1 && lastFilterSelected == 0) {

            if (withSeparadorListas && MemoryStorage.getEstructura() != null) {
                List<SeccionDestacada> seccionesDestacadas =
                        MemoryStorage.getEstructura().getFeaturedContentForSection(mSectionTitle);

                if (seccionesDestacadas != null && seccionesDestacadas.size() > 0) {
                    // Sets the shared flag that later drives the phone adapter argument, the
                    // featured views and click handling.
                    setHasFeaturedSections(true);

                    List<SectionListObject> featuredSectionItems = new ArrayList<>();
                    for (SeccionDestacada seccionDestacada : seccionesDestacadas) {
                        featuredSectionItems.add(new SectionListObject(seccionDestacada));
                    }

                    // Add featured sections at the beginning of list
                    sectionsList.addAll(0, featuredSectionItems);
                }
            }
        }

        return sectionsList;
    }

    /**
     * Builds an ordered map from a header row for each featured section to the items of that
     * section's feed, fetching the feeds one after another. Sections whose feed is null, empty or
     * throws are left out, so the map can be shorter than the featured list or empty; on a later
     * page or with a filter active it is always empty.
     */
    private LinkedHashMap<SectionListObject, List<SectionListObject>> getFeaturedSectionsItemFromJsonTablet() {

        LinkedHashMap<SectionListObject, List<SectionListObject>> featuredSectionsItemList = new LinkedHashMap<>();

        int lastFilterSelected = mMainScreen.getLastFilterSelected();
        // Load featured sections from memory storage on the first page and when no filter is selected
        if (mActualPage == 1 && lastFilterSelected == 0) {

            if (MemoryStorage.getEstructura() != null) {
                List<SeccionDestacada> seccionesDestacadas =
                        MemoryStorage.getEstructura().getFeaturedContentForSection(mSectionTitle);

                if (seccionesDestacadas != null && seccionesDestacadas.size() > 0) {
                    setHasFeaturedSections(true);

                    for (SeccionDestacada seccionDestacada : seccionesDestacadas) {

                        // Each header row carries a Section made from the featured title and feed
                        // URL, so the adapter can treat the header like a regular section.
                        SectionListObject featuredSectionKey = new SectionListObject(seccionDestacada);

                        // Convert SeccionDestacada to Section to load section items (videos)
                        Section section = new Section();
                        section.setTitle(seccionDestacada.getTituloDestacados());
                        section.setHtmlUrl(seccionDestacada.getFeedDestacados());
                        featuredSectionKey.setSection(section);

                        // Any exception from the request, conversion or cast is caught and
                        // ignored, so one failing feed only drops its own section and the loop
                        // goes on.
                        try {
                            RtveJson rtveJson = Calls.getRtveJson(seccionDestacada.getFeedDestacados());
                            if (rtveJson != null && rtveJson.hasItems()) {
                                ArrayList<SectionListObject> featuredItemValues = (ArrayList<SectionListObject>) ListObjectUtils.convertRtveJsonToListObjectsSection(rtveJson);

                                // The key holds the section header
                                featuredSectionsItemList.put(featuredSectionKey, featuredItemValues);

                                // Items passed to the detail page when one of them is clicked
                                mFeaturedSectionTitleItemsHash.put(seccionDestacada.getTituloDestacados(), featuredItemValues);
                            }
                        } catch(Exception e) {
                        }
                    }
                }
            }
        }

        return featuredSectionsItemList;
    }

    /**
     * Returns the program reference of the first row, in list order, whose feed item carries one,
     * and stops scanning at that hit; for rows [header, item without ref, item with ref P, item
     * with ref Q] it returns P. A null list or a list with no such row gives null.
     */
    private String getSectionsRef(List<SectionListObject> sectionsList) {

        String sectionsRef = null;
        if (sectionsList != null) {
            boolean foundSectionsRef = false;
            for (int i = 0; i < sectionsList.size() && !foundSectionsRef; i++) {
                SectionListObject item = sectionsList.get(i);
                if (item.getRtveJsonItem() != null && item.getRtveJsonItem().getProgramRef() != null) {
                    sectionsRef = item.getRtveJsonItem().getProgramRef();
                    foundSectionsRef = true;
                }
            }
        }

        return sectionsRef;
    }

    /**
     * Chooses the request from the host's last filter: 0 requests urlToCall as given, the three
     * constant filters request urlToCall with that filter, and any other value selects a
     * sub-section whose videos URL is requested with .json appended. Every variant passes
     * mActualPage; a sub-section without a videos URL yields null.
     */
    private RtveJson requestRtveJson(String urlToCall) {

        RtveJson rtveJson = null;
        final int lastFilterSelected = mMainScreen.getLastFilterSelected();

        if (lastFilterSelected != 0) {
            if (lastFilterSelected == Constants.FILTRO_COMPLETOS || lastFilterSelected == Constants.FILTRO_FRAGMENTOS || lastFilterSelected == Constants.FILTRO_ENTREVISTA) {
                rtveJson = Calls.getRtveJsonWithFilter(urlToCall, mActualPage, lastFilterSelected);
            }
            else {
                // Filter values past the fixed entries of others_programs_filter_items index
                // mSectionsList, the same layout getFilterValues builds; with 4 fixed entries,
                // filter 6 selects mSectionsList index 2. mSectionsList must already be filled by
                // requestSections when such a filter is active.
                int offset = getResources().getStringArray(R.array.others_programs_filter_items).length;
                final Item item = mSectionsList.get(lastFilterSelected - offset);
                final String url = item.getVideosLinkUrl();
                if (url != null) {
                    rtveJson = Calls.getRtveJson(url + ".json", mActualPage);
                }
            }
        }
        else {
            rtveJson = Calls.getRtveJson(urlToCall, mActualPage);
        }

        return rtveJson;
    }

    /**
     * Clearing first means repeated calls leave exactly one endless-scroll listener on the list,
     * bound to the current mLayoutManager.
     */
    public void setOnScrollListenerToRecyclerView() {
        if (mRecyclerView != null) {
            mRecyclerView.setTag(Boolean.valueOf(true));
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.addOnScrollListener(getScrollListener());
        }
    }
    // endregion

    // region SET LIST ADAPTERS
    public void setFooterList(boolean show) {
        // Acts only on tablets; any exception from the visibility calls is caught and ignored.
        try {
            if(mIsTablet){
                mFooterGrid.setVisibility(show ? View.VISIBLE : View.GONE);
                mFooterShadow.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e){
        }
    }

    /**
     * Appends a page to mListAdapter after switching off its load-more state, which
     * getScrollListener switched on before the phone load; does nothing before an adapter exists.
     */
    public void addItemsToListAdapterPhone(List<SectionListObject> sectionsList) {
        if (mListAdapter != null) {
            mListAdapter.setLoadMore(false);
            mListAdapter.addItems(sectionsList);
        }
    }

    /**
     * Installs a SectionItemsRecyclerViewAdapter on either device, with a four-column grid on
     * tablets and a single column on phones, and tells the adapter which. A null adapter or a
     * missing list view changes nothing.
     */
    public void setListAdapterPhone(SectionItemsRecyclerViewAdapter adapter) {
        if (adapter != null && mRecyclerView != null) {
            mListAdapter = adapter;
            if (mIsTablet) {
                mLayoutManager = new GridLayoutManager(getContext(), 4);
            } else {
                mLayoutManager = new LinearLayoutManager(getContext());
            }
            mListAdapter.setIsTablet(mIsTablet);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mListAdapter);
            mRecyclerView.setVisibility(View.VISIBLE);
            showNoCategoriesSelected(false);
        }
    }

    /**
     * Installs the tablet grid adapter with four columns and attaches the scroll listener itself,
     * after its layout manager has been created.
     */
    public void setListAdapterTablet(SectionFragmentRecyclerViewAdapter adapter) {
        if (adapter != null && mRecyclerView != null) {
            mRecyclerAdapter = adapter;
            mLayoutManager = new GridLayoutManager(getContext(), 4);
            mRecyclerView.setAdapter(mRecyclerAdapter);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setVisibility(View.VISIBLE);
            setOnScrollListenerToRecyclerView();
            showNoCategoriesSelected(false);
        }
    }

    /**
     * Appends to the grid adapter only if setListAdapterTablet installed one.
     */
    public void addItemsToListAdapterTablet(List<SectionListObject> sectionsList) {
        if (mRecyclerAdapter != null) {
            mRecyclerAdapter.addItems(sectionsList);
        }
    }

    /**
     * Vertical list for the grouped scraper adapter; no scroll listener is attached, in line with
     * the unpaged scraper source.
     */
    public void setListScraperAdapterTablet(SectionItemAdapterScraperTablet adapter) {
        if (adapter != null && mRecyclerView != null) {
            mSectionItemAdapterScraperTablet = adapter;
            mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setVisibility(View.VISIBLE);
            showNoCategoriesSelected(false);
        }
    }

    /**
     * Vertical list for saved categories on tablets; no endless scrolling applies, and
     * getScrollListener also skips misnoticias sections.
     */
    public void setMyNewsAdapter(MyNewsRecyclerViewAdapter adapter) {
        if (adapter != null && mRecyclerView != null) {
            mMyNewsAdapter = adapter;
            mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setVisibility(View.VISIBLE);
            showNoCategoriesSelected(false);
        }
    }
    // endregion SET LIST ADAPTERS

    @Override
    public void onRefresh() {
        // Ignored while a load runs. Otherwise it detaches the adapter so the next load builds a
        // new one instead of appending, resets paging to page 1 and the onScroll guard, clears the
        // tablet adapters and reloads for the device kind.
        if (!isLoading) {
            if (mRecyclerView != null) {
                mRecyclerView.setAdapter(null);
            }
            mActualPage = 1;
            mPreviousTotalCount = 0;
            if(mIsTablet){
                if(mRecyclerAdapter != null){
                    mRecyclerAdapter.clearItems();
                }
                if (mMyNewsAdapter != null) {
                    mMyNewsAdapter.clearItems();
                }
                loadTabletList();
            } else {
                loadPhoneList();
            }
        }
    }

    @UiThread
    public void setProgressBar(boolean onOff) {
        if (mProgress != null) {
            mProgress.setVisibility(onOff ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs on the UI thread like setProgressBar and starts or stops the swipe spinner when the
     * view exists.
     */
    @UiThread
    public void setSwipeRefresh(boolean onOff) {
        if (mSwipe != null) {
            mSwipe.setRefreshing(onOff);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * When the last visible position reaches the total count, loads the next phone page, at most
     * once per total; with 20 items, position 15 plus 5 visible reaches 20 and loads once, and
     * nothing more happens until the total changes.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount != 0 && mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            if (mPreviousTotalCount == totalItemCount) {
                return;
            }

            boolean loadMore = (firstVisibleItem + visibleItemCount >= totalItemCount);

            if (loadMore && !isLoading) {
                mPreviousTotalCount = totalItemCount;
                loadPhoneList();
            }
        }
    }

    /**
     * Opens the detail screen for one item. The section URL is taken in order from mSectionUrl,
     * the section item's URL, then the clicked item's parent section. The current list adapter is
     * stored in DetailScreen's static field first. The context is cast to MediaScreen and
     * mMainScreen is dereferenced, so the host has to satisfy both.
     */
    public void loadDetailPage(String itemId, String contentType, Section parentSection, List<SectionListObject> sectionItemsList, com.sytenex.mas24.ParseObjects.Scraper.Item item) {
        String sectionTitle = mSectionItem != null ? mSectionItem.getTitle() : mSectionTitle;
        String sectionUrl = mSectionUrl != null? mSectionUrl : (mSectionItem != null && mSectionItem.getHtmlUrl() != null ? mSectionItem.getHtmlUrl(): (parentSection != null ? parentSection.getHtmlUrl() : null));
        DetailScreen.mPreviousScreenListAdapter = mRecyclerView.getAdapter();
        DetailUtils.loadDetailPage(getContext(), (MediaScreen) getContext(),
                sectionTitle,
                itemId,
                contentType,
                sectionUrl,
                sectionItemsList, mMainScreen.getLastFilterSelected(), mSectionsList, item);
    }

    /**
     * Every adapter setter that fills mRecyclerView calls this with false, so the message
     * disappears once a list is shown.
     */
    public void showNoCategoriesSelected(boolean show) {
        if (mNoCategoriesSelected != null) {
            mNoCategoriesSelected.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    // region ON CLICK
    @Click
    public void clickSearch(View v) {
    }

    /**
     * View click handler: the view's tag holds the clicked object, which goes through the same
     * routing as onSectionItemClick.
     */
    @Override
    public void onClick(View view) {
        Object object = view.getTag();

        handleItemClick(object);
    }

    /**
     * Routes by type: a feed Item opens its detail page, a scraper Item opens its detail page or,
     * when marked fake, its title URL in a custom tab, and a Section opens a new section screen.
     * Any other object, including null, is ignored.
     */
    private void handleItemClick(Object object) {
        if (object instanceof Item) {
            Item item = (Item) object;
            if (item != null) {

                // Featured items are recognised by their parent title, and only while
                // mHasFeaturedContent is true; the detail page then receives that featured
                // section's items.
                if (mHasFeaturedContent && mFeaturedSectionTitleItemsHash != null
                        && mFeaturedSectionTitleItemsHash.containsKey(item.parentTitle)) {
                    // Item of a featured section: pass the items of that section
                    List<SectionListObject> sectionListObjects = mFeaturedSectionTitleItemsHash.get(item.parentTitle);
                    loadDetailPage(item.getId(), item.getContentType(), item.parentSection, sectionListObjects, null);
                }
                else {
                    loadDetailPage(item.getId(), item.getContentType(), item.parentSection, null, null);
                }
            }
        } else if (object instanceof com.sytenex.mas24.ParseObjects.Scraper.Item) {
            com.sytenex.mas24.ParseObjects.Scraper.Item scraperItem = (com.sytenex.mas24.ParseObjects.Scraper.Item) object;
            if (scraperItem != null) {
                //Independientemente de lo que contenga comprobamos si se trata de un enlace fake
                if (!scraperItem.getIsFake()) {
                    loadDetailPage(scraperItem.getId(), scraperItem.getContentType(), scraperItem.parentSection, null, scraperItem);
                }
                else {
                    // A fake item without a title URL does nothing on click.
                    if (scraperItem.getTitleUrl() != null) {
                        CustomTabsUtils.launchCustomTabItem(getContext(), scraperItem.getTitleUrl());
                    }
                }
            }
        }
        else if (object instanceof Section) {
            Section section = (Section) object;
            // URL tests run scraper first, then json, then the apartado fallback; the first two
            // pass only the section to the new screen.
            if (section.getHtmlUrl() != null && section.getHtmlUrl().startsWith("http") && section.getHtmlUrl().contains("scraper")) {
                SectionScreen_.intent(this).mSectionItem(section).start();
            }
            else if (section.getHtmlUrl() != null && section.getHtmlUrl().startsWith("http") && section.getHtmlUrl().contains("json")) {
                //Subsection with Url
                SectionScreen_.intent(this).mSectionItem(section).start();
            }
            else if (mApartados != null && mApartados.getApartadosList() != null && section.getTitle() != null && !section.getTitle().isEmpty()) {
                //Subsection with Apartado
                Apartados apartado = ListObjectUtils.getApartadoFromString(section.getTitle(), mApartados);
                // The apartado found by the section title supplies its id and tipo to the
                // MessageFormat feed URL, which is passed on with mApartados; no matching apartado
                // means no navigation.
                if (apartado != null) {
                    String sectionUrl = MessageFormat.format("http://api.tv.example/api/tematicas/{0}/{1}.json?order=publication_date,desc", apartado.getId(), apartado.getTipo());
                    SectionScreen_.intent(this).mSectionItem(section).mSectionUrl(sectionUrl).mApartados(mApartados).start();
                }
            }
        }
    }

    /**
     * Starts GetSectionsTask for a program reference; mSectionsList keeps its previous value,
     * possibly null, until the callback replaces it with the received list.
     */
    private void requestSections(String programRef){
        new GetSectionsTask(programRef, true, new IOnSectionsReceivedListener() {
            @Override
            public void onSectionsReceived(List<Item> list) {
                mSectionsList = list;
            }
        }).execute();
    }

    /**
     * Returns the filter labels: the fixed entries of others_programs_filter_items followed by
     * each sub-section title in mSectionsList. For 4 fixed entries and 3 sub-sections it gives 7
     * labels, with sub-section 0 at index 4, the value requestRtveJson maps back by subtracting
     * the fixed count.
     */
    public ArrayList<String> getFilterValues(){
        if(mFilterValues == null){
            String[] filters = getResources().getStringArray(R.array.others_programs_filter_items);
            mFilterValues = new ArrayList<>(Arrays.asList(filters));
            if(mSectionsList != null && mSectionsList.size() > 0){
                for (Item seccion : mSectionsList) {
                    mFilterValues.add(seccion.getTitle());
                }
            }
        }

        return mFilterValues;
    }
    // endregion

    @Override
    public void onSectionItemClick(Object object) {
        // Adapter callback that shares the routing of a view click.
        handleItemClick(object);
    }

    /**
     * Creates an endless-scroll listener bound to mLayoutManager as it is at this moment. Each
     * load-more request starts the next page unless a load is running or the type is misnoticias;
     * a null type still loads.
     */
    private EndlessRecyclerViewScrollListener getScrollListener() {
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager){
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                if (!isLoading && !"misnoticias".equalsIgnoreCase(mSectionType)) {
                    if (mIsTablet) {
                        loadTabletList();
                    } else {
                        // mListAdapter is set here, since on phones this listener is attached only
                        // right after setListAdapterPhone; the flag is switched off again in
                        // addItemsToListAdapterPhone.
                        mListAdapter.setLoadMore(true);
                        loadPhoneList();
                    }
                }
            }
        };
        return scrollListener;
    }

    /**
     * Only the loaders change this flag; onRefresh leaves it as it was.
     */
    public void setHasFeaturedSections(boolean hasFeaturedSections) {
        mHasFeaturedContent = hasFeaturedSections;
    }

    /**
     * Shows the featured container, its list and both headers only when featured content exists
     * and filter 0 is active, and hides them otherwise; the header text is set to mSectionTitle
     * either way. Nothing changes if any of the four views is missing, and the context is cast to
     * MainScreen.
     */
    @UiThread
    public void initHasFeaturedSectionsViews() {
        if (mFeaturedSectionsContainer == null || mAllContentSectionHeaderTitle == null
            || mFeaturedRecyclerView == null || mSectionHeaderTitle == null) return;

        int visibility = View.GONE;
        if (mHasFeaturedContent && ((MainScreen)getContext()).getLastFilterSelected() == 0) {
            visibility = View.VISIBLE;
        }
        mAllContentSectionHeaderTitle.setVisibility(visibility);
        mAllContentSectionHeaderTitle.setText(mSectionTitle);
        mFeaturedSectionsContainer.setVisibility(visibility);
        mSectionHeaderTitle.setVisibility(visibility);
        mFeaturedRecyclerView.setVisibility(visibility);
    }

    /**
     * True only with featured content, an attached context and filter 0; without a context it
     * returns false before the cast is reached.
     */
    private boolean isShowingFeaturedSections() {
        return (mHasFeaturedContent && getContext() != null && ((MainScreen)getContext()).getLastFilterSelected() == 0);
    }
}
