package com.sytenex.mas24.Adapter.Tablet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenex.mas24.Network.Calls;
import com.sytenex.mas24.ParseObjects.App.Seccion;
import com.sytenex.mas24.ParseObjects.RtveJson.RtveJson;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Utils.ListObjectUtils;
import com.sytenex.mas24.Utils.ListObjectUtils.HomeListObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Tablet home list of a scraper or "mis noticias" section: one row per section header, with its
 * items as cards below it. Scraper sections come with their items. Saved categories come as
 * headers alone; each row loads its category feed the first time it is shown.
 * Header taps go to the host with the Section as tag, card taps with the item (see
 * HomeFragmentRecyclerViewAdapter).
 */
public class HomeItemSectionScraperAdapterTablet extends BaseAdapter {

    private static final int COLUMNS = 2;

    private final Context mContext;
    private final LinkedHashMap<HomeListObject, List<HomeListObject>> mSections;
    private final List<HomeListObject> mKeys;
    private final View.OnClickListener mOnClickListener;
    private final boolean mIsScraper;
    private final Seccion mParent;

    /** Headers whose feed has been asked for, so each is loaded once. */
    private final Set<HomeListObject> mRequested = new HashSet<>();
    // Shared by every list, so refreshed adapters leave no idle threads behind.
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public HomeItemSectionScraperAdapterTablet(Context context, LinkedHashMap<HomeListObject, List<HomeListObject>> sections,
                                               View.OnClickListener onClickListener, boolean isScraper, Seccion parent) {
        mContext = context;
        mSections = sections != null ? sections : new LinkedHashMap<>();
        mKeys = new ArrayList<>(mSections.keySet());
        mOnClickListener = onClickListener;
        mIsScraper = isScraper;
        mParent = parent;
    }

    @Override
    public int getCount() {
        return mKeys.size();
    }

    @Override
    public Object getItem(int position) {
        return mKeys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_item_section_adapter_scraper_tablet, parent, false);
            RecyclerView recycler = convertView.findViewById(R.id.recycler);
            recycler.setLayoutManager(new GridLayoutManager(mContext, COLUMNS));
            recycler.setNestedScrollingEnabled(false);
        }

        HomeListObject key = mKeys.get(position);
        List<HomeListObject> items = mSections.get(key);

        TextView name = convertView.findViewById(R.id.section_name);
        boolean hasHeader = key.getSectionTitle() != null && !key.getSectionTitle().isEmpty();
        name.setVisibility(hasHeader ? View.VISIBLE : View.GONE);
        name.setText(hasHeader ? key.getSectionTitle() : "");
        // The header opens its section; rows without one carry no tag and are ignored.
        name.setTag(key.getSection());
        name.setOnClickListener(key.getSection() != null ? mOnClickListener : null);

        String sectionTitle = mParent != null ? mParent.getTitulo() : key.getSectionTitle();
        RecyclerView recycler = convertView.findViewById(R.id.recycler);
        recycler.setAdapter(new HomeFragmentRecyclerViewAdapter(mContext, items, mOnClickListener, sectionTitle,
                key.getSection(), -1, R.layout.section_item_adapter));

        if (!mIsScraper && (items == null || items.isEmpty())) {
            loadSection(key);
        }
        return convertView;
    }

    /**
     * Fetches a saved category's feed off the main thread and shows its items in the header's row.
     */
    private void loadSection(final HomeListObject key) {
        if (key.getSection() == null || key.getSection().getHtmlUrl() == null || !mRequested.add(key)) {
            return;
        }
        final String url = key.getSection().getHtmlUrl();
        EXECUTOR.execute(() -> {
            RtveJson json = Calls.getRtveJson(url);
            final List<HomeListObject> items = ListObjectUtils.convertRtveJsonToListObjectsHome(json, null);
            if (items.isEmpty()) {
                return;
            }
            mMainHandler.post(() -> {
                // Dropped if the list was cleared in the meantime.
                if (mSections.containsKey(key)) {
                    mSections.put(key, items);
                    notifyDataSetChanged();
                }
            });
        });
    }

    public void clearItems() {
        mSections.clear();
        mKeys.clear();
        mRequested.clear();
        notifyDataSetChanged();
    }
}
