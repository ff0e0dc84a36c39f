/*
 * Displays live items from a remote list in a swipe-to-refresh grid. afterViews wires the grid and
 * swipe, then calls loadTvList, which fetches from mUrl, or from mUrlDirectosTV when mUrl is null.
 * It builds the adapter on the first successful load and appends items on later ones. onRefresh
 * discards the adapter so the next load starts over, and isLoading keeps refreshes from
 * overlapping. Tapping a tagged item either launches live playback or offers to schedule a
 * notification for an item that is not yet live.
 */
package com.sytenex.mas24.Fragment;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sytenex.mas24.Adapter.DirectosTvGridAdapter;
import com.sytenex.mas24.Network.Calls;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.ParseObjects.RtveJson.RtveJson;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Task.LiveNotificationTask;
import com.sytenex.mas24.Utils.DeviceUtils;
import com.sytenex.mas24.Utils.InternetUtils;
import com.sytenex.mas24.Utils.MultimediaLauncherUtils;

import java.util.List;

public class FragmentDirectos extends FragmentBase implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    public static final String KEY_SHOWCASE_URL_SCREEN = "com.sytenex.mas24.KEY_SHOWCASE_URL_SCREEN";
    public static final String KEY_SHOWCASE_URL_SCREEN_DIRECTOS_TV = "com.sytenex.mas24.KEY_SHOWCASE_URL_SCREEN_DIRECTOS_TV";

    /**
     * Filled from fragment arguments; mUrl takes precedence over mUrlDirectosTV whenever it is
     * non-null.
     */
    public String mTitleScreen;
    public String mUrl;
    public String mUrlDirectosTV;

    public
    GridView mGrid;

    public
    SwipeRefreshLayout mSwipe;

    /**
     * Null until the first successful load and again after onRefresh; whether it is null decides
     * if loadTvList builds a new adapter or appends.
     */
    private DirectosTvGridAdapter mTvGridAdapter;

    private Context mContext;

    private boolean isLoading = false; /* Variable que evitara que se llamara varias veces a onRefresh() */

    public void afterViews() {

        // Cached once here and used for device checks, dialogs and launches; getContext returns
        // null if the fragment is not attached.
        mContext = getContext();

        mGrid.setOnItemClickListener(this); //Para responder al evento click de los items
        // Phones start with two columns, but a successful first load in loadTvList resets the
        // count.
        if (!DeviceUtils.isTablet(mContext)) {
            mGrid.setNumColumns(2);
        }

        mSwipe.setOnRefreshListener(this);
        mSwipe.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent);
        // Clearing the adapter makes the following load build a new one instead of appending to an
        // old adapter.
        mTvGridAdapter = null;
        loadTvList();
    }

    public void loadTvList() {
        if (InternetUtils.checkInternet(mContext, false)) {
            // With both URLs null or empty nothing can be fetched, and the internet-error message
            // is reused for this case.
            if ((mUrl == null || mUrl.isEmpty()) && (mUrlDirectosTV == null || mUrlDirectosTV.isEmpty())) {
                setSwipeRefresh(false);
                showSnackMessage(R.string.error_internet);
                return;
            }
            isLoading = true;
            setSwipeRefresh(true);

            RtveJson rtveJson = null;
            if (mUrl != null) {
                rtveJson = Calls.getRtveJson(mUrl);
            } else {
                rtveJson = Calls.getRtveJson(mUrlDirectosTV);
            }

            // A null or empty response changes nothing on screen; the spinner is still stopped
            // below and no message is shown.
            if (rtveJson != null && rtveJson.getPage() != null && rtveJson.getPage().getItems() != null && !rtveJson.getPage().getItems().isEmpty() && rtveJson.getPage().getItems().size() > 0) {

                if (mTvGridAdapter == null) {
                    // Tablets get three columns unless exactly one item came back, and phones
                    // always get one. For example, a tablet with 4 items gets 3 columns, a tablet
                    // with 1 item gets 1, and a phone with 4 items gets 1, replacing the two set
                    // in afterViews.
                    int columns = 1;
                    if (DeviceUtils.isTablet(mContext) && (rtveJson.getPage().getItems().size() != 1)) {
                        columns = 3;
                    }
                    if (mGrid != null) {
                        mGrid.setNumColumns(columns);
                    }
                    // The adapter receives the key naming which URL source was used, together with
                    // the value of Calls.getMadridDateTime().
                    if(mUrl != null) {
                        mTvGridAdapter = new DirectosTvGridAdapter(mContext, rtveJson.getPage().getItems(), KEY_SHOWCASE_URL_SCREEN, Calls.getMadridDateTime());
                    } else {
                        mTvGridAdapter = new DirectosTvGridAdapter(mContext, rtveJson.getPage().getItems(), KEY_SHOWCASE_URL_SCREEN_DIRECTOS_TV, Calls.getMadridDateTime());
                    }
                    setRecyclerGridAdapter(mTvGridAdapter);
                } else {
                    // When an adapter already exists, for example from a load not preceded by
                    // onRefresh, the new items are appended to it.
                    addItemsToListAdapter(rtveJson.getPage().getItems());
                }
            }
            isLoading = false;
            setSwipeRefresh(false);
        } else {
            setSwipeRefresh(false);
            showSnackMessage(R.string.error_internet);
        }
    }

    public void addItemsToListAdapter(List<Item> items) {
        if (mTvGridAdapter != null) {
            mTvGridAdapter.addItems(items);
        }
    }

    public void setRecyclerGridAdapter(DirectosTvGridAdapter arg) {
        // A null adapter or a missing grid leaves mTvGridAdapter unchanged.
        if (arg != null) {
            if (mGrid != null) {
                mTvGridAdapter = arg;
                mGrid.setAdapter(mTvGridAdapter);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Ignored while a load is running; otherwise the grid is emptied and the list is reloaded
        // from scratch.
        if (!isLoading) {
            mTvGridAdapter = null;
            mGrid.setAdapter(null);
            loadTvList();
        }
    }

    public void setSwipeRefresh(boolean arg) {
        // The swipe view is gone after onDestroyView, and this check turns the call into a no-op
        // then.
        if (mSwipe != null) {
            mSwipe.setRefreshing(arg);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only item views tagged with an Item respond; other taps are ignored.
        if (view.getTag() != null && view.getTag() instanceof Item) {
            loadMultimediaPrograms((Item) view.getTag());
        }
    }

    public void loadMultimediaPrograms(Item arg) {
        // An item with an asset, or a live item with an asset id, starts playback. An item that
        // has only an asset id and is not live gets a confirmation dialog instead. Items with
        // neither an asset nor an asset id do nothing.
        if (arg!= null && (arg.getAsset() != null || (arg.getIdAsset() != null && arg.isLive()))) {
            MultimediaLauncherUtils.launchLiveVideo(mContext, arg);
        } else if (arg != null && (arg.getAsset() != null || (arg.getIdAsset() != null && !arg.isLive()))) {
            try {
                new AlertDialog.Builder(mContext)
                        .setTitle(R.string.alert)
                        .setMessage(R.string.live_begin_advertisement)
                        .setPositiveButton(R.string.yes,
                                (dialog, which) -> {
                                    // Confirming starts LiveNotificationTask with the context and
                                    // the item. Exceptions from the task or from showing the
                                    // dialog are discarded, so a failure shows no message.
                                    try {
                                        new LiveNotificationTask().execute(mContext, arg);
                                    } catch (Exception e) {
                                    }
                                })
                        .setNegativeButton(R.string.no, (dialog, which) -> {
                            // do nothing
                        })
                        .setCancelable(false)
                        .show();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
