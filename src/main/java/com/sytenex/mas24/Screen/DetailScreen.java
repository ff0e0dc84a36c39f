/*
 * Shows one content item in a detail fragment, with an optional side list of related items, and
 * hands audio playback over to a cast device. afterViews reads the notification extras, sets up
 * the cast button, then shows the detail. It uses the current mRtveJsonItem, or first fetches the
 * notification source. It then fills the side list. Network work runs in @Background methods and
 * all view changes go through @UiThread methods. The prev/next buttons walk the static adapter
 * left by the previous screen and fetch the neighbouring item. On cast connection, audio playing
 * locally is resolved again and re-sent through onAudioResolved.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.sytenex.mas24.Adapter.HomeItemSectionAdapter;
import com.sytenex.mas24.Adapter.SectionItemAdapter;
import com.sytenex.mas24.Adapter.SectionItemsRecyclerViewAdapter;
import com.sytenex.mas24.Adapter.Tablet.DetailItemsAdapter;
import com.sytenex.mas24.Fragment.FragmentDetail;
import com.sytenex.mas24.Fragment.FragmentDetail_;
import com.sytenex.mas24.Fragment.FragmentWeb;
import com.sytenex.mas24.Fragment.FragmentWeb_;
import com.sytenex.mas24.Network.Calls;
import com.sytenex.mas24.ParseObjects.App.DirectoRadio;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.ParseObjects.RtveJson.RtveJson;
import com.sytenex.mas24.ParseObjects.Scraper.Scraper;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Screen.PlayerCore.ZtnerUtils;
import com.sytenex.mas24.Singleton.InformativosAudioPlayer;
import com.sytenex.mas24.Storage.Constants;
import com.sytenex.mas24.Utils.CustomTabsUtils;
import com.sytenex.mas24.Utils.DeviceUtils;
import com.sytenex.mas24.Utils.ImageUtils;
import com.sytenex.mas24.Utils.InternetUtils;
import com.sytenex.mas24.Utils.ListObjectUtils;
import com.sytenex.mas24.Wrapper.SectionListObjectWrapper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.io.Serializable;
import java.util.List;

import pl.droidsonroids.casty.Casty;
import pl.droidsonroids.casty.ExpandedControlsActivity;

/**
 * Acts as its own listener in five roles: scroll paging for the side list, row clicks (passed into
 * each DetailItemsAdapter), pull-to-refresh, cast connect changes and audio/video URL resolution
 * callbacks.
 */
public class DetailScreen extends MediaScreen implements AbsListView.OnScrollListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, Casty.OnConnectChangeListener, ZtnerUtils.ZtnrListener {

    @ViewById(R.id.detalleFragment)
    public FrameLayout mDetalleFragment;

    /**
     * Optional in the layout. When null, no side list is built and no scroll paging happens.
     */
    @ViewById(R.id.detailScreenList)
    ListView mSectionList;
    @ViewById(R.id.titleDetailScreen)
    public TextView mTitle;
    @ViewById(R.id.swipeRefreshDetalle)
    public SwipeRefreshLayout mSwipe;

    /**
     * Read only by requestRtveJson, and there only when it holds a List of Item, for filter
     * indexes past the built-in filter entries.
     */
    public Serializable mSectionsList = null;

    FragmentDetail mFragmentDetail;
    FragmentWeb mFragmentWeb;
    private DetailItemsAdapter mListAdapter;
    /**
     * True while loadList is fetching. It stops onScroll and onRefresh from starting a second
     * overlapping load.
     */
    private boolean isLoading = false;

    /**
     * 1-based page number that the next loadList call will request. loadList advances it after
     * each successful connectivity check, even when the page brought no items.
     */
    private int mActualPage = 1;
    /**
     * The totalItemCount that last triggered a page load. onScroll skips any later callback with
     * the same count, so one reached bottom starts only one load.
     */
    private int mPreviousTotalCount = 0;

    //Key Extras
    public static final String KEY_DETALLE_RTVE_JSON = "com.sytenex.mas24.KEY_DETALLE_RTVE_JSON";
    public static final String KEY_DETALLE_RELATED_ITEM = "com.sytenex.mas24.KEY_DETALLE_RELATED_ITEM";
    public static final String KEY_DETALLE_TABLET_FILTER_SELECTED = "com.sytenex.mas24.KEY_DETALLE_TABLET_FILTER_SELECTED";
    public static final String KEY_DETALLE_TABLET_SECTION_LIST = "com.sytenex.mas24.KEY_DETALLE_TABLET_SECTION_LIST";
    public static final String KEY_DETALLE_SECTION_TITLE = "com.sytenex.mas24.KEY_DETALLE_SECTION_TITLE";
    public static final String KEY_DETALLE_TABLET_LIST_ITEMS = "com.sytenex.mas24.KEY_DETALLE_TABLET_LIST_ITEMS";
    public static final String KEY_SECTION_SECTION_URL = "com.sytenex.mas24.KEY_SECTION_SECTION_URL";

    //Secondary Extras
    public Item mRtveJsonItem;
    /**
     * Secondary item that goes to FragmentDetail with the main item. It is filled by
     * getRelatedContent and can stay null.
     */
    public Item mRelatedItem;
    /**
     * Filter index used to build the list request. 0 means unfiltered, three Constants values
     * choose a filtered request, and any other value indexes into mSectionsList.
     */
    public int mLastFilterSelected;
    /**
     * When it holds a non-empty array, loadList shows these items as they are, turns off
     * pull-to-refresh, and onScroll never pages.
     */
    public SectionListObjectWrapper mDetalleTabletListItems;
    public String mSectionTitle;
    /**
     * Source of the side list. A value containing "scraper" is fetched as a scraper and never
     * paged; any other value is fetched page by page as JSON.
     */
    public String mSectionUrl;

    private View mListFooter;
    public ViewStub mCastViewStub;

    public static final String KEY_NOTIFICATION_SOURCE = "com.sytenex.mas24.KEY_NOTIFICATION_SOURCE";
    public String mNotificationSource;
    public static final String KEY_IS_FROM_NOTIFICATION = "com.sytenex.mas24.KEY_IS_FROM_NOTIFICATION";
    public boolean isFromNotification;

    private Casty mCasty;
    public MediaRouteButton mMediaRouteButton;

    /**
     * Static, so the screen that opened this one can leave its adapter here for prev/next
     * navigation. onDestroy clears it. Only three adapter types are recognised; any other type
     * makes the buttons do nothing.
     */
    public static Object mPreviousScreenListAdapter;

    @AfterViews
    public void afterViews() {
        if (DeviceUtils.isTablet(this)) {
            mSwipe.setOnRefreshListener(this);
            mSwipe.setColorSchemeResources(R.color.colorPrimary,
                    R.color.colorPrimaryDark,
                    R.color.colorAccent);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (getIntent() != null && getIntent().getExtras() != null) {
            // The flag is assigned and tested in one step. Title, section URL and notification
            // source are read from the extras only for notification launches; otherwise the public
            // fields keep whatever was set on them beforehand.
            if ((isFromNotification = getIntent().getExtras().getBoolean(KEY_IS_FROM_NOTIFICATION))) {
                mSectionTitle = getIntent().getExtras().getString(KEY_DETALLE_SECTION_TITLE);

                mSectionUrl = getIntent().getExtras().getString(KEY_SECTION_SECTION_URL);

                mNotificationSource = getIntent().getExtras().getString(KEY_NOTIFICATION_SOURCE);
            }
        }

        setupCasty();

        if (mTitle != null) {
            // A null title is shown as an empty string rather than passed on to the TextView.
            mTitle.setText(mSectionTitle == null ? "" : mSectionTitle);
        }

        if (!isFromNotification) {
            // A normal launch shows mRtveJsonItem straight away. A notification launch must first
            // fetch the item, so handleNotification runs instead.
            loadDetail(false, false);
        } else {
            handleNotification();
        }

        if (mSectionList != null) {
            // Inflated before loadList so that setFooterList has a view to add while later pages
            // load.
            mListFooter = LayoutInflater.from(this).inflate(R.layout.list_footer, null);

            // Scroll paging is wired only for JSON sections. Scraper sections and a null URL load
            // once.
            if (mSectionUrl != null && !mSectionUrl.contains("scraper")) {
                mSectionList.setOnScrollListener(this);
            }

            loadList();
        }

        inflateCastMiniController();
    }

    /**
     * Creates the cast helper, registers this screen for connect events, and gives the route
     * button a white-tinted icon. Any failure is swallowed, including a null mMediaRouteButton. In
     * that case mCasty may already exist and have its listener while the button stays
     * unconfigured.
     */
    private void setupCasty() {
        try {
            mCasty = Casty.create(this);
            mCasty.setOnConnectChangeListener(this);

            Drawable drawable = getMediaRouteButtonDrawable(this);

            DrawableCompat.setTint(drawable, Color.parseColor("#FFFFFF"));

            mMediaRouteButton.setRemoteIndicatorDrawable(drawable);
            mCasty.setUpMediaRouteButton(mMediaRouteButton);
        } catch (Exception ignore) {
        }
    }

    private Drawable getMediaRouteButtonDrawable(Context context) {
        TypedArray a = new ContextThemeWrapper(context, R.style.Theme_MediaRouter).obtainStyledAttributes(null, androidx.mediarouter.R.styleable.MediaRouteButton, R.attr.mediaRouteButtonStyle, 0);
        // Reads the externalRouteEnabledDrawable of the MediaRouteButton styleable. The array is
        // recycled right after, so it must not be read past this point.
        Drawable result = a.getDrawable(androidx.mediarouter.R.styleable.MediaRouteButton_externalRouteEnabledDrawable);
        a.recycle();
        return result;
    }

    public void handleNotification() {
        // Both null and empty sources go to the error dialog instead of a request.
        if (mNotificationSource != null && !mNotificationSource.isEmpty()) {
            loadNotificationDetailPage(mNotificationSource);
        } else {
            showNotificationError();
        }
    }

    /**
     * Modal dialog that cannot be cancelled; its only button closes the screen. Exceptions while
     * building or showing it are ignored.
     */
    public void showNotificationError() {
        try {
            new MaterialDialog.Builder(this)
                    .title(R.string.alert)
                    .content(R.string.error_open_detail)
                    .cancelable(false)
                    .positiveText(R.string.accept)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    })
                    .show();
        } catch (Exception ignore) {
        }
    }

    /**
     * Replaces the detalleFragment container with either a web fragment or FragmentDetail built
     * from the current mRtveJsonItem and mRelatedItem. The slide flags only choose the enter
     * animation, and left wins if both are set. If mRtveJsonItem is null, the summary check
     * throws, the catch prints the trace, and the container is left as it was.
     */
    private void loadDetail(boolean isSlideInLeft, boolean isSlideInRight) {
        try {
            Bundle arguments = new Bundle();

            FragmentManager fm = getSupportFragmentManager();

            // Items whose summary contains this marker string are shown as a web page at their
            // HTML URL instead of the native detail view.
            if (mRtveJsonItem.getSummary() != null && mRtveJsonItem.getSummary().contains("flo.uri.sh")) {
                arguments.putSerializable("com.sytenex.mastdp.KEY_WEB_URL", mRtveJsonItem.getHtmlUrl());

                mFragmentWeb = FragmentWeb_.builder().build();

                mFragmentWeb.setArguments(arguments);

                fm.beginTransaction().replace(R.id.detalleFragment, mFragmentWeb).commit();
            } else {
                arguments.putSerializable(KEY_DETALLE_RTVE_JSON, mRtveJsonItem);
                arguments.putSerializable(KEY_DETALLE_RELATED_ITEM, mRelatedItem);

                mFragmentDetail = FragmentDetail_.builder().build();

                mFragmentDetail.setArguments(arguments);

                if (isSlideInLeft) {
                    fm.beginTransaction().setCustomAnimations(R.anim.pull_in_left, R.anim.fade_out)
                            .replace(R.id.detalleFragment, mFragmentDetail).commit();
                } else if (isSlideInRight) {
                    fm.beginTransaction().setCustomAnimations(R.anim.pull_in_right, R.anim.fade_out)
                            .replace(R.id.detalleFragment, mFragmentDetail).commit();
                } else {
                    fm.beginTransaction().replace(R.id.detalleFragment, mFragmentDetail).commit();
                }
            }

            // Runs the commit at once, so the new fragment is attached before this method returns
            // instead of on a later frame.
            fm.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception from navigation is swallowed, so a tap that cannot be handled simply does
     * nothing.
     */
    @Click(R.id.next)
    public void clickNextButton() {
        try {
            scrollToNextContent();
        } catch (Exception ignore) {
        }
    }

    @Click(R.id.btnBackDetailScreen)
    public void clickBack(View view) {
        onBackPressed();
    }

    @Click(R.id.prev)
    public void clickPreviousButton() {
        try {
            scrollToPreviousContent();
        } catch (Exception ignore) {
        }
    }

    @Background
    public void loadList() {
        if (InternetUtils.checkInternet(this, true)) {
            isLoading = true;

            // A preloaded item array takes priority over any URL, and pull-to-refresh is disabled
            // for it.
            if (mDetalleTabletListItems != null && mDetalleTabletListItems.getSectionListObjectArray() != null && !mDetalleTabletListItems.getSectionListObjectArray().isEmpty()) {
                setSwipeEnabled(false);

                DetailItemsAdapter adapter = new DetailItemsAdapter(this, mDetalleTabletListItems.getSectionListObjectArray(), false, this);
                setListAdapter(adapter);
            } else {
                if (mSectionUrl != null && !mSectionUrl.isEmpty()) {
                    // The first page shows the pull-to-refresh spinner, and later pages show the
                    // list footer instead. For example, page 1 spins the top indicator and page 2
                    // adds the footer until the fetch ends.
                    if (1 == mActualPage) {
                        setSwipeRefresh(true);
                    }

                    if (1 != mActualPage) {
                        setFooterList(true);
                    }

                    if (mSectionUrl.contains("scraper")) {
                        Scraper scraper = Calls.getScraper(mSectionUrl);

                        if (scraper != null) {
                            if (scraper.getSections() != null) {
                                List<ListObjectUtils.SectionListObject> array = ListObjectUtils.convertScraperToListObjectsSection(scraper, false);

                                if (array != null && !array.isEmpty()) {
                                    // Once an adapter exists, new pages are appended to it; the
                                    // first non-empty result creates and installs one. Empty or
                                    // null results leave the list untouched.
                                    if (mSectionList != null && mSectionList.getAdapter() != null) {
                                        addItemsToListAdapter(array);
                                    } else {
                                        DetailItemsAdapter adapter = new DetailItemsAdapter(this, array, false, this);
                                        setListAdapter(adapter);
                                    }
                                }
                            }
                        }
                    } else {
                        RtveJson rtveJson = requestRtveJson(mSectionUrl);

                        if (rtveJson != null) {
                            if (rtveJson.getPage() != null && rtveJson.getPage().getItems() != null) {
                                List<ListObjectUtils.SectionListObject> array = ListObjectUtils.convertRtveJsonToListObjectsSection(rtveJson);
                                if (array != null && !array.isEmpty()) {
                                    if (mSectionList != null && mSectionList.getAdapter() != null) {
                                        addItemsToListAdapter(array);
                                    } else {
                                        DetailItemsAdapter adapter = new DetailItemsAdapter(this, array, false, this);
                                        setListAdapter(adapter);
                                    }
                                }
                            }
                        }
                    }

                    if (1 != mActualPage) {
                        if (mSectionList != null && mListFooter != null) {
                            setFooterList(false);
                        }
                    }
                }
            }

            // Both the counter and the loading flag are updated on every connected call, whether
            // or not any items arrived.
            mActualPage++;
            isLoading = false;
            setSwipeRefresh(false);
        } else {
            setSwipeRefresh(false);
        }
    }

    /**
     * Picks the request for the current page from mLastFilterSelected. Indexes past the built-in
     * filters map to mSectionsList by subtracting the length of the others_programs_filter_items
     * array. For example, with 4 entries there, index 5 uses the Item at position 1, whose videos
     * link gets ".json" appended. In that case the mSectionUrl parameter is checked only for null
     * and is not part of the request.
     */
    private RtveJson requestRtveJson(String mSectionUrl) {
        RtveJson rtveJson = null;

        switch (mLastFilterSelected) {
            case 0:
                rtveJson = Calls.getRtveJson(mSectionUrl, mActualPage);

                break;
            case Constants.FILTRO_COMPLETOS:
            case Constants.FILTRO_FRAGMENTOS:
            case Constants.FILTRO_ENTREVISTA:
                rtveJson = Calls.getRtveJsonWithFilter(mSectionUrl, mActualPage, mLastFilterSelected);

                break;
            default:
                if (mSectionsList != null && mSectionsList instanceof List) {
                    int length = getResources().getStringArray(R.array.others_programs_filter_items).length;

                    Item item = ((List<Item>) mSectionsList).get(mLastFilterSelected - length);

                    String url = item.getVideosLinkUrl();

                    if (mSectionUrl != null) {
                        rtveJson = Calls.getRtveJson(url + ".json", mActualPage);
                    }
                }

                break;
        }

        return rtveJson;
    }

    @UiThread
    public void setSwipeRefresh(boolean status) {
        if (mSwipe != null) {
            mSwipe.setRefreshing(status);
        }
    }

    @UiThread
    public void setSwipeEnabled(boolean status) {
        if (mSwipe != null) {
            mSwipe.setEnabled(status);
        }
    }

    /**
     * Appends to the adapter set by setListAdapter and refreshes the rows. It does nothing if no
     * adapter has been installed yet.
     */
    @UiThread
    public void addItemsToListAdapter(List<ListObjectUtils.SectionListObject> items) {
        if (mListAdapter != null) {
            mListAdapter.addItems(items);
            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Installs the adapter and scrolls to the row of the item on show. With no preloaded list, it
     * looks the item up directly. With a preloaded list, it matches ids: scraper ids ignore case
     * and plain ids are compared exactly. It scrolls to the scraper item when one exists,
     * otherwise to the list object. Every match scrolls, so the last match in the array decides
     * the final position.
     */
    @UiThread
    public void setListAdapter(DetailItemsAdapter adapter) {
        if (adapter != null) {
            if (mSectionList != null) {
                mListAdapter = adapter;

                mSectionList.setAdapter(adapter);

                if (mRtveJsonItem != null && mDetalleTabletListItems == null) {
                    scrollToItem(mRtveJsonItem);
                } else if (mRtveJsonItem != null && mDetalleTabletListItems.getSectionListObjectArray() != null) {
                    String rtveId = mRtveJsonItem.getId();

                    for (ListObjectUtils.SectionListObject item : mDetalleTabletListItems.getSectionListObjectArray()) {
                        if ((item.getScraperItem() != null && item.getScraperItem().getId() != null && item.getScraperItem().getId().equalsIgnoreCase(rtveId)) || (item.getId() != null && item.getId().equals(rtveId))) {
                            if (item.getScraperItem() == null) {
                                scrollToItem(item);
                            } else {
                                scrollToItem(item.getScraperItem());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adding or removing a footer that is already present or absent may throw; any such exception
     * is swallowed.
     */
    @UiThread
    public void setFooterList(boolean status) {
        try {
            if (mSectionList != null && mListFooter != null) {
                if (status) {
                    mSectionList.addFooterView(mListFooter);
                } else {
                    mSectionList.removeFooterView(mListFooter);
                }
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Paging applies only to lists fetched from a URL, and only after the list has rows and an
        // adapter.
        if (mDetalleTabletListItems == null && totalItemCount != 0) {
            if (mSectionList != null && mSectionList.getAdapter() != null) {
                if (mPreviousTotalCount == totalItemCount) {
                    return;
                }

                // Loads more once the last row is visible. For example, first 10 + visible 5 >=
                // total 15 triggers a load, and that total is remembered so the next callback at
                // 15 returns early.
                final boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

                if (loadMore) {
                    if (!isLoading) {
                        mPreviousTotalCount = totalItemCount;

                        loadList();
                    }
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Fetches the item by id and content type, takes the first entry of the result, and looks up
     * its related item by id. The fromNavigation flag is not read here. If nothing is found,
     * showDetail still hides the progress dialog but keeps the current detail.
     */
    @Background
    public void loadDetailPage(String hashId, String contentType, boolean fromNavigation, boolean isSlideInLeft, boolean isSlideInRight) {
        showIndeterminateProgressDialog(true);

        RtveJson rtveJson = Calls.getRtveJson(hashId, contentType);
        Item rtveJsonItem = null;
        Item relatedItem = null;

        if (rtveJson != null && rtveJson.getPage() != null) {
            if (rtveJson.getPage().getSize() > 0) {
                List<Item> items = rtveJson.getPage().getItems();

                if (items != null && !items.isEmpty()) {
                    rtveJsonItem = items.get(0);

                    relatedItem = getRelatedContent(items.get(0).getId());
                }
            }
        }

        showDetail(rtveJsonItem, relatedItem, isSlideInLeft, isSlideInRight);
    }

    /**
     * Builds a JSON-style Item by copying fields from the scraper item, without fetching the item
     * itself, so the detail fragment can show it. The subtitle reference is built from the scraper
     * item's id.
     */
    @Background
    public void loadDetailPage(com.sytenex.mas24.ParseObjects.Scraper.Item scraperItem, boolean isSlideInLeft, boolean isSlideInRight) {
        showIndeterminateProgressDialog(true);

        Item rtveJsonItem = new Item();
        rtveJsonItem.setId(scraperItem.getId());
        rtveJsonItem.setAntetitle(scraperItem.getAnteTitle());
        rtveJsonItem.setLongTitle(scraperItem.getLongTitle());
        rtveJsonItem.setTitle(scraperItem.getTitle());
        rtveJsonItem.setContentType(scraperItem.getContentType());
        rtveJsonItem.setPublicationDate(scraperItem.getPublicationDate());
        rtveJsonItem.setSummary(scraperItem.getSummary());
        rtveJsonItem.setSign(scraperItem.getSign());
        rtveJsonItem.setLanguage(scraperItem.getLanguage());
        rtveJsonItem.setImageSEO(scraperItem.getImageSEO());
        rtveJsonItem.setHtmlShortUrl(scraperItem.getHtmlShortUrl());
        rtveJsonItem.setMainTopic(scraperItem.getMainTopic());
        rtveJsonItem.setText(scraperItem.getText());
        rtveJsonItem.setHtmlUrl(scraperItem.getHtmlUrl());
        rtveJsonItem.setSubtitleRef(String.format("http://www.rtve.es/api/videos/%s/subtitulos", scraperItem.getId()));

        Item relatedItem = null;

        // The lookup requires the highlighted multimedia id and the item's own content type.
        // getRelatedContent then returns null unless the highlighted multimedia type is also
        // non-null.
        if (scraperItem.getMultimediaDestacadoId() != null && scraperItem.getContentType() != null) {
            relatedItem = getRelatedContent(scraperItem.getMultimediaDestacadoId(), scraperItem.getMultimediaDestacadoType());
        }

        showDetail(rtveJsonItem, relatedItem, isSlideInLeft, isSlideInRight);
    }

    @Background
    public void loadNotificationDetailPage(String source) {
        showIndeterminateProgressDialog(true);

        RtveJson rtveJson = Calls.getRtveJson(source);
        Item rtveJsonItem = null;
        Item relatedItem = null;

        if (rtveJson != null && rtveJson.getPage() != null) {
            if (rtveJson.getPage().getSize() > 0) {
                List<Item> items = rtveJson.getPage().getItems();

                if (items != null && !items.isEmpty()) {
                    rtveJsonItem = items.get(0);

                    relatedItem = getRelatedContent(items.get(0).getId());
                }
            }
        }

        if (rtveJsonItem != null) {
            showDetail(rtveJsonItem, relatedItem, false, false);
        } else {
            showNotificationError();
        }
    }

    /**
     * Requests the highlighted multimedia for a news id and returns its first entry. It returns
     * null for a null id, a failed request or an empty page.
     */
    public Item getRelatedContent(String hashId) {
        if (hashId != null) {
            RtveJson rtveJson = Calls.getRtveJson(String.format("http://api.rtve.es/api/noticias/%s/multimedias/destacado.json", hashId));

            if (rtveJson != null && rtveJson.getPage() != null) {
                if (rtveJson.getPage().getItems() != null && !rtveJson.getPage().getItems().isEmpty()) {
                    return rtveJson.getPage().getItems().get(0);
                }
            }
        }

        return null;
    }


    /**
     * Fetches the related item by its own id and type and returns the first entry. It returns null
     * if either argument is null or nothing comes back.
     */
    public Item getRelatedContent(String relatedContentId, String relatedContentType) {
        if (relatedContentId != null && relatedContentType != null) {
            RtveJson rtveJson = Calls.getRtveJson(relatedContentId, relatedContentType);

            if (rtveJson != null && rtveJson.getPage() != null) {
                if (rtveJson.getPage().getItems() != null && !rtveJson.getPage().getItems().isEmpty()) {
                    return rtveJson.getPage().getItems().get(0);
                }
            }
        }

        return null;
    }

    /**
     * Runs on the main thread because it commits fragments. A null item keeps the previous detail
     * and related item, but the progress dialog is always hidden and the list is re-enabled.
     */
    @UiThread
    public void showDetail(Item rtveJsonItem, Item relatedItem, boolean isSlideInLeft, boolean isSlideInRight) {
        if (rtveJsonItem != null) {
            mRtveJsonItem = rtveJsonItem;

            mRelatedItem = relatedItem;

            if (isSlideInLeft) {
                loadDetail(true, false);
            } else if (isSlideInRight) {
                loadDetail(false, true);
            } else {
                loadDetail(false, false);
            }
        }

        showIndeterminateProgressDialog(false);

        if (mSectionList != null) {
            mSectionList.setEnabled(true);
        }
    }

    /**
     * Rows carry their data in the view tag: a JSON Item opens by id and type, a scraper item
     * opens by copying its fields, and a scraper item marked fake opens its title URL in a custom
     * tab instead. In every case the list then scrolls to the tapped row.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() != null && v.getTag() instanceof Item) {
            Item item = (Item) v.getTag();

            if (item != null) {
                loadDetailPage(item.getId(), item.getContentType(), false, false, false);

                scrollToItem(item);
            }
        } else if (v.getTag() != null && v.getTag() instanceof com.sytenex.mas24.ParseObjects.Scraper.Item) {
            com.sytenex.mas24.ParseObjects.Scraper.Item item = (com.sytenex.mas24.ParseObjects.Scraper.Item) v.getTag();

            if (item != null) {
                if (!item.getIsFake()) {
                    loadDetailPage(item, false, false);
                } else {
                    if (item.getTitleUrl() != null) {
                        CustomTabsUtils.launchCustomTabItem(this, item.getTitleUrl());
                    }
                }

                scrollToItem(item);
            }
        }
    }

    /**
     * Finds the shown item in the previous screen's list and opens the entry right after it,
     * sliding in from the right. The index loop does not break, so with duplicate ids the last
     * match is used. Example: items [A, B, C] showing B gives index 1 and opens C. On the last
     * item, with no match, or with an unknown adapter type, nothing happens.
     */
    public void scrollToNextContent() {
        if (mRtveJsonItem == null) {
            return;
        }

        if (mPreviousScreenListAdapter == null) {
            return;
        }

        if (mPreviousScreenListAdapter instanceof HomeItemSectionAdapter) {
            List<ListObjectUtils.HomeListObject> items = ((HomeItemSectionAdapter) mPreviousScreenListAdapter).getItems();

            if (items != null) {
                int nextIndex = -1;

                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getId() != null && items.get(i).getId().equals(mRtveJsonItem.getId())) {
                        nextIndex = i;
                    }
                }

                if (-1 != nextIndex) {
                    if (items.size() > nextIndex + 1) {
                        // A non-fake scraper entry opens from its copied fields. Otherwise the
                        // entry needs a JSON item and is fetched by id. A fake scraper entry
                        // without a JSON item is skipped.
                        if (items.get(nextIndex + 1).getScraperItem() != null && !items.get(nextIndex + 1).getScraperItem().getIsFake()) {
                            loadDetailPage(items.get(nextIndex + 1).getScraperItem(), false, true);
                        } else if (items.get(nextIndex + 1).getRtveJsonItem() != null) {
                            // Home entries take their content type from getItemContentType. The
                            // two section adapters below read it from the wrapped JSON item
                            // instead.
                            loadDetailPage(items.get(nextIndex + 1).getId(), items.get(nextIndex + 1).getItemContentType(), true, false, true);
                        }
                    }
                }
            }
        } else if (mPreviousScreenListAdapter instanceof SectionItemAdapter) {
            List<ListObjectUtils.SectionListObject> items = ((SectionItemAdapter) mPreviousScreenListAdapter).getItems();

            if (items != null) {
                int nextIndex = -1;

                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getId() != null && items.get(i).getId().equals(mRtveJsonItem.getId())) {
                        nextIndex = i;
                    }
                }

                if (-1 != nextIndex) {
                    if (items.size() > nextIndex + 1) {
                        if (items.get(nextIndex + 1).getScraperItem() != null && !items.get(nextIndex + 1).getScraperItem().getIsFake()) {
                            loadDetailPage(items.get(nextIndex + 1).getScraperItem(), false, true);
                        } else if (items.get(nextIndex + 1).getRtveJsonItem() != null) {
                            loadDetailPage(items.get(nextIndex + 1).getId(), items.get(nextIndex + 1).getRtveJsonItem().getContentType(), true, false, true);
                        }
                    }
                }
            }
        } else if (mPreviousScreenListAdapter instanceof SectionItemsRecyclerViewAdapter) {
            List<ListObjectUtils.SectionListObject> items = ((SectionItemsRecyclerViewAdapter) mPreviousScreenListAdapter).getListItems();

            if (items != null) {
                int nextIndex = -1;

                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getId() != null && items.get(i).getId().equals(mRtveJsonItem.getId())) {
                        nextIndex = i;
                    }
                }

                if (-1 != nextIndex) {
                    if (items.size() > nextIndex + 1) {
                        if (items.get(nextIndex + 1).getScraperItem() != null && !items.get(nextIndex + 1).getScraperItem().getIsFake()) {
                            loadDetailPage(items.get(nextIndex + 1).getScraperItem(), false, true);
                        } else if (items.get(nextIndex + 1).getRtveJsonItem() != null) {
                            loadDetailPage(items.get(nextIndex + 1).getId(), items.get(nextIndex + 1).getRtveJsonItem().getContentType(), true, false, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirror of scrollToNextContent. It opens the entry just before the shown one with a slide-in
     * from the left, and does nothing when the shown item is first (index 0) or not found.
     */
    public void scrollToPreviousContent() {
        if (mRtveJsonItem == null) {
            return;
        }

        if (mPreviousScreenListAdapter == null) {
            return;
        }

        if (mPreviousScreenListAdapter instanceof HomeItemSectionAdapter) {
            List<ListObjectUtils.HomeListObject> items = ((HomeItemSectionAdapter) mPreviousScreenListAdapter).getItems();

            if (items != null) {
                int previousIndex = -1;

                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getId() != null && items.get(i).getId().equals(mRtveJsonItem.getId())) {
                        previousIndex = i;
                    }
                }

                if (-1 != previousIndex) {
                    if (previousIndex != 0) {
                        if (items.get(previousIndex - 1).getScraperItem() != null && !items.get(previousIndex - 1).getScraperItem().getIsFake()) {
                            loadDetailPage(items.get(previousIndex - 1).getScraperItem(), true, false);
                        } else if (items.get(previousIndex - 1).getRtveJsonItem() != null) {
                            loadDetailPage(items.get(previousIndex - 1).getId(), items.get(previousIndex - 1).getItemContentType(), true, true, false);
                        }
                    }
                }
            }
        } else if (mPreviousScreenListAdapter instanceof SectionItemAdapter) {
            List<ListObjectUtils.SectionListObject> items = ((SectionItemAdapter) mPreviousScreenListAdapter).getItems();

            if (items != null) {
                int previousIndex = -1;

                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getId() != null && items.get(i).getId().equals(mRtveJsonItem.getId())) {
                        previousIndex = i;
                    }
                }

                if (-1 != previousIndex) {
                    if (previousIndex != 0) {
                        if (items.get(previousIndex - 1).getScraperItem() != null && !items.get(previousIndex - 1).getScraperItem().getIsFake()) {
                            loadDetailPage(items.get(previousIndex - 1).getScraperItem(), true, false);
                        } else if (items.get(previousIndex - 1).getRtveJsonItem() != null) {
                            loadDetailPage(items.get(previousIndex - 1).getId(), items.get(previousIndex - 1).getRtveJsonItem().getContentType(), true, true, false);
                        }
                    }
                }
            }
        } else if (mPreviousScreenListAdapter instanceof SectionItemsRecyclerViewAdapter) {
            List<ListObjectUtils.SectionListObject> items = ((SectionItemsRecyclerViewAdapter) mPreviousScreenListAdapter).getListItems();

            if (items != null) {
                int previousIndex = -1;

                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getId() != null && items.get(i).getId().equals(mRtveJsonItem.getId())) {
                        previousIndex = i;
                    }
                }

                if (-1 != previousIndex) {
                    if (previousIndex != 0) {
                        if (items.get(previousIndex - 1).getScraperItem() != null && !items.get(previousIndex - 1).getScraperItem().getIsFake()) {
                            loadDetailPage(items.get(previousIndex - 1).getScraperItem(), true, false);
                        } else if (items.get(previousIndex - 1).getRtveJsonItem() != null) {
                            loadDetailPage(items.get(previousIndex - 1).getId(), items.get(previousIndex - 1).getRtveJsonItem().getContentType(), true, true, false);
                        }
                    }
                }
            }
        }
    }


    /**
     * The three overloads look up a row index in the current adapter, where -1 means absent.
     * mListAdapter is only set while mSectionList is non-null, so the list is there when the
     * scroll runs.
     */
    public void scrollToItem(Item item) {
        if (mListAdapter != null) {
            int itemIndex = mListAdapter.getItemIndex(item);

            if (itemIndex != -1) {
                mSectionList.smoothScrollToPosition(itemIndex);
            }
        }
    }

    public void scrollToItem(com.sytenex.mas24.ParseObjects.Scraper.Item item) {
        if (mListAdapter != null) {
            int itemIndex = mListAdapter.getItemIndex(item);

            if (itemIndex != -1) {
                mSectionList.smoothScrollToPosition(itemIndex);
            }
        }
    }

    public void scrollToItem(ListObjectUtils.SectionListObject item) {
        if (mListAdapter != null) {
            int itemIndex = mListAdapter.getItemIndex(item);

            if (itemIndex != -1) {
                mSectionList.smoothScrollToPosition(itemIndex);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the flag is false, back launches the splash screen and closes this one instead of
        // returning to a previous screen.
        if (Constants.IS_APP_OPEN) {
            super.onBackPressed();
        } else {
            SplashScreen_.intent(this).start();

            finish();
        }
    }

    /**
     * Clears the list and restarts paging from page 1, resetting the scroll guard so the first
     * page can trigger paging again. The call is ignored while a load is in progress.
     */
    @Override
    public void onRefresh() {
        if (!isLoading) {
            if (mSectionList != null) {
                mSectionList.setAdapter(null);

                mActualPage = 1;
                mPreviousTotalCount = 0;

                if (mListAdapter != null) {
                    mListAdapter.clearItems();
                }

                loadList();
            }
        }
    }

    @Override
    public void onConnected() {
        // Check the remote player state after a short delay
        new Handler().postDelayed(() -> {
            RemoteMediaClient remoteMediaClient = mCasty.getPlayer().getRemoteMediaClient();

            if (remoteMediaClient != null) {
                // Remote client present: a non-idle remote player means media is already playing
                // there, so the expanded controls are shown instead of taking over playback.
                if (MediaStatus.PLAYER_STATE_IDLE != remoteMediaClient.getPlayerState()) {
                    runOnUiThread(() -> {
                        Intent castIntent = new Intent(DetailScreen.this, ExpandedControlsActivity.class);
                        startActivity(castIntent);
                    });
                } else {
                    if (InformativosAudioPlayer.getInstance().isPlaying()) {
                        runOnUiThread(() -> {
                            if (PLAY_SERVICE != null) {
                                PLAY_SERVICE.stop(true);
                            }

                            InformativosAudioPlayer.notifyDestroyListeners();
                        });

                        // A saved on-demand item is resolved in preference to a live radio; the
                        // player holds only one of them at a time.
                        if (InformativosAudioPlayer.getItem() != null) {
                            ZtnerUtils.getInstance(this, this)
                                    .resolveAudioUrl(this,
                                            InformativosAudioPlayer.getItem(),
                                            getCasty() != null && getCasty().isConnected());
                        } else if (InformativosAudioPlayer.getDirectoRadio() != null) {
                            ZtnerUtils.getInstance(this, this)
                                    .resolveAudioUrl(this,
                                            InformativosAudioPlayer.getDirectoRadio(),
                                            getCasty() != null && getCasty().isConnected());
                        }
                    }
                }
            } else {
                // No remote client yet: only an on-demand item is handed over, and live radio
                // stays stopped.
                if (InformativosAudioPlayer.getInstance().isPlaying()) {
                    runOnUiThread(() -> {
                        if (PLAY_SERVICE != null) {
                            PLAY_SERVICE.stop(true);
                        }

                        InformativosAudioPlayer.notifyDestroyListeners();
                    });

                    if (InformativosAudioPlayer.getItem() != null) {
                        ZtnerUtils.getInstance(this, this)
                                .resolveAudioUrl(this,
                                        InformativosAudioPlayer.getItem(),
                                        getCasty() != null && getCasty().isConnected());
                    } else if (InformativosAudioPlayer.getDirectoRadio() != null) {
                        // Live radio is not resumed here
                    }
                }
            }
        }, 2000);
    }

    private void inflateCastMiniController() {
        try {
            // A ViewStub can be inflated only once. Later calls, or a null mCastViewStub, throw, and
            // the exception is ignored.
            mCastViewStub.inflate();
        } catch (Exception ignore) {
        }
    }

    public Casty getCasty() {
        return mCasty;
    }

    @Override
    protected void onDestroy() {
        // Drops the static reference when this screen is destroyed, so the previous adapter is not
        // held past the screen's lifetime.
        mPreviousScreenListAdapter = null;

        super.onDestroy();
    }

    @Override
    public void onVideoResolved(String url) {
        super.onVideoResolved(url);
    }

    @Override
    public void onResolvingError() {
        super.onResolvingError();
    }

    /**
     * Any open player-core activity is finalized first. While casting, local playback is stopped
     * and the URL is loaded on the device as buffered MP3 with autoplay from position 0. Otherwise
     * the title, image and URL are stored in the shared audio player and played locally.
     */
    @Override
    public void onAudioResolved(Item item, String url) {
        if (Constants.LAST_PLAYER_CORE_ACTIVITY_OPEN != null) {
            Constants.LAST_PLAYER_CORE_ACTIVITY_OPEN.finalizePlayer();
        }

        if (mCasty != null && mCasty.isConnected()) {
            if (InformativosAudioPlayer.getInstance().isPlaying()) {
                if (PLAY_SERVICE != null) {
                    PLAY_SERVICE.stop(true);
                }
            }

            MediaMetadata mediaMetadata = new MediaMetadata();
            mediaMetadata.putString(MediaMetadata.KEY_TITLE, item.getTitle());
            mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, item.getLongTitle());
            mediaMetadata.addImage(new WebImage(Uri.parse(ImageUtils.getAudioImageUrlResizer(item.getId()))));

            MediaInfo mediaInfo = new MediaInfo.Builder(url)
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setContentType("audio/mp3")
                    .setMetadata(mediaMetadata).build();

            mCasty.getPlayer().loadMediaAndPlay(mediaInfo, true, 0);
        } else {
            if (getAudioPlayer() != null) {
                InformativosAudioPlayer.setAudioTitle(item.getTitle());
                InformativosAudioPlayer.setAudioSubtitle(item.getLongTitle());
                InformativosAudioPlayer.setAudioUri(url);
                InformativosAudioPlayer.setAudioImageUri(ImageUtils.getAudioImageUrlResizer(item.getId()));
                InformativosAudioPlayer.setItem(item);
                // The shared player holds either an item or a radio. Clearing the radio here keeps
                // onConnected from resolving a stale station.
                InformativosAudioPlayer.setDirectoRadio(null);

                getAudioPlayer().playAudio();
            }
        }
    }

    /**
     * Live-radio twin of the item callback. It uses the LIVE stream type, the station logo as the
     * image and the app name as the subtitle, and it clears the stored item instead of the radio.
     */
    @Override
    public void onAudioResolved(DirectoRadio radio, String url) {
        if (Constants.LAST_PLAYER_CORE_ACTIVITY_OPEN != null) {
            Constants.LAST_PLAYER_CORE_ACTIVITY_OPEN.finalizePlayer();
        }

        if (mCasty != null && mCasty.isConnected()) {
            if (InformativosAudioPlayer.getInstance().isPlaying()) {
                if (PLAY_SERVICE != null) {
                    PLAY_SERVICE.stop(true);
                }
            }

            MediaMetadata mediaMetadata = new MediaMetadata();
            mediaMetadata.putString(MediaMetadata.KEY_TITLE, radio.getTitulo());
            mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, getString(R.string.app_name));
            mediaMetadata.addImage(new WebImage(Uri.parse(radio.getLogo())));

            MediaInfo mediaInfo = new MediaInfo.Builder(url)
                    .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                    .setContentType("audio/mp3")
                    .setMetadata(mediaMetadata).build();

            mCasty.getPlayer().loadMediaAndPlay(mediaInfo, true, 0);
        } else {
            if (getAudioPlayer() != null) {
                InformativosAudioPlayer.setAudioTitle(radio.getTitulo());
                InformativosAudioPlayer.setAudioSubtitle(getString(R.string.app_name));
                InformativosAudioPlayer.setAudioUri(url);
                InformativosAudioPlayer.setAudioImageUri(radio.getLogo());
                InformativosAudioPlayer.setItem(null);
                InformativosAudioPlayer.setDirectoRadio(radio);

                getAudioPlayer().playAudio();
            }
        }
    }

    @Override
    public void onDisconnected() {
    }
}
