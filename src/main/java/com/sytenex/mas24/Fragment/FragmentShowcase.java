/*
 * Shows a paged grid of items fetched from the section's JSON URL, lets the user open an item's
 * multimedia section or toggle it as a favorite, and reports screen views and favorite additions
 * to stats. afterViews starts paging at page 1. Each loadList call fetches page mActualPage, marks
 * favorites, then either creates the grid adapter or appends to it, and advances the page.
 * Scroll-end events call loadList again while the last page returned items. isLoading and loadMore
 * are the shared state that keep loads from overlapping and stop paging after an empty page.
 */
package com.sytenex.mas24.Fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.sytenex.mas24.Adapter.ShowcaseGridAdapter;
import com.sytenex.mas24.Interfaces.ScrollViewListener;
import com.sytenex.mas24.Network.Calls;
import com.sytenex.mas24.ParseObjects.App.Favoritos;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.ParseObjects.RtveJson.RtveJson;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Screen.MainScreen;
import com.sytenex.mas24.Screen.SectionScreen_;
import com.sytenex.mas24.Utils.DeviceUtils;
import com.sytenex.mas24.Utils.FavoritesHelper;
import com.sytenex.mas24.Utils.InternetUtils;
import com.sytenex.mas24.Utils.StatsManagerUtils;
import com.sytenex.mas24.Views.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Class which contains the grid that shows the items loaded from the JSON of
 * the section.
 */
public class FragmentShowcase extends FragmentBase implements ScrollViewListener, AdapterView.OnItemClickListener, ShowcaseGridAdapter.OnFavClickedListener {

    /**
     * Same key string as the URL argument key the subclass reads when it injects fragment
     * arguments.
     */
    public static final String KEY_SHOWCASE_URL_SCREEN = "com.sytenex.mas24.KEY_SHOWCASE_URL_SCREEN";
    public String mTitleScreen;
    public TextView mTitle;
    public GridView mGrid;
    public ObservableScrollView mScroll;
    public View mGridFooter;
    public View mGridFooterShadow;
    public String mUrl;
    // adapter
    private ShowcaseGridAdapter mGridAdapter;
    /**
     * True from the start of loadList until it finishes; loadFragment and onScrollEnded skip work
     * while it is set.
     */
    private boolean isLoading = false;
    // Propiedad para indicar si todavía quedan más elementos en la paginación
    private boolean loadMore = true;
    /**
     * Next page number to request; starts at 1 and is incremented after every fetch, whether or
     * not items came back.
     */
    private int mActualPage = 1;
    private Favoritos mFavorites = new Favoritos();

    public void afterViews() {
        mScroll.setScrollViewListener(this);
        mGrid.setOnItemClickListener(this);

        // Five columns when DeviceUtils reports a tablet, three otherwise.
        mGrid.setNumColumns(DeviceUtils.isTablet(getContext()) ? 5 : 3);

        // A recreated view has a new grid, so paging restarts with a new adapter.
        mActualPage = 1;
        mGridAdapter = null;
        loadList();

        // Enviar la vista de pantalla a las estadísticas
        StatsManagerUtils.sendScreenView(getContext(), mTitleScreen, null);
    }

    /**
     * Refreshes the grid from page 1, but only when no load is running and the fragment is
     * attached; without connectivity it shows a snack message instead, which requires the host
     * context to be a MainScreen.
     */
    public void loadFragment() {
        if (!isLoading && getContext() != null) {
            if (InternetUtils.checkInternet(getContext(), false)) {
                mActualPage = 1;
                mGridAdapter = null;
                // Detaching the adapter clears the old items from the grid before the first page
                // is fetched again.
                mGrid.setAdapter(null);
                loadList();
            } else {
                ((MainScreen) getContext()).showSnackMessage(R.string.error_internet);
            }
        }
    }

    /**
     * Fetches one page synchronously through Calls.getRtveJson, so it must not run on the main
     * thread; the subclass dispatches it to a background executor.
     */
    public void loadList() {
        isLoading = true;
        // Cargar la lista de programas favoritos que tiene el usuario para la aplicación
        loadFavoritePrograms();
        // Cargar la nueva lista
        if (mUrl != null && !mUrl.isEmpty()) {
            // Indicar que se está cargando contenido
            if (1 != mActualPage) {
                // The first page uses the progress dialog, while later pages show the grid footer
                // below the items already loaded.
                setFooterList(true);
            } else {
                showIndeterminateProgressDialog(true);
            }
            // Cargar el contenido de la API
            RtveJson jsonData = Calls.getRtveJson(mUrl, mActualPage);
            setFooterList(false);
            // A null response, a missing page or an empty item list all count as the end of the
            // data.
            if (jsonData != null && jsonData.getPage() != null && jsonData.getPage().getItems() != null && !jsonData.getPage().getItems().isEmpty()) {
                loadMore = true;
                List<Item> itemList = new ArrayList<>(jsonData.getPage().getItems());
                for (Item item : itemList) {
                    // Each item's favorite flag is set from the current favorites so the adapter
                    // can draw its state.
                    item.isFavorite = FavoritesHelper.containsItem(item);
                }
                // A null adapter means no page has produced items since the last reset, so a new
                // adapter is installed; otherwise the new items are appended.
                if (mGridAdapter == null) {
                    mGridAdapter = new ShowcaseGridAdapter(getContext(), itemList, this);
                    setRecyclerGridAdapter(mGridAdapter);
                } else {
                    // Añadir el nuevo contenido al antiguo contenido
                    addItemsToListAdapter(itemList);
                }
            } else {
                loadMore = false;
            }
            // Example: after a successful page 1 the counter becomes 2; an empty response still
            // advances it, but loadMore is then false, so onScrollEnded stops asking for more.
            mActualPage++;
        }
        // Reached even when mUrl is null or empty, so the dialog is hidden and isLoading always
        // clears, letting later scroll or refresh events through.
        showIndeterminateProgressDialog(false);
        isLoading = false;
    }

    private void loadFavoritePrograms() {
        //Cargar la lista de favoritos
        mFavorites = FavoritesHelper.getFavorites();
    }

    public void addItemsToListAdapter(List<Item> shorts) {
        if (mGridAdapter != null) {
            mGridAdapter.addItems(shorts);
        }
    }

    public void setFooterList(boolean visibility) {
        // Any exception, for example from a null shadow view, is swallowed so a footer toggle
        // never interrupts a load.
        try {
            if (mGridFooter != null) {
                mGridFooter.setVisibility(visibility ? View.VISIBLE : View.GONE);
                mGridFooterShadow.setVisibility(visibility ? View.VISIBLE : View.GONE);
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Does nothing when the adapter or the grid is null, for example after the view has been
     * destroyed.
     */
    public void setRecyclerGridAdapter(ShowcaseGridAdapter mAdapter) {
        if (mAdapter != null && mGrid != null) {
            mGridAdapter = mAdapter;
            mGrid.setAdapter(mGridAdapter);
        }
    }


    @Override
    public void onScrollEnded(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (!isLoading && loadMore) {
            // Set before calling loadList because loadList may only hand the work to another
            // thread; further scroll-end events are ignored until the load resets the flag.
            isLoading = true;
            loadList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only views tagged with an Item open anything.
        if (view.getTag() != null && view.getTag() instanceof Item) {
            loadMultimediaPrograms((Item) view.getTag());
        }
    }

    public void loadMultimediaPrograms(Item item) {
        if (item != null && item.getMultimediasRef() != null) {
            String url = item.getMultimediasRef();
            // Opens a section screen of type "json" on the item's multimedia reference, with its
            // long title (or an empty title) and its sections reference; items without a
            // multimedia reference are ignored.
            SectionScreen_.intent(this).mSectionType("json")
                    .mSectionTitle(item.getLongTitle() != null ? item.getLongTitle() : "")
                    .mSectionUrl(url)
                    .mSeccionesRef(item.getSeccionesRef())
                    .start();
        }
    }

    @Override
    public void onFavClicked(Item item) {
        // Toggles membership; stats are sent only when an item is added, not when it is removed.
        if (FavoritesHelper.containsItem(item)) {
            FavoritesHelper.removeItem(item);
        } else {
            FavoritesHelper.addItem(item);
            // Enviar a las estadísticas que se ha añadido a favoritos el elemento seleccionado
            StatsManagerUtils.sendRFStats(getContext(), "favorito", item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Favorites changed through onFavClicked are handed to FavoritesHelper.putFavorites
        // whenever the fragment pauses.
        FavoritesHelper.putFavorites();
    }
}
