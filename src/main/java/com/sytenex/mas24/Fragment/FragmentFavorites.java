/*
 * Shows the user's saved favourites in a grid and lets them open or remove each one. onCreate
 * fetches the list from FavoritesHelper. onCreateView then builds the grid from that list, or
 * shows a placeholder when there is nothing to show. Tapping a cell opens a SectionScreen for the
 * item's multimedia reference. Tapping an item's favourite toggle removes it from both the helper
 * and the local list. onPause asks the helper to persist whatever set it holds at that point.
 */
package com.sytenex.mas24.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.sytenex.mas24.Adapter.ShowcaseGridAdapter;
import com.sytenex.mas24.ParseObjects.App.Favoritos;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Screen.SectionScreen_;
import com.sytenex.mas24.Utils.DeviceUtils;
import com.sytenex.mas24.Utils.FavoritesHelper;
import com.sytenex.mas24.Utils.StatsManagerUtils;

import java.util.List;

public class FragmentFavorites extends FragmentBase
        implements AdapterView.OnItemClickListener,
                   ShowcaseGridAdapter.OnFavClickedListener {

    public GridView mGvFavorites;

    private View mNoFavoritesSelected;

    private Favoritos mFavorites = new Favoritos();

    private List<Item> mFavoritesList;

    private ShowcaseGridAdapter mGvAdapter;

    public String mTitleScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before onCreateView, so mFavoritesList is already filled when initGridView reads
        // it.
        loadFavoritesFromPreferences();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.favorites_fragment, container, false);

        mGvFavorites = rootView.findViewById(R.id.gv_favorites);
        mNoFavoritesSelected = rootView.findViewById(R.id.no_favorites_selected);

        // Must come after both findViewById calls, because initGridView dereferences
        // mNoFavoritesSelected and mGvFavorites without a null check.
        initGridView();

        // The title is read only when the arguments carry the key; otherwise mTitleScreen keeps
        // its current value, which may be null, and that value is sent as the screen name.
        boolean extrasAvailable = getArguments() != null
            && getArguments().containsKey("com.sytenex.mas24.KEY_SECTION_SECTION_TITLE");

        if (extrasAvailable) {
            mTitleScreen = getArguments().getString("com.sytenex.mas24.KEY_SECTION_SECTION_TITLE");
        }

        StatsManagerUtils.sendScreenView(getContext(), mTitleScreen, null);

        return rootView;
    }

    public void loadFavoritesFromPreferences() {

        mFavorites = FavoritesHelper.getFavorites();

        mFavoritesList = mFavorites.getFavoritos();

    }

    private void initGridView() {
        // With a null or empty list no adapter is created, so mGvAdapter stays null and only the
        // placeholder is visible.
        if (mFavoritesList != null && !mFavoritesList.isEmpty()) {

            mNoFavoritesSelected.setVisibility(View.GONE);


            mGvFavorites.setOnItemClickListener(this);

            mGvAdapter = new ShowcaseGridAdapter(getContext(), mFavoritesList, this);
            mGvFavorites.setAdapter(mGvAdapter);

            // Tablets get 5 columns; every other device gets 3.
            mGvFavorites.setNumColumns(
                    DeviceUtils.isTablet(getContext()) ?
                        5 :
                        3);

        } else {
            mNoFavoritesSelected.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The item comes from the clicked cell's tag, not from the position. A missing tag, or an
        // item without a multimedia reference, makes the click do nothing.
        Item onClickItem = (Item) view.getTag();

        if (onClickItem != null && onClickItem.getMultimediasRef() != null) {
            String multimediasUrl = onClickItem.getMultimediasRef();

            // Start a new SectionScreen with the URL provided by the
            // Item we just clicked, so we paint all its children.

            SectionScreen_.intent(this)
                    .mSectionType("json")
                    .mSectionTitle(
                            (onClickItem.getLongTitle() != null) ?
                                    onClickItem.getLongTitle() :
                                    "")
                    .mSectionUrl(multimediasUrl)
                    .start();
        }
    }

    @Override
    public void onFavClicked(Item itemClicked) {
        // Acts only on items the helper still holds. Removing from both the helper and
        // mFavoritesList keeps the stored set and the grid contents in step before the redraw.
        if (FavoritesHelper.containsItem(itemClicked)) {
            FavoritesHelper.removeItem(itemClicked);
            mFavoritesList.remove(itemClicked);

            mGvAdapter.notifyDataSetChanged();
        }


        // After the last favourite is removed, the placeholder is shown again; the grid itself is
        // not hidden.
        if (mFavoritesList == null || mFavoritesList.isEmpty()) {
            mNoFavoritesSelected.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Persists the helper's current set, so removals made through onFavClicked are saved when
        // the screen pauses.
        FavoritesHelper.putFavorites();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
