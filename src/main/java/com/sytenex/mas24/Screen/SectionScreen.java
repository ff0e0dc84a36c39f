/*
 * Shows one section's content as a paged list: a ListView on phones and a RecyclerView grid on
 * tablets, with each page fetched on a background thread. The intent extras pick the source: a
 * section type (json, videos, scraper or misnoticias) with a URL, or a Section whose apartados or
 * html URL decides how it is read. Each source is turned into SectionListObject lists and handed
 * to UI-thread setters that either create an adapter or append to the one already kept. isLoading,
 * mActualPage, mPreviousTotalCount and mLastFilterSelected are shared by the loaders, both scroll
 * listeners, pull-to-refresh and the filter dialog, so refresh and filter changes reset paging
 * before reloading. Clicks open a detail page, a custom tab or a child SectionScreen, and resolved
 * audio is cast through Casty when a session is connected or played locally otherwise.
 */
package com.sytenex.mas24.Screen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.sytenex.mas24.Adapter.SectionItemAdapter;
import com.sytenex.mas24.Adapter.Tablet.MyNewsRecyclerViewAdapter;
import com.sytenex.mas24.Adapter.Tablet.SectionFragmentRecyclerViewAdapter;
import com.sytenex.mas24.Comparator.CategoriasComparator;
import com.sytenex.mas24.Interfaces.EndlessRecyclerViewScrollListener;
import com.sytenex.mas24.Interfaces.IOnSectionsReceivedListener;
import com.sytenex.mas24.Network.Calls;
import com.sytenex.mas24.ParseObjects.App.Apartados;
import com.sytenex.mas24.ParseObjects.App.DirectoRadio;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.ParseObjects.RtveJson.RtveJson;
import com.sytenex.mas24.ParseObjects.Scraper.Scraper;
import com.sytenex.mas24.ParseObjects.Scraper.Section;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Screen.PlayerCore.ZtnerUtils;
import com.sytenex.mas24.Singleton.InformativosAudioPlayer;
import com.sytenex.mas24.Storage.CategoryStorage;
import com.sytenex.mas24.Storage.Constants;
import com.sytenex.mas24.Task.GetSectionsTask;
import com.sytenex.mas24.Utils.CustomTabsUtils;
import com.sytenex.mas24.Utils.DetailUtils;
import com.sytenex.mas24.Utils.DeviceUtils;
import com.sytenex.mas24.Utils.ImageUtils;
import com.sytenex.mas24.Utils.InternetUtils;
import com.sytenex.mas24.Utils.ListObjectUtils;
import com.sytenex.mas24.Utils.StatsManagerUtils;
import com.sytenex.mas24.Wrapper.ApartadosWrapper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import pl.droidsonroids.casty.Casty;
import pl.droidsonroids.casty.ExpandedControlsActivity;

import st.lowlevel.storo.Storo;

@WindowFeature(Window.FEATURE_NO_TITLE)
@EActivity(R.layout.screen_section)
public class SectionScreen extends MediaScreen implements SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, View.OnClickListener,
        CastStateListener, Casty.OnConnectChangeListener {

    /**
     * Set at the start of a load that has connectivity and cleared at its end; the scroll
     * listeners and onRefresh check it so a second page request cannot start while one is running.
     */
    private boolean isLoading = false;

    /**
     * Next page to fetch, starting at 1. Page 1 shows the swipe spinner while later pages show the
     * footer instead. It is incremented after every connected load, even one that returned
     * nothing, and onRefresh resets it to 1.
     */
    private int mActualPage = 1;

    /**
     * 0 means no filter. Otherwise it holds either one of the three Constants filter codes or a
     * dialog index past the fixed filter strings, which requestRtveJson turns back into a position
     * in mSectionsList.
     */
    private int mLastFilterSelected = 0;

    /**
     * Filled asynchronously by requestSections. It extends the filter dialog, resolves sub-section
     * filters and is passed on to the detail page.
     */
    private List<Item> mSectionsList = null;
    /**
     * Built on the first filter dialog opening and reused afterwards, so it reflects whatever
     * mSectionsList held at that moment.
     */
    private ArrayList<String> mFilterValues = null;

    @ViewById(R.id.header_title)
    public TextView mTitle;

    @ViewById(R.id.filter)
    public View mFilter;

    @Extra
    public String mSeccionesRef;

    /**
     * Compared case-insensitively against json, videos, scraper and misnoticias, and only read
     * when mSectionItem is null.
     */
    @Extra
    public String mSectionType;

    /**
     * Besides being the fetch URL, this decides whether the filter button shows, and it takes
     * precedence over any section html URL handed to the detail page.
     */
    @Extra
    public String mSectionUrl;

    @Extra
    public String mSectionTitle;

    /**
     * When present, its html URL decides between the json and scraper branches, and its title is
     * the fallback screen title.
     */
    @Extra
    public Section mSectionItem;

    /**
     * Needed with mSectionUrl for the apartados branch, and passed on when a clicked Section has
     * to be mapped to an apartado URL.
     */
    @Extra
    public ApartadosWrapper mApartados;

    @ViewById(R.id.sectionsList)
    public ListView mList;

    /**
     * mSwipe wraps the phone ListView and mSwipeRecyclerView wraps the tablet grid;
     * setRecyclerViewVisibility shows exactly one of the two.
     */
    @ViewById(R.id.swipe)
    public SwipeRefreshLayout mSwipe;

    @ViewById(R.id.mylist_swipe)
    public SwipeRefreshLayout mSwipeRecyclerView;

    @ViewById(R.id.no_content)
    public View mNoContent;

    /**
     * On tablets this shadow and mFooterGrid act as the page-loading indicator, in place of the
     * ListView footer.
     */
    @ViewById(R.id.footer_shadow)
    public View mFooterShadow;

    @ViewById(R.id.footer_grid)
    public View mFooterGrid;

    /**
     * Kept so that later pages append to the same adapter. setListAdapterPhone and
     * setListAdapterTablet assign these; the scraper adapters for tablets are not stored here.
     */
    private SectionItemAdapter mListAdapter;
    private SectionFragmentRecyclerViewAdapter mRecyclerAdapter;
    /**
     * Inflated once in afterViews and added or removed around each page after the first.
     */
    private View mListFooter;

    @ViewById(R.id.mylist)
    public RecyclerView mRecyclerView;
    /**
     * Replaced each time a tablet adapter is set. The endless scroll listener captures whichever
     * instance exists when it is first registered.
     */
    private GridLayoutManager mLayoutManager;

    /**
     * totalItemCount that last triggered a phone page load. onScroll ignores events while the
     * count is unchanged, so the same list end does not fire twice.
     */
    private int mPreviousTotalCount = 0;

    @ViewById(R.id.media_route_button)
    public MediaRouteButton mMediaRouteButton;

    /**
     * Cleared by the dismiss listener once the overlay closes.
     */
    private IntroductoryOverlay mIntroductoryOverlay;

    /**
     * Stays null if setupCasty throws, which is why every use checks it first.
     */
    private Casty mCasty;

    @ViewById(R.id.cast_mini_controller)
    public ViewStub mCastViewStub;

    /**
     * Order matters: the footer is inflated before a loader can need it for page 2, and the
     * loaders start before requestSections, so mSectionsList may still be null during the first
     * unfiltered load, where it isn't read.
     */
    @UiThread
    @AfterViews
    public void afterViews() {

        // Tablets are held in landscape for the four-column grid; phones are held in portrait.
        if (DeviceUtils.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setupCasty();

        inflateCastMiniController();

        // Title falls back from mSectionTitle to the section's title to an empty string; for
        // example, with no mSectionTitle and a section titled "Deportes", "Deportes" is shown.
        mTitle.setText(mSectionTitle != null ? mSectionTitle : (mSectionItem != null && mSectionItem.getTitle() != null ? mSectionItem.getTitle() : ""));
        // The filter button is shown only for a non-empty URL containing "videos"; the dialog it
        // opens drives mLastFilterSelected.
        mFilter.setVisibility(mSectionUrl != null && !mSectionUrl.isEmpty() && mSectionUrl.contains("videos") ? View.VISIBLE : View.GONE);

        mList.setOnItemClickListener(this);

        mSwipe.setOnRefreshListener(this);
        mSwipe.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent);

        mSwipeRecyclerView.setOnRefreshListener(this);
        mSwipeRecyclerView.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent);

        // Inflated with no parent because it is attached later through addFooterView.
        mListFooter = LayoutInflater.from(this).inflate(R.layout.list_footer, null);
        // Both loaders are background methods, so this returns at once and the UI is updated
        // through the UiThread setters.
        if (!DeviceUtils.isTablet(this)) {
            loadPhoneList();
        } else {
            loadTabletList();
        }
        StatsManagerUtils.sendScreenView(this, mSectionTitle != null ? mSectionTitle : (mSectionItem != null && mSectionItem.getTitle() != null ? mSectionItem.getTitle() : ""), null);


        requestSections();
    }

    /******************
     *
     * Config
     *
     ******************/

    private void setupCasty() {
        // Any failure here is swallowed and leaves the cast button and possibly mCasty unset. The
        // drawable is tinted and installed before Casty takes over the button.
        try {
            mCasty = Casty.create(this, this);
            mCasty.setOnConnectChangeListener(SectionScreen.this);
            Drawable buttonDrawable = getMediaRouteButtonDrawable(this);
            DrawableCompat.setTint(buttonDrawable, Color.parseColor("#FFFFFF"));
            mMediaRouteButton.setRemoteIndicatorDrawable(buttonDrawable);
            mCasty.setUpMediaRouteButton(mMediaRouteButton);
        }
        catch (Exception ex) {
        }
    }

    private Drawable getMediaRouteButtonDrawable(Context context) {
        // Reads the remote indicator drawable from the MediaRouter theme's button style so it can
        // be tinted; getDrawable returns null when the style does not define it.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, R.style.Theme_MediaRouter);

        TypedArray styledAttributes = contextThemeWrapper.obtainStyledAttributes(null,
                androidx.mediarouter.R.styleable.MediaRouteButton,
                R.attr.mediaRouteButtonStyle, 0);
        // Remote indicator drawable of the media route button style
        Drawable mediaRouteButtonDrawable = styledAttributes.getDrawable(
                androidx.mediarouter.R.styleable.MediaRouteButton_externalRouteEnabledDrawable);
        // The TypedArray must be recycled after use, and the drawable already read stays valid.
        styledAttributes.recycle();
        return mediaRouteButtonDrawable;
    }

    /******************
     *
     * Phone list handle
     *
     ******************/

    @Background
    public void loadPhoneList() {
        // Without connectivity only the spinner is stopped and a message shown; isLoading and the
        // page counter are left as they were.
        if (true == InternetUtils.checkInternet(this, false)) {
            // Raised before any work so scroll events arriving during the fetch cannot start a
            // parallel load.
            isLoading = true;
            if (1 == mActualPage)
                setSwipeRefresh(true);
            // Hides any earlier no-content view; the empty-filter case below shows it again.
            showVisibilityNoContent(false);

            //JSON
            if (mSectionItem == null && mSectionType != null
                    && !mSectionType.isEmpty()) {

                if (mSectionUrl != null && !mSectionUrl.isEmpty()
                        && mSectionType.equalsIgnoreCase("json")) {
                    // Registered on the first paged load only, since the method guards itself with
                    // the list's tag.
                    setOnScrollListenerToList();

                    // Pages after the first show the footer while the request blocks this
                    // background thread.
                    if (1 != mActualPage)
                        setFooterList(true);

                    RtveJson rtveJson = requestRtveJson(mSectionUrl);

                    // The footer is removed before items are added so the new rows go above where
                    // the footer was.
                    if (1 != mActualPage && mList != null && mListFooter != null)
                        setFooterList(false);

                    if (rtveJson != null) {
                        List<ListObjectUtils.SectionListObject> listObjects = ListObjectUtils.convertRtveJsonToListObjectsSection(rtveJson);

                        if (listObjects != null && !listObjects.isEmpty()) {
                            // An existing adapter means this is a later page or a reload into a
                            // fresh list; onRefresh nulls the adapter, so a refresh builds a new
                            // one.
                            if (mList != null && mList.getAdapter() != null)
                                addItemsToListAdapterPhone(listObjects);
                            else
                                setListAdapterPhone(new SectionItemAdapter(SectionScreen.this, listObjects, false));
                        }else {
                            // An empty first page under an active filter shows the no-content
                            // view; on phones setRecyclerViewVisibility(false) just keeps the
                            // ListView container visible.
                            if (mLastFilterSelected != 0 && mActualPage == 1){
                                setRecyclerViewVisibility(false);
                                showVisibilityNoContent(true);
                            }
                        }
                    }

                } else if (mSectionUrl != null && !mSectionUrl.isEmpty()
                        && mSectionType.equalsIgnoreCase("videos")) {
                    // Same paging flow as the json branch; only the adapter's boolean flag
                    // differs, set to true here.
                    setOnScrollListenerToList();

                    if (1 != mActualPage)
                        setFooterList(true);

                    RtveJson rtveJson = requestRtveJson(mSectionUrl);

                    if (1 != mActualPage && mList != null && mListFooter != null)
                        setFooterList(false);

                    if (rtveJson != null) {
                        List<ListObjectUtils.SectionListObject> listObjects = ListObjectUtils.convertRtveJsonToListObjectsSection(rtveJson);

                        if (listObjects != null && !listObjects.isEmpty()) {
                            if (mList != null && mList.getAdapter() != null)
                                addItemsToListAdapterPhone(listObjects);
                            else
                                setListAdapterPhone(new SectionItemAdapter(SectionScreen.this, listObjects, true));
                        }
                    }

                    //SCRAPER
                } else if (mSectionUrl != null && !mSectionUrl.isEmpty()
                        && mSectionType.equalsIgnoreCase("scraper")) {
                    // Scraper sources come as a single response: no scroll listener, no footer,
                    // and the adapter is always replaced.
                    Scraper scraper = Calls.getScraper(mSectionUrl);

                    if(scraper != null) {
                        List<ListObjectUtils.SectionListObject> listObjects = ListObjectUtils.convertScraperToListObjectsSection(scraper, true);

                        if (listObjects != null && !listObjects.isEmpty()) {
                            setListAdapterPhone(new SectionItemAdapter(SectionScreen.this, listObjects, false));
                        }
                    }

                    //MIS NOTICIAS
                } else if (mSectionType.equalsIgnoreCase("misnoticias")) {
                    // Reads locally stored categories under that key; this branch makes no network
                    // request even though the connectivity check above still gates it.
                    CategoryStorage categoriesSaved = Storo.get("com.sytenex.mas24.categorias_saved", CategoryStorage.class).execute();
                    if(categoriesSaved != null && categoriesSaved.getCategoriasSaved() != null && !categoriesSaved.getCategoriasSaved().isEmpty()){
                        // Sorts the stored list in place before converting it, so rows follow
                        // CategoriasComparator order.
                        Collections.sort(categoriesSaved.getCategoriasSaved(), new CategoriasComparator());
                        List<ListObjectUtils.SectionListObject> listObjects = ListObjectUtils.convertMisNoticiasToListObjectsSection(categoriesSaved.getCategoriasSaved());
                        if(listObjects != null && !listObjects.isEmpty())
                            setListAdapterPhone(new SectionItemAdapter(SectionScreen.this, listObjects, false));
                    }
                }
            }
            else if(mSectionItem != null && mSectionUrl != null && !mSectionUrl.isEmpty() && mApartados != null && mApartados.getApartadosList() != null){
                setOnScrollListenerToList();

                if (1 != mActualPage)
                    setFooterList(true);

                RtveJson rtveJson = requestRtveJson(mSectionUrl);

                if (1 != mActualPage && mList != null && mListFooter != null)
                    setFooterList(false);

                if (rtveJson != null) {
                    List<ListObjectUtils.SectionListObject> listObjects = ListObjectUtils.convertRtveJsonToListObjectsSection(rtveJson);

                    if (listObjects != null && !listObjects.isEmpty()) {
                        if (mList != null && mList.getAdapter() != null)
                            addItemsToListAdapterPhone(listObjects);
                        else
                            setListAdapterPhone(new SectionItemAdapter(SectionScreen.this, listObjects, false));
                    }
                }
            }
            else if(mSectionItem != null && mSectionItem.getHtmlUrl() != null && mSectionItem.getHtmlUrl().startsWith("http") && mSectionItem.getHtmlUrl().contains("json")){
                setOnScrollListenerToList();

                if (1 != mActualPage)
                    setFooterList(true);

                RtveJson rtveJson = requestRtveJson(mSectionItem.getHtmlUrl());

                if (1 != mActualPage && mList != null && mListFooter != null)
                    setFooterList(false);

                if (rtveJson != null) {
                    List<ListObjectUtils.SectionListObject> listObjects = ListObjectUtils.convertRtveJsonToListObjectsSection(rtveJson);

                    if (listObjects != null && !listObjects.isEmpty()) {
                        if (mList != null && mList.getAdapter() != null)
                            addItemsToListAdapterPhone(listObjects);
                        else
                            setListAdapterPhone(new SectionItemAdapter(SectionScreen.this, listObjects, false));
                    }
                }
            }
            //section is scraper
            else if(mSectionItem != null && mSectionItem.getHtmlUrl() != null && mSectionItem.getHtmlUrl().startsWith("http") && mSectionItem.getHtmlUrl().contains("scraper")){
                Scraper scraper = Calls.getScraper(mSectionItem.getHtmlUrl());

                if(scraper != null) {
                    List<ListObjectUtils.SectionListObject> listObjects = ListObjectUtils.convertScraperToListObjectsSection(scraper, true);

                    if (listObjects != null && !listObjects.isEmpty()) {
                        setListAdapterPhone(new SectionItemAdapter(SectionScreen.this, listObjects, false));
                    }
                }
            }

            // Advanced after every connected load whatever the outcome, so an empty or failed page
            // is not retried by the next scroll.
            mActualPage++;
            isLoading = false;
            setSwipeRefresh(false);
        } else {
            setSwipeRefresh(false);
            showSnackMessage(R.string.error_internet);
        }
    }

    /******************
     *
     * Tablet list handle
     *
     ******************/

    @Background
    public void loadTabletList() {
        // Mirrors loadPhoneList for the RecyclerView. It has no videos or misnoticias branches,
        // and it switches the grid container visible once items arrive.
        if (true == InternetUtils.checkInternet(this, false)) {
            isLoading = true;
            if (1 == mActualPage)
                setSwipeRefresh(true);
            showVisibilityNoContent(false);

            //JSON
            if (mSectionItem == null && mSectionType != null
                    && !mSectionType.isEmpty()) {

                if (mSectionUrl != null && !mSectionUrl.isEmpty()
                        && mSectionType.equalsIgnoreCase("json")) {
                    // On tablets the ListView never gets an adapter, so its onScroll returns
                    // early; paging comes from the RecyclerView listener registered when the
                    // adapter is set.
                    setOnScrollListenerToList();

                    if (1 != mActualPage)
                        setFooterList(true);

                    RtveJson rtveJson = requestRtveJson(mSectionUrl);

                    if (1 != mActualPage && mRecyclerView != null && mListFooter != null)
                        setFooterList(false);

                    if (rtveJson != null) {
                        List<ListObjectUtils.SectionListObject> listObjects = ListObjectUtils.convertRtveJsonToListObjectsSection(rtveJson);
                        if (listObjects != null && !listObjects.isEmpty()) {
                            if (mRecyclerView != null && mRecyclerView.getAdapter() != null)
                                addItemsToListAdapterTablet(listObjects);
                            else
                                setListAdapterTablet(new SectionFragmentRecyclerViewAdapter(SectionScreen.this, listObjects, this));

                            // Switches from the ListView container to the grid container once the
                            // first items exist.
                            setRecyclerViewVisibility(true);
                        }else {
                            if (mLastFilterSelected != 0 && mActualPage == 1){
                                setRecyclerViewVisibility(false);
                                showVisibilityNoContent(true);
                            }
                        }
                    }
                } else if (mSectionUrl != null && !mSectionUrl.isEmpty()
                        && mSectionType.equalsIgnoreCase("scraper")) {
                    Scraper scraper = Calls.getScraper(mSectionUrl);

                    if(scraper != null) {
                        List<ListObjectUtils.SectionListObject> listObjects = ListObjectUtils.convertScraperToListObjectsSection(scraper, true);
                        if (listObjects != null && !listObjects.isEmpty()) {
                            // This overload only sets the adapter; it is not kept in
                            // mRecyclerAdapter, so addItemsToListAdapterTablet and the clearItems
                            // call in onRefresh do not reach it.
                            setListScraperAdapterTablet(new SectionFragmentRecyclerViewAdapter(SectionScreen.this, listObjects, this));
                        }
                    }
                }
            }
            else if(mSectionItem != null && mSectionUrl != null && !mSectionUrl.isEmpty() && mApartados != null && mApartados.getApartadosList() != null){
                setOnScrollListenerToList();

                if (1 != mActualPage)
                    setFooterList(true);

                RtveJson rtveJson = requestRtveJson(mSectionUrl);

                if (1 != mActualPage && mList != null && mListFooter != null)
                    setFooterList(false);

                if (rtveJson != null) {
                    List<ListObjectUtils.SectionListObject> listObjects = ListObjectUtils.convertRtveJsonToListObjectsSection(rtveJson);

                    if (listObjects != null && !listObjects.isEmpty()) {
                        if (mRecyclerView != null && mRecyclerView.getAdapter() != null)
                            addItemsToListAdapterTablet(listObjects);
                        else
                            setListAdapterTablet(new SectionFragmentRecyclerViewAdapter(SectionScreen.this, listObjects, this));

                        setRecyclerViewVisibility(true);
                    }
                }
            }
            else if(mSectionItem != null && mSectionItem.getHtmlUrl() != null && mSectionItem.getHtmlUrl().startsWith("http") && mSectionItem.getHtmlUrl().contains("json")){
                setOnScrollListenerToList();

                if (1 != mActualPage)
                    setFooterList(true);

                RtveJson rtveJson = requestRtveJson(mSectionItem.getHtmlUrl());

                if (1 != mActualPage && mRecyclerView != null && mListFooter != null)
                    setFooterList(false);

                if (rtveJson != null) {
                    List<ListObjectUtils.SectionListObject> listObjects = ListObjectUtils.convertRtveJsonToListObjectsSection(rtveJson);

                    if (listObjects != null && !listObjects.isEmpty()) {
                        if (mRecyclerView != null && mRecyclerView.getAdapter() != null)
                            addItemsToListAdapterTablet(listObjects);
                        else
                            setListAdapterTablet(new SectionFragmentRecyclerViewAdapter(SectionScreen.this, listObjects, this));

                        setRecyclerViewVisibility(true);
                    }
                }
            }
            //section is scraper
            else if(mSectionItem != null && mSectionItem.getHtmlUrl() != null && mSectionItem.getHtmlUrl().startsWith("http") && mSectionItem.getHtmlUrl().contains("scraper")){
                Scraper scraper = Calls.getScraper(mSectionItem.getHtmlUrl());

                if(scraper != null) {
                    List<ListObjectUtils.SectionListObject> listObjects = ListObjectUtils.convertScraperToListObjectsSection(scraper, true);
                    if (listObjects != null && !listObjects.isEmpty()) {
                        // Groups the flat scraper rows into an ordered map of each heading to its
                        // child rows for MyNewsRecyclerViewAdapter.
                        LinkedHashMap<ListObjectUtils.SectionListObject, List<ListObjectUtils.SectionListObject>> mapObjects = ListObjectUtils.convertScraperToListObjectsSectionTablet(listObjects);
                        if(mapObjects != null && !mapObjects.isEmpty()) {

                            setRecyclerViewVisibility(true);

                            MyNewsRecyclerViewAdapter myNewsRecyclerViewAdapter = new MyNewsRecyclerViewAdapter(SectionScreen.this, mapObjects, this);
                            // The adapter receives the parent section title, which it presumably
                            // shows with the grouped items.
                            myNewsRecyclerViewAdapter.setParentSectionTitle(mSectionItem.getTitle());
                            // The MyNewsRecyclerViewAdapter overload uses a single-column grid and
                            // registers endless scroll, whose onLoadMore skips scraper sections.
                            setListScraperAdapterTablet(myNewsRecyclerViewAdapter);
                        }
                    }
                }
            }

            mActualPage++;
            isLoading = false;
            setSwipeRefresh(false);
        } else {
            setSwipeRefresh(false);
            showSnackMessage(R.string.error_internet);
        }
    }

    /**
     * Picks the endpoint from mLastFilterSelected and always requests mActualPage; it returns null
     * when nothing can be requested, and the callers then add nothing.
     */
    private RtveJson requestRtveJson(String sectionUrl) {
        RtveJson rtveJson = null;
        if (mLastFilterSelected != 0) {
            // Program filters resolved by the filter endpoint
            if (mLastFilterSelected == Constants.FILTRO_COMPLETOS
                    || mLastFilterSelected == Constants.FILTRO_FRAGMENTOS
                    || mLastFilterSelected == Constants.FILTRO_ENTREVISTA) {
                // The three built-in filters go to the filter endpoint with the same section URL
                // and page.
                rtveJson = Calls.getRtveJsonWithFilter(sectionUrl, mActualPage, mLastFilterSelected);
            }else {
                // Other values are dialog indices: with, say, 4 fixed filter strings, index 5
                // selects mSectionsList element 1, and that element's videos link plus ".json" is
                // fetched.
                int size = getResources().getStringArray(R.array.others_programs_filter_items).length;
                String videosLinkUrl = mSectionsList.get(mLastFilterSelected - (size)).getVideosLinkUrl();
                if (videosLinkUrl != null)
                    rtveJson = Calls.getRtveJson(videosLinkUrl + ".json", mActualPage);
            }
        } else {
            // No filter means the section URL is paged directly.
            rtveJson = Calls.getRtveJson(sectionUrl, mActualPage);
        }

        return rtveJson;
    }

    private void requestSections() {
        // Nothing is requested without a reference, in which case the filter dialog lists only the
        // fixed strings.
        if (mSeccionesRef != null && !mSeccionesRef.isEmpty())
            new GetSectionsTask(mSeccionesRef, false, new IOnSectionsReceivedListener() {
                @Override
                public void onSectionsReceived(List<Item> sectionItemList) {
                    // Only stored here; it is read later by the filter dialog, requestRtveJson and
                    // loadDetailPage.
                    mSectionsList = sectionItemList;
                }
            }).execute();
    }

    @UiThread
    public void setOnScrollListenerToList() {
        // A non-null tag marks the listener as registered, so repeated calls from each page load
        // attach it once.
        if (mList.getTag() == null) {
            mList.setOnScrollListener(this);
            mList.setTag(true);
        }
    }

    /**
     * Queued on the UI thread, so an add followed by a remove from the same load runs in that
     * order.
     */
    @UiThread
    public void setFooterList(boolean add) {
        try {
            // Tablets toggle the separate grid footer views; phones attach or detach the inflated
            // footer to the ListView. Exceptions are swallowed.
            if (DeviceUtils.isTablet(this)) {
                mFooterGrid.setVisibility(add ? View.VISIBLE : View.GONE);
                mFooterShadow.setVisibility(add ? View.VISIBLE : View.GONE);
            } else {
                if (mList != null && mListFooter != null) {
                    if (add) {
                        mList.addFooterView(mListFooter);
                    } else {
                        mList.removeFooterView(mListFooter);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /******************
     *
     * Phone list adapter
     *
     ******************/

    @UiThread
    public void addItemsToListAdapterPhone(List<ListObjectUtils.SectionListObject> listObjects) {
        // Appends only to the adapter kept by setListAdapterPhone; does nothing if none is kept.
        if (mListAdapter != null) {
            mListAdapter.addItems(listObjects);
        }
    }

    @UiThread
    public void setListAdapterPhone(SectionItemAdapter listAdapter) {
        // The adapter is stored before being attached so later pages append to this exact
        // instance.
        if (listAdapter != null && mList != null) {
            mListAdapter = listAdapter;
            mList.setAdapter(listAdapter);
        }
    }

    /******************
     *
     * Tablet list adapter
     *
     ******************/
    @UiThread
    public void setListScraperAdapterTablet(SectionFragmentRecyclerViewAdapter listAdapter) {
        if (listAdapter != null && mRecyclerView != null) {
            mRecyclerView.setAdapter(listAdapter);
        }
    }

    @UiThread
    public void setListScraperAdapterTablet(MyNewsRecyclerViewAdapter listAdapter) {
        // Scraper groups use one column and still get the endless scroll listener, which ignores
        // scraper sections.
        if (listAdapter != null && mRecyclerView != null) {
            mRecyclerView.setAdapter(listAdapter);

            mLayoutManager = new GridLayoutManager(this, 1);
            mRecyclerView.setLayoutManager(mLayoutManager);

            setOnScrollListenerToRecyclerView();
        }
    }

    @UiThread
    public void addItemsToListAdapterTablet(List<ListObjectUtils.SectionListObject> listObjects) {
        if (mRecyclerAdapter != null) {
            mRecyclerAdapter.addItems(listObjects);
        }
    }

    @UiThread
    public void setListAdapterTablet(SectionFragmentRecyclerViewAdapter listAdapter) {
        // The adapter is stored for later appends and shown in a four-column grid; a new layout
        // manager is created on each call.
        if (listAdapter != null && mRecyclerView != null) {
            mRecyclerAdapter = listAdapter;
            mRecyclerView.setAdapter(listAdapter);

            mLayoutManager = new GridLayoutManager(this, 4);
            mRecyclerView.setLayoutManager(mLayoutManager);

            setOnScrollListenerToRecyclerView();
        }
    }

    /******************
     *
     * Events
     *
     ******************/

    @UiThread
    @Override
    public void onRefresh() {
        // Ignored while a load runs, so a filter change made during a load does not trigger a
        // reload.
        if (!isLoading) {
            // Nulling the phone adapter makes the next phone load create a new SectionItemAdapter
            // instead of appending.
            mList.setAdapter(null);
            mActualPage = 1;
            // Reset so that onScroll does not treat the rebuilt list's first total as already
            // handled.
            mPreviousTotalCount = 0;
            if (DeviceUtils.isTablet(this)) {
                if (mRecyclerAdapter != null)
                    mRecyclerAdapter.clearItems();
                loadTabletList();
            } else {
                loadPhoneList();
            }
        }
    }

    @UiThread
    public void setSwipeRefresh(boolean refresh) {
        // Both containers are updated because either one may be visible.
        if (mSwipe != null)
            mSwipe.setRefreshing(refresh);
        if (mSwipeRecyclerView != null)
            mSwipeRecyclerView.setRefreshing(refresh);
    }

    @Click(R.id.header_back)
    public void clickBack(View v){ finish(); }

    @Click(R.id.filter)
    public void clickFilter(View v) {
        // Turns the stored filter code into the dialog's selected row: 0 stays 0, COMPLETOS is row
        // 1, ENTREVISTA row 2 and FRAGMENTOS row 3; section filters are already stored as row
        // indices.
        int lastFilterSelectedInt = 0;
        switch (mLastFilterSelected) {
            case 0:
                lastFilterSelectedInt = 0;
                break;
            case Constants.FILTRO_COMPLETOS:
                lastFilterSelectedInt = 1;
                break;
            case Constants.FILTRO_ENTREVISTA:
                lastFilterSelectedInt = 2;
                break;
            case Constants.FILTRO_FRAGMENTOS:
                lastFilterSelectedInt = 3;
                break;
            default:
                lastFilterSelectedInt = mLastFilterSelected;
                break;
        }

        try {
            new MaterialDialog.Builder(this)
                    .items(getFilterValues())
                    .itemsCallbackSingleChoice(lastFilterSelectedInt,
                            new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View itemView, int which,
                                                           CharSequence text) {
                                    // Inverse of the mapping above. Rows from 4 on are stored as
                                    // the raw index and later offset against the fixed filter
                                    // count in requestRtveJson.
                                    switch (which) {
                                        case 0:
                                            mLastFilterSelected = 0;
                                            break;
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
                                    // Reloads from page 1 with the new filter, unless a load is
                                    // running.
                                    onRefresh();
                                    // Returning true accepts the selection.
                                    return true; // allow selection
                                }
                            })
                    .positiveText(R.string.accept)
                    .negativeText(R.string.cancel)
                    .show();
        } catch (Exception ex) {
        }
    }

    /**
     * Fixed filter strings come first and section titles follow in list order, so row index minus
     * the fixed count is the position in mSectionsList.
     */
    private ArrayList<String> getFilterValues() {
        if (mFilterValues == null) {
            String[] filters = getResources().getStringArray(R.array.others_programs_filter_items);
            mFilterValues = new ArrayList<String>(Arrays.asList(filters));

            if (mSectionsList != null && mSectionsList.size() > 0) {
                for (Item item : mSectionsList) {
                    mFilterValues.add(item.getTitle());
                }
            }
        }

        return mFilterValues;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Phone paging trigger: with 20 items, first visible 15 and 5 visible, 15 + 5 >= 20 loads the
     * next page, and further events reporting 20 return early until the total changes.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A zero count happens before any adapter has content and is ignored.
        if (totalItemCount != 0) {
            if (mList != null && mList.getAdapter() != null) {
                if (mPreviousTotalCount == totalItemCount) {
                    return;
                }
                boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
                if (loadMore && !isLoading) {
                    mPreviousTotalCount = totalItemCount;
                    loadPhoneList();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        handleItemClick(view);
    }

    @Override
    public void onClick(View view) {
        handleItemClick(view);
    }

    /**
     * Dispatches on the view's tag type. Scraper items open a detail page, or a custom tab when
     * marked fake. RtveJson items open a detail page. Sections open a child SectionScreen.
     */
    public void handleItemClick(View view) {
        if (view.getTag() != null) {
            // The fully qualified name separates the scraper Item from the RtveJson Item imported
            // above.
            if (view.getTag() instanceof com.sytenex.mas24.ParseObjects.Scraper.Item) {
                com.sytenex.mas24.ParseObjects.Scraper.Item item = (com.sytenex.mas24.ParseObjects.Scraper.Item) view.getTag();
                if(item != null) {
                    if(!item.getIsFake())
                        loadDetailPage(item.getId(), item.getContentType(), item.parentSection, item);
                    else {
                        if(item.getTitleUrl() != null)
                            CustomTabsUtils.launchCustomTabItem(this, item.getTitleUrl());
                    }
                }
            } else if (view.getTag() instanceof Item) {
                final Item item = (Item) view.getTag();
                if (item != null) {
                    loadDetailPage(item.getId(), item.getContentType(), item.parentSection, null);
                }
            }
            else if (view.getTag() instanceof Section) {
                final Section section = (Section) view.getTag();
                // Scraper and json sections open the same way; the child screen picks its branch
                // from the section's html URL.
                if(section.getHtmlUrl() != null && section.getHtmlUrl().startsWith("http") && section.getHtmlUrl().contains("scraper")) {
                    SectionScreen_.intent(this).mSectionItem(section).start();
                }
                else if(section.getHtmlUrl() != null && section.getHtmlUrl().startsWith("http") && section.getHtmlUrl().contains("json")){
                    SectionScreen_.intent(this).mSectionItem(section).start();
                }
                else{
                    // Other sections are matched to an apartado by title; when no match is found,
                    // the click does nothing.
                    if (mApartados != null && mApartados.getApartadosList() != null && section.getTitle() != null && !section.getTitle().isEmpty()) {
                        Apartados apartado = ListObjectUtils.getApartadoFromString(section.getTitle(), mApartados);
                        if (apartado != null)
                            SectionScreen_.intent(this).mSectionItem(section).mSectionUrl(MessageFormat.format("http://api.rtve.es/api/tematicas/{0}/{1}.json?order=publication_date,desc", apartado.getId(), apartado.getTipo())).mApartados(mApartados).start();
                    }
                }
            }
        }
    }

    public void loadDetailPage(String id, String contentType, Section sectionItem, com.sytenex.mas24.ParseObjects.Scraper.Item scraperItem) {
        // Hands the phone list adapter to DetailScreen through a static field; on tablets the
        // ListView has none, so null is stored.
        DetailScreen.mPreviousScreenListAdapter = mList.getAdapter();
        // Here the section's title wins over mSectionTitle, the reverse of the order used in
        // afterViews.
        String title = mSectionItem != null ? mSectionItem.getTitle() : mSectionTitle;
        // URL precedence: mSectionUrl, then this screen's section html URL, then the clicked
        // item's parent section URL; it and the filter state go to DetailUtils.
        String sectionUrl = mSectionUrl != null ? mSectionUrl : (mSectionItem != null && mSectionItem.getHtmlUrl() != null ? mSectionItem.getHtmlUrl() : (sectionItem == null ? null : sectionItem.getHtmlUrl()));
        DetailUtils.loadDetailPage(this, this, title, id, contentType, sectionUrl, null, mLastFilterSelected, mSectionsList, scraperItem);
    }

    /**
     * Tablet methods
     **/

    public void setOnScrollListenerToRecyclerView() {
        // Registers the tablet paging listener once, using the tag as the flag. The page number
        // onLoadMore receives is ignored because loadTabletList reads mActualPage.
        if (mRecyclerView != null) {
            if (mRecyclerView.getTag() == null) {
                mRecyclerView.setTag(true);
                mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                        // Scraper sections arrive as one response, so load-more requests are
                        // dropped for them.
                        boolean isScraper = (mSectionItem != null && mSectionItem.getHtmlUrl() != null && mSectionItem.getHtmlUrl().contains("scraper"));
                        if (!isLoading && !isScraper){
                            loadTabletList();
                        }
                    }
                });
            }
        }
    }

    public void setRecyclerViewVisibility(boolean show) {
        // Phones always end up showing the ListView container, because the grid is shown only when
        // show is true on a tablet.
        boolean showRecyclerView = show && DeviceUtils.isTablet(this);
        mSwipeRecyclerView.setVisibility(showRecyclerView ? View.VISIBLE : View.GONE);
        mSwipe.setVisibility(showRecyclerView ? View.GONE : View.VISIBLE);
    }

    @UiThread
    public void showVisibilityNoContent(boolean show) {
        mNoContent.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /*****************
     *
     * Media Player
     *
     ******************/
    @Override
    public void onAudioResolved(Item item, String url) {
        if (Constants.LAST_PLAYER_CORE_ACTIVITY_OPEN != null)
            Constants.LAST_PLAYER_CORE_ACTIVITY_OPEN.finalizePlayer();

        if (mCasty != null && mCasty.isConnected()) {
            if (InformativosAudioPlayer.getInstance().isPlaying() && PLAY_SERVICE != null) {
                PLAY_SERVICE.stop(true);
            }

            MediaMetadata mediaMetadata = new MediaMetadata();
            mediaMetadata.putString(MediaMetadata.KEY_TITLE, item.getTitle());
            mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, item.getLongTitle());
            mediaMetadata.addImage(new WebImage(Uri.parse(ImageUtils.getAudioImageUrlResizer(item.getId()))));

            MediaInfo mediaInfo = new MediaInfo.Builder(url)
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setContentType("audio/mp3")
                    .setMetadata(mediaMetadata)
                    .build();

            // Autoplays from position 0 on the receiver.
            mCasty.getPlayer().loadMediaAndPlay(mediaInfo, true, 0);
        }
        else if (getAudioPlayer() != null) {
            InformativosAudioPlayer.setAudioTitle(item.getTitle());
            InformativosAudioPlayer.setAudioSubtitle(item.getLongTitle());
            InformativosAudioPlayer.setAudioUri(url);
            InformativosAudioPlayer.setAudioImageUri(ImageUtils.getAudioImageUrlResizer(item.getId()));
            InformativosAudioPlayer.setItem(item);
            // Clearing the live station marks this as on-demand audio, which onConnected checks
            // when moving playback to cast.
            InformativosAudioPlayer.setDirectoRadio(null);
            getAudioPlayer().playAudio();
        }
    }

    @Override
    public void onAudioResolved(DirectoRadio directo, String url) {
        if (Constants.LAST_PLAYER_CORE_ACTIVITY_OPEN != null)
            Constants.LAST_PLAYER_CORE_ACTIVITY_OPEN.finalizePlayer();

        if (mCasty != null && mCasty.isConnected()) {
            if (InformativosAudioPlayer.getInstance().isPlaying() && PLAY_SERVICE != null) {
                PLAY_SERVICE.stop(true);
            }

            MediaMetadata mediaMetadata = new MediaMetadata();
            mediaMetadata.putString(MediaMetadata.KEY_TITLE, directo.getTitulo());
            mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, getString(R.string.app_name));
            mediaMetadata.addImage(new WebImage(Uri.parse(directo.getLogo())));

            MediaInfo mediaInfo = new MediaInfo.Builder(url)
                    .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                    .setContentType("audio/mp3")
                    .setMetadata(mediaMetadata)
                    .build();

            mCasty.getPlayer().loadMediaAndPlay(mediaInfo, true, 0);
        } else if (getAudioPlayer() != null) {
            InformativosAudioPlayer.setAudioTitle(directo.getTitulo());
            InformativosAudioPlayer.setAudioSubtitle(getString(R.string.app_name));
            InformativosAudioPlayer.setAudioUri(url);
            InformativosAudioPlayer.setAudioImageUri(directo.getLogo());
            InformativosAudioPlayer.setItem(null);
            InformativosAudioPlayer.setDirectoRadio(directo);
            getAudioPlayer().playAudio();
        }
    }

    @Override
    public void onCastStateChanged(int newState) {
        // Any state other than no devices available offers the overlay; setSingleTime on the
        // builder limits how often it appears.
        if (CastState.NO_DEVICES_AVAILABLE != newState) {
            showIntroductoryOverlay();
        }
    }

    /**
     * Shows the Chromecast introductory overlay on the media route button.
     */
    private void showIntroductoryOverlay() {
        if (mMediaRouteButton != null) {
            // Posted on this thread's looper rather than built inline, so it runs after the
            // current callback returns.
            new Handler().post(() -> {
                mIntroductoryOverlay = new IntroductoryOverlay.Builder(this, mMediaRouteButton)
                        .setTitleText(R.string.chromecast_introductory_overlay)
                        .setSingleTime()
                        .setOnOverlayDismissedListener(() -> mIntroductoryOverlay = null)
                        .build();
                mIntroductoryOverlay.show();
            });
        }
    }

    private void inflateCastMiniController() {
        try {
            // ViewStub.inflate throws once the stub has already been inflated; that exception,
            // like any other here, is swallowed.
            mCastViewStub.inflate();
        }
        catch (Exception ex) {
        }
    }

    public Casty getCasty() {
        return mCasty;
    }

    @Override
    public void onConnected() {
        new Handler().postDelayed(() -> {
            RemoteMediaClient remoteMediaClient = mCasty.getPlayer().getRemoteMediaClient();

            if (remoteMediaClient != null) {
                // A non-idle receiver is already playing something, so the local audio is left
                // alone and the controls screen is opened.
                if (MediaStatus.PLAYER_STATE_IDLE != remoteMediaClient.getPlayerState()) {
                    runOnUiThread(() -> startActivity(new Intent(this, ExpandedControlsActivity.class)));
                }
                else {
                    // Nothing is handed over unless local audio is playing.
                    if (!InformativosAudioPlayer.getInstance().isPlaying()) {
                        return;
                    }

                    runOnUiThread(() -> {
                        if (PLAY_SERVICE != null) {
                            PLAY_SERVICE.stop(true);
                        }
                        InformativosAudioPlayer.notifyDestroyListeners();
                    });

                    // On-demand items are tried before live stations; whichever the singleton
                    // holds is resolved again with the cast flag.
                    if (InformativosAudioPlayer.getItem() != null) {
                        ZtnerUtils.getInstance(this,this).resolveAudioUrl(this, InformativosAudioPlayer.getItem(), getCasty() != null && getCasty().isConnected());
                    }
                    else if (InformativosAudioPlayer.getDirectoRadio() != null) {
                        ZtnerUtils.getInstance(this,this).resolveAudioUrl(this, InformativosAudioPlayer.getDirectoRadio(), getCasty() != null && getCasty().isConnected());
                    }
                }
            }
            else {
                // With no media client only an on-demand item is handed over; a live station is
                // stopped but not resolved again.
                if (!InformativosAudioPlayer.getInstance().isPlaying()) {
                    return;
                }

                runOnUiThread(() -> {
                    if (PLAY_SERVICE != null) {
                        PLAY_SERVICE.stop(true);
                    }
                    InformativosAudioPlayer.notifyDestroyListeners();
                });

                if (InformativosAudioPlayer.getItem() != null) {
                    ZtnerUtils.getInstance(this,this).resolveAudioUrl(this, InformativosAudioPlayer.getItem(), getCasty() != null && getCasty().isConnected());
                }
            }

        }, 2_000);
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    protected void onResume() {
        try {
            // Reports the screen view on each resume when a title source exists, with the same
            // fallback used in afterViews; errors are ignored and super.onResume still runs.
            if (mSectionTitle != null || mSectionItem != null)
                StatsManagerUtils.sendScreenView(this, mSectionTitle != null ? mSectionTitle : (mSectionItem != null && mSectionItem.getTitle() != null ? mSectionItem.getTitle() : ""), null);
        } catch (Exception ex) {
        }
        super.onResume();
    }
}
