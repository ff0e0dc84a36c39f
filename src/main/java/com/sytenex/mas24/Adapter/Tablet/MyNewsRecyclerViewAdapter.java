package com.sytenex.mas24.Adapter.Tablet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenex.mas24.Network.Calls;
import com.sytenex.mas24.ParseObjects.RtveJson.RtveJson;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Utils.ListObjectUtils;
import com.sytenex.mas24.Utils.ListObjectUtils.SectionListObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Tablet grouped list: per section a header and a horizontal list of its items. Used for saved
 * categories ("mis noticias"), scraper sub-sections and featured sections. A header that comes
 * without items (a saved category) loads its feed the first time it is shown.
 * Each item's parentTitle is the parent section title if one was set, else its header's title.
 */
public class MyNewsRecyclerViewAdapter extends RecyclerView.Adapter<MyNewsRecyclerViewAdapter.SectionViewHolder> {

    private final Context mContext;
    private final LinkedHashMap<SectionListObject, List<SectionListObject>> mSections;
    private final List<SectionListObject> mKeys;
    private final View.OnClickListener mOnClickListener;

    private boolean mIsHeaderClickEnabled = true;
    private String mParentSectionTitle;

    /** Headers whose feed has been asked for, so each is loaded once. */
    private final Set<SectionListObject> mRequested = new HashSet<>();
    // Shared by every list, so refreshed adapters leave no idle threads behind.
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public MyNewsRecyclerViewAdapter(Context context, LinkedHashMap<SectionListObject, List<SectionListObject>> sections, View.OnClickListener onClickListener) {
        mContext = context;
        mSections = sections != null ? sections : new LinkedHashMap<>();
        mKeys = new ArrayList<>(mSections.keySet());
        mOnClickListener = onClickListener;
    }

    public void setIsHeaderClickEnabled(boolean isHeaderClickEnabled) {
        mIsHeaderClickEnabled = isHeaderClickEnabled;
        notifyDataSetChanged();
    }

    public void setParentSectionTitle(String parentSectionTitle) {
        mParentSectionTitle = parentSectionTitle;
        notifyDataSetChanged();
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_item_section_adapter_scraper_tablet, parent, false);
        return new SectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        SectionListObject key = mKeys.get(position);
        List<SectionListObject> items = mSections.get(key);
        holder.setData(key, items);

        if (items == null || items.isEmpty()) {
            loadSection(key);
        }
    }

    @Override
    public int getItemCount() {
        return mKeys.size();
    }

    /**
     * Fetches a header's feed off the main thread and shows its items in that header's row.
     */
    private void loadSection(final SectionListObject key) {
        if (key.getSection() == null || key.getSection().getHtmlUrl() == null || !mRequested.add(key)) {
            return;
        }
        final String url = key.getSection().getHtmlUrl();
        EXECUTOR.execute(() -> {
            RtveJson json = Calls.getRtveJson(url);
            final List<SectionListObject> items = ListObjectUtils.convertRtveJsonToListObjectsSection(json);
            if (items.isEmpty()) {
                return;
            }
            mMainHandler.post(() -> {
                // Dropped if the list was cleared in the meantime.
                int index = mKeys.indexOf(key);
                if (index >= 0) {
                    mSections.put(key, items);
                    notifyItemChanged(index);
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

    public class SectionViewHolder extends RecyclerView.ViewHolder {

        private final TextView mName;
        private final RecyclerView mRecyclerView;

        public SectionViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.section_name);
            mRecyclerView = itemView.findViewById(R.id.recycler);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        }

        public void setData(SectionListObject key, List<SectionListObject> items) {
            boolean hasHeader = key.getSectionTitle() != null && !key.getSectionTitle().isEmpty();
            mName.setVisibility(hasHeader ? View.VISIBLE : View.GONE);
            mName.setText(hasHeader ? key.getSectionTitle() : "");
            // The header opens its section when enabled; otherwise it is plain text.
            mName.setTag(key.getSection());
            mName.setOnClickListener(mIsHeaderClickEnabled && key.getSection() != null ? mOnClickListener : null);
            mName.setClickable(mIsHeaderClickEnabled && key.getSection() != null);

            String parentTitle = mParentSectionTitle != null ? mParentSectionTitle : key.getSectionTitle();
            if (items != null) {
                for (SectionListObject item : items) {
                    if (item.getRtveJsonItem() != null) {
                        item.getRtveJsonItem().parentTitle = parentTitle;
                    } else if (item.getScraperItem() != null) {
                        item.getScraperItem().parentTitle = parentTitle;
                    }
                }
            }
            mRecyclerView.setAdapter(new SectionItemSectionScraperAdapterRecycler(mContext, items, mOnClickListener, key.getSection()));
        }
    }
}
