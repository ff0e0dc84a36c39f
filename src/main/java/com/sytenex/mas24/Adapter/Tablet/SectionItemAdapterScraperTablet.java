/*
 * Shows one tablet row per section, each with the section title and a horizontal list of that
 * section's entries. The map's keys are copied once into an array in the map's insertion order.
 * Positions index that array, and each bind reads the live value list for the key. The one
 * listener passed in handles every row click and every nested item click.
 */
package com.sytenex.mas24.Adapter.Tablet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenex.mas24.R;
import com.sytenex.mas24.Utils.ListObjectUtils;
import com.sytenex.mas24.Utils.ListObjectUtils.SectionListObject;

import java.util.LinkedHashMap;
import java.util.List;

public class SectionItemAdapterScraperTablet extends RecyclerView.Adapter<SectionItemAdapterScraperTablet.SectionItemScraperViewHolder> {


    private LinkedHashMap<ListObjectUtils.SectionListObject, List<ListObjectUtils.SectionListObject>> mItems;
    private SectionListObject[] mKeys;

    private Context mContext;

    private View.OnClickListener mOnClickListener;

    public SectionItemAdapterScraperTablet(Context context, LinkedHashMap<ListObjectUtils.SectionListObject, List<ListObjectUtils.SectionListObject>> items, View.OnClickListener onClickListener) {
        mContext = context;
        mItems = items;
        mOnClickListener = onClickListener;
        // This is a snapshot of the keys: keys added to or removed from the map later are not
        // seen, since the count and order come from this array.
        mKeys = mItems.keySet().toArray(new SectionListObject[mItems.size()]);
    }

    @Override
    public SectionItemScraperViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.home_item_section_adapter_scraper_tablet, viewGroup, false);

        return new SectionItemScraperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SectionItemScraperViewHolder holder, int position) {
        ListObjectUtils.SectionListObject key = mKeys[position];
        holder.setData(key, mItems.get(key));
    }

    @Override
    public int getItemCount() {
        return mKeys != null ? mKeys.length : 0;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it follows the row slot rather than the key.
        return position;
    }


    public class SectionItemScraperViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        RecyclerView recyclerView;

        public SectionItemScraperViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.section_name);
            recyclerView = itemView.findViewById(R.id.recycler);

        }

        public void setData(ListObjectUtils.SectionListObject key, List<SectionListObject> values) {
            // Rows missing a key, values, title or section are hidden and their nested adapter is
            // dropped, so a recycled row shows no stale list.
            if (key == null || values == null || key.getSectionTitle() == null || key.getSection() == null) {
                itemView.setVisibility(View.GONE);
                recyclerView.setAdapter(null);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(mOnClickListener);

            tvName.setText(key.getSectionTitle() != null ? key.getSectionTitle() : "");

            // A new layout manager and nested adapter are made on every bind. The adapter gets the
            // key's section so it can tag RtveJson entries with it.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(new SectionItemSectionScraperAdapterRecycler(mContext, values, mOnClickListener, key.getSection()));

            // The row's tag is the section, which the shared listener reads on a row click.
            if (key.getSection() != null)
                itemView.setTag(key.getSection());

        }
    }

}
