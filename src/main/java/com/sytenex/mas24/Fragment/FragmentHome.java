/*
 * Shows one section's news as a list or grid, and picks the view and the loader from the device
 * class and the section type ("scraper", "json"/"videos" or "misnoticias"). afterViews wires
 * listeners and reads the Seccion argument. loadFragment or onRefresh then call loadListPhone or
 * loadListTablet, which get data from Calls or from categories saved with Storo, turn it into
 * HomeListObject lists, and install or extend an adapter. Paging state (mActualPage, isLoading,
 * noMoreElements, mPreviousTotalCount) is shared by the loaders, the ListView scroll callback and
 * the RecyclerView endless listener, and onRefresh resets it. Taps go through handleItemClick,
 * which uses the tapped view's tag type to open a detail page, a custom tab or a SectionScreen.
 */
package com.sytenex.mas24.Fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sytenex.mas24.Adapter.HomeItemSectionAdapter;
import com.sytenex.mas24.Adapter.Tablet.HomeFragmentItemRecyclerViewAdapter;
import com.sytenex.mas24.Adapter.Tablet.HomeItemSectionScraperAdapterTablet;
import com.sytenex.mas24.Adapter.Tablet.MyNewsRecyclerViewAdapter;
import com.sytenex.mas24.Comparator.CategoriasComparator;
import com.sytenex.mas24.Interfaces.EndlessRecyclerViewScrollListener;
import com.sytenex.mas24.Network.Calls;
import com.sytenex.mas24.ParseObjects.App.Apartados;
import com.sytenex.mas24.ParseObjects.App.Seccion;
import com.sytenex.mas24.ParseObjects.RtveJson.RtveJson;
import com.sytenex.mas24.ParseObjects.Scraper.Item;
import com.sytenex.mas24.ParseObjects.Scraper.Scraper;
import com.sytenex.mas24.ParseObjects.Scraper.Section;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Screen.DetailScreen;
import com.sytenex.mas24.Screen.MainScreen;
import com.sytenex.mas24.Screen.MediaScreen;
import com.sytenex.mas24.Screen.SectionScreen_;
import com.sytenex.mas24.Storage.CategoryStorage;
import com.sytenex.mas24.Storage.Constants;
import com.sytenex.mas24.Utils.CustomTabsUtils;
import com.sytenex.mas24.Utils.DetailUtils;
import com.sytenex.mas24.Utils.DeviceUtils;
import com.sytenex.mas24.Utils.InternetUtils;
import com.sytenex.mas24.Utils.ListObjectUtils;
import com.sytenex.mas24.Wrapper.ApartadosWrapper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import st.lowlevel.storo.Storo;

@EFragment
public class FragmentHome extends FragmentBase implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, View.OnClickListener
{

    /**
     * afterViews reads this argument with get() and casts it to Seccion, so the stored value must
     * be a Seccion.
     */
    public static final String ARGUMENTS_SECTION_KEY = "com.sytenex.mas24.arguments_section_key";

    /**
     * Only the presence of this key is checked and its value is ignored; with it afterViews loads
     * at once, and without it a caller must call loadFragment.
     */
    public static final String ARGUMENTS_FORCE_LOAD_KEY = "com.sytenex.mas24.arguments_force_load_key";

    /**
     * Static, so one value is shared by every FragmentHome instance and can be set from other
     * classes without a reference.
     */
    public static boolean RELOAD_MIS_NOTICIAS = false;

    /**
     * Holds the phone list and also the tablet grouped adapters for scraper and misnoticias; the
     * "Load More" footer and the paging scroll listener attach here.
     */
    @ViewById(R.id.list)
    public ListView mList;

    /**
     * The shadow and the footer view below are shown together by setFooterList on tablets, in
     * place of the ListView footer.
     */
    @ViewById(R.id.shadow_footer)
    public View mFooterShadow;

    @ViewById(R.id.footer)
    public View mFooterGrid;

    /**
     * Used on tablets for the paged json/videos grid and for setMyNewsAdapter.
     */
    @ViewById(R.id.list_reycler)
    public RecyclerView mRecyclerView;

    /**
     * Both swipe layouts send refresh gestures to onRefresh; setRecyclerViewVisibility shows one
     * of them and hides the other.
     */
    @ViewById(R.id.swipe)
    public SwipeRefreshLayout mSwipe;

    @ViewById(R.id.swipe_recycler)
    public SwipeRefreshLayout mSwipeRecyclerView;

    /**
     * Shown when a misnoticias section has no saved categories, and hidden again whenever any
     * adapter is installed.
     */
    @ViewById(R.id.no_selected_categories)
    public TextView mNoCategoriesSelected;

    /**
     * The section shown here; its feed URL and type choose the loader branch, and while it is null
     * loadFragment does nothing.
     */
    public Seccion mSection;

    /**
     * Set once a load produced items, so a later loadFragment scrolls to the top instead of
     * loading again; onRefresh clears it.
     */
    public boolean isAlreadyLoadFragment = false;

    private boolean isTablet;

    /**
     * Set at the start of each loader and cleared at its end, so the scroll listeners and
     * onRefresh do not start a second load while one runs.
     */
    private boolean isLoading = false;
    private boolean isDetailLoading = false;

    /**
     * Page number for the next request; it starts at 1, and page 1 shows the swipe spinner while
     * later pages show the footer.
     */
    private int mActualPage = 1;
    /**
     * Inflated once in afterViews and then added to or removed from mList as a footer view.
     */
    private View mListFooter;
    /**
     * Set when a page returns fewer items than the page-size constant; onScroll then stops asking
     * for more.
     */
    private boolean noMoreElements = false;
    /**
     * totalItemCount at the last triggered load. With 20 rows, reaching the end loads page 2 and
     * stores 20; later scroll events that still report 20 return early until the list grows.
     */
    private int mPreviousTotalCount;

    /**
     * Captured in afterViews; until then it is null, so loadFragment and the adapter setters do
     * nothing.
     */
    private Context mContext;
    private HomeItemSectionAdapter mListAdapterPhone;
    private HomeFragmentItemRecyclerViewAdapter mRecyclerAdapterTablet;
    /**
     * Grouped tablet adapter for scraper and misnoticias, shown in mList; onRefresh clears it
     * together with the grid adapter.
     */
    private HomeItemSectionScraperAdapterTablet mListAdapterTablet;
    /**
     * The endless scroll listener captures this manager, so it must be assigned before
     * setOnScrollListenerToRecyclerView runs.
     */
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public FragmentHome()
    {
    }

    @AfterViews
    public void afterViews()
    {
        mContext = getContext();

        // The device class is fixed here, and every later choice between phone and tablet paths
        // reads this flag.
        isTablet = DeviceUtils.isTablet(mContext);

        mList.setOnItemClickListener(this);

        mSwipe.setOnRefreshListener(this);
        mSwipe.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent);

        mSwipeRecyclerView.setOnRefreshListener(this);
        mSwipeRecyclerView.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent);

//Inflate a "Load More" list item
        mListFooter = LayoutInflater.from(mContext).inflate(R.layout.list_footer, null);

        // Without arguments mSection stays null and later loads are skipped.
        if (getArguments() != null)
        {
            mSection = (Seccion) getArguments().get(FragmentHome.ARGUMENTS_SECTION_KEY);

            if (getArguments().containsKey(FragmentHome.ARGUMENTS_FORCE_LOAD_KEY))
            {
                loadFragment();
            }
        }
    }

    /**
     * Goes through onRefresh, so paging is reset and the call is ignored while a load is in
     * progress.
     */
    public void reloadFragment()
    {
        this.onRefresh();
    }

    /**
     * Starts the first load for the section. Nothing happens if a load is running, and the
     * snackbar shows when there is no internet. If the section is already loaded, the visible list
     * is scrolled to the top instead.
     */
    public void loadFragment()
    {
        if (!isLoading)
        {
            if (mContext != null && InternetUtils.checkInternet(mContext, false))
            {
                if(!isAlreadyLoadFragment && mSection != null && mList != null)
                {
                    // The loaders append to any adapter already attached, so both are removed here
                    // to make the first page build a fresh adapter.
                    if(mList.getAdapter() != null)
                    {
                        mList.setAdapter(null);
                    }

                    if(mRecyclerView.getAdapter() != null)
                    {
                        mRecyclerView.setAdapter(null);
                    }

                    // Only paged feed types get the ListView scroll listener; scraper and
                    // misnoticias content loads in one pass.
                    if (mSection.getTipo() != null && (mSection.getTipo().equalsIgnoreCase("json") || mSection.getTipo().equalsIgnoreCase("videos")))
                    {
                        mList.setOnScrollListener(this);
                    }

                    if (!isTablet)
                    {
                        loadListPhone();
                    }
                    else
                    {
                        loadListTablet();
                    }
                }
                else if(mList != null && mList.getAdapter() != null)
                {
                    mList.smoothScrollToPosition(0);
                }
                else if(mRecyclerView != null && mRecyclerView.getAdapter() != null)
                {
                    mRecyclerView.smoothScrollToPosition(0);
                }
            }
            else
            {
                // Covers both a missing context and no internet; the snackbar shows only when a
                // context exists, and it needs the host to be a MainScreen.
                setSwipeRefresh(false);
                if (mContext != null)
                {
                    ((MainScreen) mContext).showSnackMessage(R.string.error_internet);
                }
            }
        }
    }

    /**
     * Tablet loader. Scraper and misnoticias data become a header-to-children map shown in mList,
     * while json/videos pages fill the 4-column RecyclerView grid and are appended on later pages.
     * It blocks until Calls returns.
     */
    public void loadListTablet()
    {
        if (InternetUtils.checkInternet(mContext, false))
        {
            isLoading = true;

            // Only the first page shows the pull-to-refresh spinner; later pages use the footer.
            if (mActualPage == 1)
            {
                setSwipeRefresh(true);
            }

            String feedUrl = (mSection != null) ? mSection.getFeed() : null;
            String sectionType = (mSection != null) ? mSection.getTipo() : null;


            if (feedUrl != null && mContext != null && sectionType != null &&
                    sectionType.equalsIgnoreCase("scraper"))
            {
                Scraper scraperResponse = Calls.getScraper(feedUrl);

                if (scraperResponse != null)
                {
                    // The flat list is grouped below into a LinkedHashMap, so section headers keep
                    // their feed order with their items under them.
                    List<ListObjectUtils.HomeListObject> itemsList = ListObjectUtils.convertScraperToListObjectsHome(scraperResponse, sectionType);

                    if (itemsList != null && !itemsList.isEmpty())
                    {
                        isAlreadyLoadFragment = true;
                        LinkedHashMap<ListObjectUtils.HomeListObject, List<ListObjectUtils.HomeListObject>> data = ListObjectUtils.convertScraperToListObjectsHomeTablet(itemsList);

                        if (data != null && !data.isEmpty())
                        {
                            // This adapter gets true here, while the misnoticias branch passes
                            // false.
                            setListScraperAdapterTablet(new HomeItemSectionScraperAdapterTablet(mContext, data, FragmentHome.this, true,mSection));
                        }
                    }
                }
            }
            else if (feedUrl != null && mContext != null && sectionType != null &&
                    (sectionType.equalsIgnoreCase("json") || sectionType.equalsIgnoreCase("videos")))
            {
                //Show the footer while a further page is loading
                if (1 != mActualPage)
                {
                    setFooterList(true);
                }

                // mActualPage selects the page of the feed; the footer is shown only around
                // requests after the first.
                RtveJson jsonResponse = Calls.getRtveJson(feedUrl, mActualPage);

                //Hide the footer once the further page has been loaded
                if (1 != mActualPage && mRecyclerView != null && mListFooter != null)
                {
                    setFooterList(false);
                }

                if (jsonResponse != null)
                {
                    List<ListObjectUtils.HomeListObject> itemsList = ListObjectUtils.convertRtveJsonToListObjectsHome(jsonResponse, sectionType);

                    if (itemsList != null && !itemsList.isEmpty())
                    {
                        isAlreadyLoadFragment = true;
                        // A short page marks the end: with a page size of 20, a reply of 12 items
                        // sets noMoreElements and onScroll stops loading.
                        noMoreElements = itemsList.size() < Constants.NUMERO_ELEMENTOS_POR_PAGINA;

                        // An adapter already attached means this is a later page, so items are
                        // appended instead of replacing the grid.
                        if (mRecyclerView != null && mRecyclerView.getAdapter() != null)
                        {
                            addItemsToListAdapterTablet(itemsList);
                        }
                        else
                        {
                            setListAdapterTablet(new HomeFragmentItemRecyclerViewAdapter(mContext, itemsList, FragmentHome.this));
                        }

                        // Shows the RecyclerView's swipe container and hides the ListView's one.
                        setRecyclerViewVisibility(true);
                    }
                }
            }
            else if (mContext != null && sectionType != null &&
                    sectionType.equalsIgnoreCase("misnoticias"))
            {
                // Reads the saved categories synchronously from Storo storage; a missing entry
                // gives null and leads to the empty message.
                CategoryStorage cs = Storo.get("com.sytenex.mas24.categorias_saved", CategoryStorage.class).execute();

                if (cs != null && cs.getCategoriasSaved() != null && !cs.getCategoriasSaved().isEmpty())
                {
                    // Sorts the stored list in place with CategoriasComparator before converting
                    // it, so the sections show in that order.
                    Collections.sort(cs.getCategoriasSaved(), new CategoriasComparator());

                    List<ListObjectUtils.HomeListObject> itemsList = ListObjectUtils.convertMisNoticiasToListObjectsHome(cs.getCategoriasSaved());
                    if(itemsList != null && !itemsList.isEmpty())
                    {
                        isAlreadyLoadFragment = true;
                        LinkedHashMap<ListObjectUtils.HomeListObject, List<ListObjectUtils.HomeListObject>> data = ListObjectUtils.convertScraperToListObjectsHomeTablet(itemsList);

                        if (data != null && !data.isEmpty())
                        {
                            setListScraperAdapterTablet(new HomeItemSectionScraperAdapterTablet(mContext, data, FragmentHome.this, false, mSection));
                        }
                    }
                }
                else
                {
                    showNoCategoriesSelected(true);
                }
            }

            // Runs after every branch, including empty or failed replies, so the next call asks
            // for the following page; only onRefresh sets it back to 1.
            mActualPage += 1;
            isLoading = false;

            setSwipeRefresh(false);
        }
        else
        {
            // No connection: the spinner stops and the snackbar shows, which casts the context to
            // MainScreen.
            setSwipeRefresh(false);
            ((MainScreen)mContext).showSnackMessage(R.string.error_internet);
        }
    }

    /**
     * On phones the result is always false, so only mSwipe and its ListView stay visible whatever
     * value is passed.
     */
    public void setRecyclerViewVisibility(boolean value)
    {
        final boolean visibility = (isTablet && value);

        if(mSwipeRecyclerView != null)
        {
            mSwipeRecyclerView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }

        if(mSwipe != null)
        {
            mSwipe.setVisibility(visibility ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Phone loader: works like loadListTablet, but every type goes into mList through
     * HomeItemSectionAdapter, and later json/videos pages are appended to that adapter.
     */
    public void loadListPhone()
    {
        if (InternetUtils.checkInternet(mContext, false))
        {
            isLoading = true;

            if (mActualPage == 1)
            {
                setSwipeRefresh(true);
            }

            String feedUrl = (mSection != null) ? mSection.getFeed() : null;
            String sectionType = (mSection != null) ? mSection.getTipo() : null;


            if (feedUrl != null && mContext != null && sectionType != null
                    && sectionType.equalsIgnoreCase("scraper"))
            {
                Scraper scraperResponse = Calls.getScraper(feedUrl);

                if (scraperResponse != null)
                {
                    List<ListObjectUtils.HomeListObject> itemsList = ListObjectUtils.convertScraperToListObjectsHome(scraperResponse, sectionType);

                    if (itemsList != null && !itemsList.isEmpty())
                    {
                        //Skip the leading section entry
                        if (itemsList.get(0).getSection() != null)
                        {
                            itemsList.remove(0);
                        }

                        isAlreadyLoadFragment = true;
                        // Scraper content has no paging, so noMoreElements is left unchanged and
                        // only one page is built.
                        setListAdapterPhone(new HomeItemSectionAdapter(mContext, FragmentHome.this, itemsList,mSection));
                    }
                }
            }
            else if (feedUrl != null && mContext != null && sectionType != null &&
                    (sectionType.equalsIgnoreCase("json") || sectionType.equalsIgnoreCase("videos")))
            {
                //Show the footer while a further page is loading
                if (1 != mActualPage)
                {
                    setFooterList(true);
                }

                RtveJson jsonResponse = Calls.getRtveJson(feedUrl, mActualPage);

                //Hide the footer once the further page has been loaded
                if (1 != mActualPage && mList != null && mListFooter != null)
                {
                    setFooterList(false);
                }

                if (jsonResponse != null)
                {
                    List<ListObjectUtils.HomeListObject> itemsList = ListObjectUtils.convertRtveJsonToListObjectsHome(jsonResponse, sectionType);

                    if (itemsList != null && !itemsList.isEmpty())
                    {
                        isAlreadyLoadFragment = true;
                        // Same end-of-feed rule as the tablet loader: fewer items than the page
                        // size sets noMoreElements.
                        noMoreElements = itemsList.size() < Constants.NUMERO_ELEMENTOS_POR_PAGINA;

                        if (mList != null && mList.getAdapter() != null)
                        {
                            addItemsToListAdapter(itemsList);
                        }
                        else
                        {
                            setListAdapterPhone(new HomeItemSectionAdapter(mContext, FragmentHome.this, itemsList, mSection));
                        }
                    }
                }
            }
            else if (mContext != null && sectionType != null &&
                    sectionType.equalsIgnoreCase("misnoticias"))
            {
                // Same saved-categories read and in-place sort as the tablet path, but the list is
                // shown flat instead of grouped.
                CategoryStorage cs = Storo.get("com.sytenex.mas24.categorias_saved", CategoryStorage.class).execute();

                if (cs != null && cs.getCategoriasSaved() != null && !cs.getCategoriasSaved().isEmpty())
                {
                    Collections.sort(cs.getCategoriasSaved(), new CategoriasComparator());

                    List<ListObjectUtils.HomeListObject> itemsList = ListObjectUtils.convertMisNoticiasToListObjectsHome(cs.getCategoriasSaved());

                    if(itemsList != null && !itemsList.isEmpty())
                    {
                        isAlreadyLoadFragment = true;
                        setListAdapterPhone(new HomeItemSectionAdapter(mContext, FragmentHome.this, itemsList,mSection));
                    }
                }
                else
                {
                    showNoCategoriesSelected(true);
                }
            }

            mActualPage += 1;
            isLoading = false;

            setSwipeRefresh(false);
        }
        else
        {
            setSwipeRefresh(false);
            ((MainScreen)mContext).showSnackMessage(R.string.error_internet);
        }
    }

    /**
     * Called with false by every adapter setter, so the message never stays over loaded content.
     */
    public void showNoCategoriesSelected(final boolean value)
    {
        if (mNoCategoriesSelected != null)
        {
            mNoCategoriesSelected.setVisibility(value ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * On tablets it toggles the fixed footer and shadow views. On phones it adds or removes the
     * ListView footer view. Any exception is caught and ignored, so a footer problem does not stop
     * the load around it.
     */
    public void setFooterList(final boolean isActive)
    {
        try
        {
            if(isTablet)
            {
                final int visibility = isActive ? View.VISIBLE : View.GONE;

                mFooterGrid.setVisibility(visibility);
                mFooterShadow.setVisibility(visibility);
            }
            else
            {
                if (mList != null && mListFooter != null)
                {
                    if (isActive)
                    {
                        mList.addFooterView(mListFooter);
                    }
                    else
                    {
                        mList.removeFooterView(mListFooter);
                    }
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Both swipe layouts are updated, because which one is visible depends on the device and the
     * section type.
     */
    public void setSwipeRefresh(boolean refreshing)
    {
        if (mSwipe != null)
        {
            mSwipe.setRefreshing(refreshing);
        }

        if(mSwipeRecyclerView != null)
        {
            mSwipeRecyclerView.setRefreshing(refreshing);
        }
    }

    /**
     * Appends a further page to the phone adapter; it does nothing if no phone adapter was set
     * yet.
     */
    public void addItemsToListAdapter(List<ListObjectUtils.HomeListObject> itemsList)
    {
        if(mListAdapterPhone != null)
        {
            this.mListAdapterPhone.addItems(itemsList);
        }
    }

    /**
     * Needs mContext, so an adapter passed before afterViews is dropped.
     */
    public void setListAdapterPhone(HomeItemSectionAdapter listAdapter)
    {
        if (mContext != null && listAdapter != null && mList != null)
        {
            this.mListAdapterPhone = listAdapter;
            this.mList.setAdapter(mListAdapterPhone);

            showNoCategoriesSelected(false);
        }
    }

    /**
     * Each call installs a new 4-column GridLayoutManager, but the endless listener is attached
     * only once, the first time.
     */
    public void setListAdapterTablet(HomeFragmentItemRecyclerViewAdapter adapter)
    {
        if (adapter != null && mRecyclerView != null)
        {
            this.mRecyclerAdapterTablet = adapter;
            this.mRecyclerView.setAdapter(mRecyclerAdapterTablet);

           mLayoutManager = new GridLayoutManager(getContext(), 4);

            this.mRecyclerView.setLayoutManager(mLayoutManager);

            //Set the scroll listener to the recyclerView
            setOnScrollListenerToRecyclerView();

            showNoCategoriesSelected(false);
        }
    }

    /**
     * Appends a further page of grid items; it does nothing before setListAdapterTablet installed
     * an adapter.
     */
    public void addItemsToListAdapterTablet(List<ListObjectUtils.HomeListObject> items)
    {
        if(mRecyclerAdapterTablet != null)
        {
            this.mRecyclerAdapterTablet.addItems(items);
        }
    }

    /**
     * The grouped tablet adapter is shown in the ListView, not in the RecyclerView.
     */
    public void setListScraperAdapterTablet(HomeItemSectionScraperAdapterTablet adapter)
    {
        if (mContext != null && adapter != null && mList != null)
        {
            this.mListAdapterTablet = adapter;
            this.mList.setAdapter(mListAdapterTablet);

            showNoCategoriesSelected(false);
        }
    }

    /**
     * Uses a vertical LinearLayoutManager and makes the RecyclerView visible directly, without
     * going through setRecyclerViewVisibility.
     */
    public void  setMyNewsAdapter(MyNewsRecyclerViewAdapter adapter)
    {
        if(adapter != null && mRecyclerView != null)
        {
            this.mRecyclerView.setAdapter(adapter);

            mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
            this.mRecyclerView.setLayoutManager(mLayoutManager);
            this.mRecyclerView.setVisibility(View.VISIBLE);

            setOnScrollListenerToRecyclerView();

            showNoCategoriesSelected(false);
        }
    }

    /**
     * Ignored while loading. Otherwise it clears the loaded flag, the page counter, the scroll
     * count and the end marker, then reloads from page 1.
     */
    @Override
    public void onRefresh()
    {
        if (!isLoading)
        {
            isAlreadyLoadFragment = false;
            mActualPage = 1;
            mPreviousTotalCount = 0;
            noMoreElements = false;

            // Tablets clear the existing adapters and call loadListTablet directly; phones go
            // through loadFragment, which detaches the adapters so a fresh one is built.
            if (isTablet)
            {
                if (mRecyclerAdapterTablet != null)
                {
                    mRecyclerAdapterTablet.clearItems();
                }

                if (mListAdapterTablet != null)
                {
                    mListAdapterTablet.clearItems();
                }

                loadListTablet();
            }
            else
            {
                loadFragment();
            }
        }
    }

    public Seccion getSection()
    {
        return mSection;
    }


    /**
     * Loads the next phone page when the last row comes into view. With firstVisibleItem 15,
     * visibleItemCount 5 and totalItemCount 20, 15 + 5 >= 20 starts a load, as long as 20 was not
     * already recorded.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // An empty list reports 0 rows and would meet the end condition, so it is skipped here.
        if (totalItemCount == 0)
        {
            return;
        }

        if (mList != null && mList.getAdapter() != null && !noMoreElements)
        {
            if (mPreviousTotalCount == totalItemCount)
            {
                return;
            }

            boolean loadMore2 = (firstVisibleItem + visibleItemCount >= totalItemCount);

            if (loadMore2 && !isLoading)
            {
                mPreviousTotalCount = totalItemCount;

                loadListPhone();
            }
        }
    }

    /**
     * Required by AbsListView.OnScrollListener; only onScroll is used.
     */
    public void onScrollStateChanged(final AbsListView view, final int scrollState)
    {
    }

    /**
     * Stores the list's adapter in a static DetailScreen field before opening the detail page. It
     * casts mContext to MediaScreen, so the host activity must be one.
     */
    public void loadDetailPage(String sectionTitle, String itemId, String contentType, String sectionUrl, List<ListObjectUtils.SectionListObject> detailItems, Item item)
    {
        DetailScreen.mPreviousScreenListAdapter = mList.getAdapter();

        DetailUtils.loadDetailPage(mContext, (MediaScreen)mContext, sectionTitle, itemId, contentType, sectionUrl, detailItems, 0, null, item);
    }

    /**
     * The view's tag marks that the listener is attached, so repeated adapter setups do not stack
     * listeners; the listener keeps the layout manager set at that moment.
     */
    public void setOnScrollListenerToRecyclerView()
    {
        if (mRecyclerView != null && mRecyclerView.getTag() == null)
        {
            mRecyclerView.setTag(true);
            mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager)
            {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view)
                {
                    // The endless listener's page number is ignored; loading continues from
                    // mActualPage.
                    if (!isLoading)
                    {
                        loadListTablet();
                    }
                }
            });
        }
    }

    /**
     * List row taps and direct view clicks both go to handleItemClick, which acts on the tapped
     * view's tag.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        handleItemClick(view);
    }

    @Override
    public void onClick(View v)
    {
        handleItemClick(v);
    }

    /**
     * Picks the action from the tag type: a scraper Item opens a detail page or a custom tab, a
     * JSON Item opens a detail page, and a Section opens SectionScreen. A view without a tag does
     * nothing.
     */
    public void handleItemClick(View view)
    {
        if (view.getTag() != null)
        {
            if (view.getTag() instanceof Item)
            {
                boolean found = false;

                Item item = (Item) view.getTag();
                // Fake items have no detail content, so their title URL opens in a custom tab when
                // one is set.
                if(!item.getIsFake())
                {
                    if (mSection != null && mSection.getApartados() != null)
                    {

                        // Looks up the apartado whose name matches the parent section title, in a
                        // copy of the section's apartados list.
                        Apartados ap = ListObjectUtils.getApartadoFromString(item.parentSection.getTitle(), new ApartadosWrapper(new ArrayList<>(mSection.getApartados())));

                        if (ap != null)
                        {
                            found = true;
                            // The detail feed URL is built with MessageFormat from the apartado's
                            // id and type; the title falls back to the section title when the item
                            // has no parent title.
                            loadDetailPage((item.parentTitle != null) ? item.parentTitle : mSection.getTitulo(), item.getId(), item.getContentType(), MessageFormat.format("http://api.rtve.es/api/tematicas/{0}/{1}.json?order=publication_date,desc", ap.getId(), ap.getTipo()), null, item);
                        }
                    }

                    // Without a matching apartado, the parent section's items become the detail
                    // list, or null when there are none.
                    if (!found)
                    {
                        List<ListObjectUtils.SectionListObject> itemSection = null;

                        if(item.parentSection != null && item.parentSection.getItems() != null && !item.parentSection.getItems().isEmpty())
                        {
                            itemSection = ListObjectUtils.convertScraperItemsToSectionListObject(item.parentSection.getItems());
                        }

                        loadDetailPage((item.parentTitle != null) ? item.parentTitle : mSection.getTitulo(), item.getId(), item.getContentType(), null, itemSection, item);
                    }
                }
                else
                {
                    if(item.getTitleUrl() != null)
                    {
                        CustomTabsUtils.launchCustomTabItem(mContext, item.getTitleUrl());
                    }
                }

            }
            else if (view.getTag() instanceof com.sytenex.mas24.ParseObjects.RtveJson.Item)
            {
                com.sytenex.mas24.ParseObjects.RtveJson.Item item = (com.sytenex.mas24.ParseObjects.RtveJson.Item) view.getTag();

                if (item != null)
                {
                    // The title falls back from the item's parent title to the section title, then
                    // to an empty string; the URL comes from the parent section's HTML URL, else
                    // from the section feed.
                    loadDetailPage((item.parentTitle != null) ? item.parentTitle : mSection != null ? mSection.getTitulo() : "",item.getId(), item.getContentType(),(item.parentSection != null) ? item.parentSection.getHtmlUrl() : ((mSection != null) ? mSection.getFeed() : null), null, null);
                }
            }
            else if (view.getTag() instanceof Section)
            {
                Section section = (Section) view.getTag();

                // HTTP URLs that contain "scraper" or "json" open SectionScreen with only the
                // section; the same intent is repeated in the next branch.
                if (section.getHtmlUrl() != null && section.getHtmlUrl().startsWith("http") && section.getHtmlUrl().contains("scraper"))
                {
                    SectionScreen_.intent(this).mSectionItem(section).start();
                }
                else if (section.getHtmlUrl() != null && section.getHtmlUrl().startsWith("http") && section.getHtmlUrl().contains("json"))
                {
                    SectionScreen_.intent(this).mSectionItem(section).start();
                }
                else if (mSection.getApartados() != null && !mSection.getApartados().isEmpty())
                {
                    // Other sections are matched by title against the apartados. Without a match
                    // nothing opens; with one, SectionScreen gets the built feed URL and the
                    // apartados list.
                    Apartados ap = ListObjectUtils.getApartadoFromString(section.getTitle(), new ApartadosWrapper(new ArrayList<>(mSection.getApartados())));

                    if (ap != null)
                    {
                        SectionScreen_.intent(this).mSectionItem(section).mSectionUrl(MessageFormat.format("http://api.rtve.es/api/tematicas/{0}/{1}.json?order=publication_date,desc", ap.getId(), ap.getTipo())).mApartados(new ApartadosWrapper(new ArrayList<>(mSection.getApartados()))).start();
                    }
                }
            }
        }
    }
}
