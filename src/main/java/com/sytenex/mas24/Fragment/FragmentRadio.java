/*
 * Shows a radio section: a list of programme items loaded from the section's feed and a strip with
 * the programme now on air from the section's schedule. The section arrives in the fragment
 * arguments and is read in afterViews, which starts the list loader suited to the device (tablet
 * or phone) and the now-on-air loader. Each loader fetches through Calls, converts the result and
 * hands an adapter to a setter that guards against views that are already gone. Taps on items are
 * routed by the type of the view's tag to a detail page, a section screen or a browser tab. A tap
 * on an untagged view starts the live audio of the section. A pull to refresh reloads only the
 * list, and isLoading keeps the two list loaders from overlapping.
 */
package com.sytenex.mas24.Fragment;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sytenex.mas24.Adapter.HomeItemSectionAdapter;
import com.sytenex.mas24.Adapter.Tablet.AdapterNowAndNextViewAdapter;
import com.sytenex.mas24.Adapter.Tablet.HomeItemSectionScraperAdapterTablet;
import com.sytenex.mas24.Network.Calls;
import com.sytenex.mas24.ParseObjects.App.Apartados;
import com.sytenex.mas24.ParseObjects.App.DirectoRadio;
import com.sytenex.mas24.ParseObjects.App.NowAndNext;
import com.sytenex.mas24.ParseObjects.App.Seccion;
import com.sytenex.mas24.ParseObjects.Scraper.Item;
import com.sytenex.mas24.ParseObjects.Scraper.Scraper;
import com.sytenex.mas24.ParseObjects.Scraper.Section;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Screen.DetailScreen;
import com.sytenex.mas24.Screen.MainScreen;
import com.sytenex.mas24.Screen.MediaScreen;
import com.sytenex.mas24.Screen.PlayerCore.ZtnerUtils;
import com.sytenex.mas24.Screen.SectionScreen_;
import com.sytenex.mas24.Utils.CustomTabsUtils;
import com.sytenex.mas24.Utils.DetailUtils;
import com.sytenex.mas24.Utils.DeviceUtils;
import com.sytenex.mas24.Utils.ImageUtils;
import com.sytenex.mas24.Utils.ListObjectUtils;
import com.sytenex.mas24.Wrapper.ApartadosWrapper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentRadio extends FragmentBase implements AdapterView.OnItemClickListener,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument key under which the Seccion for this fragment is stored; afterViews reads it back
     * with the same key.
     */
    public static final String ARGUMENTS_SECTION_KEY = "com.sytenex.mas24.arguments_section_key";

    /**
     * Shared by both the phone and the tablet layout; only the adapter type differs.
     */
    public ListView mItemsList;

    public RecyclerView mNowAndNextRecycler;

    public SwipeRefreshLayout mSwipe;

    /**
     * Null until afterViews finds arguments; most methods check it before using it.
     */
    public Seccion mSection;

    private Context mContext;

    private Timer mNowAndNextTimer;

    private TimerTask mNowAndNextTimerTask;

    /**
     * Set to true while a list loader runs and reset after it; onRefresh ignores pulls while it is
     * true.
     */
    private boolean isLoading;

    // Called by the generated subclass once the views have been bound
    public void afterViews() {
        // The context is kept for the adapters, the device check and the casts to the host screens
        // in the click handlers.
        mContext = getContext();
        // Without arguments nothing is wired: no refresh listener, no list and no now-on-air
        // strip.
        if (getArguments() != null) {
            mSection = (Seccion) getArguments().get(ARGUMENTS_SECTION_KEY);
            mSwipe.setOnRefreshListener(this);
            mSwipe.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark,
                    R.color.colorAccent);
            // Tablets get the grouped list built by loadTabletItemList; phones get the flat list.
            if (DeviceUtils.isTablet(mContext)) {
                loadTabletItemList();
            }else{
                loadPhoneItemList();
            }
            // Runs after the list loader is started, so the two loads are independent of each
            // other.
            loadNowAndNext();
        }
    }

    public void loadNowAndNext() {
        if (mSection != null) {
            if (mSection.getParrilla() != null) {
                // Nothing is shown when the section has no schedule or the call returns null.
                NowAndNext nowAndNext = Calls.getNowAndNext(mSection.getParrilla());
                if (nowAndNext != null) {
                    setNowAndNextAdapter(nowAndNext);
                }
            }
        }
    }

    public void setNowAndNextAdapter(NowAndNext nowAndNext){
        if(mNowAndNextRecycler != null && nowAndNext != null){
            // Only the programme currently on air is shown, wrapped as a one-element list; any
            // other data in the NowAndNext is ignored.
            if(nowAndNext.getProgramaActual() != null) {
                // Horizontal, not reversed, so the strip scrolls sideways.
                mNowAndNextRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                mNowAndNextRecycler.setAdapter(new AdapterNowAndNextViewAdapter(mContext, Collections.singletonList(nowAndNext.getProgramaActual()), this));
            }
        }
    }

    /**
     * Loads the feed and groups it for the tablet adapter; the spinner and isLoading are reset
     * even when no adapter could be built.
     */
    public void loadTabletItemList() {
        if (mSection != null) {
            if (mSection.getFeed() != null) {
                setSwipeRefresh(true);
                isLoading = true;
                Scraper scraper = Calls.getScraper(mSection.getFeed());
                if(scraper != null){
                    // The section type steers how the scraper result is turned into home list
                    // objects.
                    List<ListObjectUtils.HomeListObject> listObjects = ListObjectUtils.convertScraperToListObjectsHome(scraper, mSection.getTipo());
                    if (listObjects != null && !listObjects.isEmpty()) {
                        // Regroups the flat list into a map from each heading object to the
                        // objects under it; a LinkedHashMap keeps the headings in feed order.
                        LinkedHashMap<ListObjectUtils.HomeListObject, List<ListObjectUtils.HomeListObject>> items = ListObjectUtils.convertScraperToListObjectsHomeTablet(listObjects);
                        if (items != null && !items.isEmpty()) {
                            setTabletItemListAdapter(new HomeItemSectionScraperAdapterTablet(mContext, items, this, true, mSection));
                        }
                    }
                }
                // Reached whether or not an adapter was set, so an empty or null feed still stops
                // the spinner.
                setSwipeRefresh(false);
                isLoading = false;
            }
        }
    }

    /**
     * Same fetch and conversion as the tablet path, but the objects stay a flat list.
     */
    public void loadPhoneItemList() {
        if (mSection != null) {
            if (mSection.getFeed() != null) {
                setSwipeRefresh(true);
                isLoading = true;
                Scraper scraper = Calls.getScraper(mSection.getFeed());
                if(scraper != null){
                    List<ListObjectUtils.HomeListObject> listObjects = ListObjectUtils.convertScraperToListObjectsHome(scraper, mSection.getTipo());
                    if (listObjects != null && !listObjects.isEmpty()) {
                        // Only a first entry that has a section is dropped; later entries with
                        // sections stay, and a first entry without one is kept.
                        if(listObjects.get(0).getSection() != null) {
                            listObjects.remove(0);
                        }
                        setPhoneItemListAdapter(new HomeItemSectionAdapter(mContext, this, listObjects, mSection));
                    }
                }
                setSwipeRefresh(false);
                isLoading = false;
            }
        }
    }

    /**
     * Does nothing once the view is torn down, which happens when mItemsList has been cleared.
     */
    public void setPhoneItemListAdapter(HomeItemSectionAdapter adapter) {
        if (mContext != null && adapter != null) {
            if (mItemsList != null) {
                mItemsList.setAdapter(adapter);
                mItemsList.setOnItemClickListener(this);
            }
        }
    }

    public void setTabletItemListAdapter(HomeItemSectionScraperAdapterTablet adapter) {
        if (mContext != null && adapter != null) {
            if (mItemsList != null) {
                mItemsList.setAdapter(adapter);
                mItemsList.setOnItemClickListener(this);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        handleItemClick(view);
    }

    /**
     * Chooses the target by the tag's type: a scraper Item, an RtveJson Item or a Section; views
     * with any other tag are ignored.
     */
    public void handleItemClick(View view) {
        if (view.getTag() != null) {
            if (view.getTag() instanceof Item) {
                Item item = (Item) view.getTag();
                boolean serviceOK = true;
                // Fake items are not opened in the app; their title URL, if present, goes to a
                // custom tab.
                if (!item.getIsFake()) {
                    if (mSection != null) {
                        if (mSection.getApartados() != null) {
                            // The apartado is matched by the title of the item's parent section
                            // against the section's own apartados.
                            Apartados apartado = ListObjectUtils.getApartadoFromString(item.parentSection.getTitle(), new ApartadosWrapper(new ArrayList<>(mSection.getApartados())));
                            if (apartado != null) {
                                // The list title falls back to the section title when the item has
                                // no parent title; the URL holds the apartado id as {0} and its
                                // type as {1}.
                                loadDetailPage(item.parentTitle != null ? item.parentTitle : mSection.getTitulo(),
                                        item.getId(), item.getContentType(), MessageFormat.format("http://api.media.example/api/tematicas/{0}/{1}.json?order=publication_date,desc", apartado.getId(), apartado.getTipo()) ,null, item);
                            } else {
                                serviceOK = false;
                            }
                        } else {
                            serviceOK = false;
                        }
                    } else {
                        serviceOK = false;
                    }

                    // When no apartado matched, the detail page gets no URL and is given the
                    // parent section's items instead, converted to section list objects.
                    if (!serviceOK) {
                        List<ListObjectUtils.SectionListObject> programItems = null;
                        // programItems stays null if the parent section is missing or has no
                        // items.
                        if (item.parentSection != null && item.parentSection.getItems() != null && !item.parentSection.getItems().isEmpty()) {
                            programItems = ListObjectUtils.convertScraperItemsToSectionListObject(item.parentSection.getItems());
                        }
                        loadDetailPage(item.parentTitle != null ? item.parentTitle : mSection.getTitulo(), item.getId(), item.getContentType(), null, programItems, item);
                    }
                }else{
                    if(item.getTitleUrl() != null){
                        CustomTabsUtils.launchCustomTabItem(mContext, item.getTitleUrl());
                    }
                }
            } else if (view.getTag() instanceof com.sytenex.mas24.ParseObjects.RtveJson.Item) {
                com.sytenex.mas24.ParseObjects.RtveJson.Item item = (com.sytenex.mas24.ParseObjects.RtveJson.Item) view.getTag();
                if (item != null) {
                    // Title falls back from the parent title to the section title to an empty
                    // string; URL falls back from the parent section's page to the section feed to
                    // null.
                    loadDetailPage(item.parentTitle != null ? item.parentTitle : mSection != null ? mSection.getTitulo() : "", item.getId(), item.getContentType(), item.parentSection != null ? item.parentSection.getHtmlUrl() : mSection != null ? mSection.getFeed() : null, null, null);
                }
            } else if (view.getTag() instanceof Section) {
                Section item = (Section) view.getTag();
                if (item.getHtmlUrl() != null && item.getHtmlUrl().startsWith("http") && item.getHtmlUrl().contains("scraper")) {
                    SectionScreen_.intent(this).mSectionItem(item).start();
                } else if (item.getHtmlUrl() != null && item.getHtmlUrl().startsWith("http") && item.getHtmlUrl().contains("json")) {
                    SectionScreen_.intent(this).mSectionItem(item).start();
                } else{
                    // Other sections need a matching apartado; with no apartados or no match the
                    // tap does nothing.
                    if(mSection.getApartados() != null && !mSection.getApartados().isEmpty()) {
                        Apartados apartado = ListObjectUtils.getApartadoFromString(((Section) view.getTag()).getTitle(), new ApartadosWrapper(new ArrayList<>(mSection.getApartados())));
                        if (apartado != null) {
                            // Besides the section, the screen gets the apartado URL and a copy of
                            // all the section's apartados.
                            SectionScreen_.intent(this).mSectionItem(item).mSectionUrl(MessageFormat.format("http://api.media.example/api/tematicas/{0}/{1}.json?order=publication_date,desc", apartado.getId(), apartado.getTipo())).mApartados(new ApartadosWrapper(new ArrayList<>(mSection.getApartados()))).start();
                        }
                    }
                }
            }
        }
    }

    /**
     * Fails if the view is gone, since mItemsList is read without a check.
     */
    public void loadDetailPage(String sListTitle, String itemId, String contentType, String url, List<ListObjectUtils.SectionListObject> itemList, Item item) {
        // The current list adapter is stored in a static field of DetailScreen before leaving.
        DetailScreen.mPreviousScreenListAdapter = mItemsList.getAdapter();
        // The context is cast to MediaScreen, so the host activity has to be one; index 0 and a
        // null argument are passed as they stand.
        DetailUtils.loadDetailPage(mContext, (MediaScreen) mContext, sListTitle, itemId, contentType, url, itemList, 0, null, item);
    }

    @Override
    public void onClick(View view) {
        // Tagged views are item taps; an untagged view starts the live audio of the section.
        if (view.getTag() != null) {
            handleItemClick(view);
        } else {
            if (mSection != null) {
                // The live stream is described by the section's audio asset, title and a resized
                // image from the same asset.
                DirectoRadio directoRadio = new DirectoRadio();
                directoRadio.setAsset(mSection.getAssetAudio());
                directoRadio.setTitulo(mSection.getTitulo());
                directoRadio.setLogo(ImageUtils.getAudioImageUrlResizer(mSection.getAssetAudio()));
                // The host is cast to MainScreen; casting is requested only when a Casty instance
                // exists and reports a connection.
                ZtnerUtils.getInstance(mContext, (MainScreen)mContext).resolveAudioUrl(mContext, directoRadio, ((MainScreen) mContext).getCasty() != null && ((MainScreen) mContext).getCasty().isConnected());
            }
        }
    }

    /**
     * No-op once the view is torn down and mSwipe has been cleared.
     */
    public void setSwipeRefresh(boolean state) {
        if (mSwipe != null) {
            mSwipe.setRefreshing(state);
        }
    }

    @Override
    public void onRefresh() {
        // Reloads only the list; the now-on-air strip is not refreshed by a pull.
        if (!isLoading) {
            if (DeviceUtils.isTablet(mContext)) {
                loadTabletItemList();
            }else{
                loadPhoneItemList();
            }
        }
    }
}
