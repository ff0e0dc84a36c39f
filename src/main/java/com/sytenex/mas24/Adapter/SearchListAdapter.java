/*
 * Lists programme items, reusing each row's child views through a holder stored as the view's tag.
 * getView sets the title at once and puts a placeholder in the image. It then posts the image
 * request to run after layout, using the image view's measured size. Before loading, it checks
 * that the holder still carries the same item.
 */
package com.sytenex.mas24.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenex.mas24.InfGlide;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Utils.ImageUtils;

import java.util.ArrayList;

/**
 * Search results: one programme a row, with its image and title. The row's tag is its ViewHolder,
 * which carries the programme.
 */
public class SearchListAdapter extends ArrayAdapter<Item> {

    /**
     * Inflated for each new row; it must contain views with the ids image and title, or binding an
     * item fails on a null holder field.
     */
    private final int mLayoutResource;

    public SearchListAdapter(Context context, int layoutResource, ArrayList<Item> items) {
        super(context, layoutResource, items);
        mLayoutResource = layoutResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mLayoutResource, parent, false);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.image);
            holder.title = convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Item item = getItem(position);
        // Set even when the item is null, so a pending image load for an earlier item in this
        // recycled row sees the mismatch and is skipped.
        holder.item = item;
        if (item != null) {
            // The long title wins; the short one is the fallback, and an empty string replaces
            // null so a recycled row never keeps its old text.
            String title = item.getLongTitle() != null ? item.getLongTitle() : item.getShortTitle();
            holder.title.setText(title != null ? title : "");

            final ImageView imageView = holder.image;
            // Cleared first so a recycled row does not show the previous programme's picture while
            // the new one loads.
            imageView.setImageResource(R.drawable.placeholder);
            // Posted so the resize URL gets the laid-out size; a recycled row may by then show
            // another programme, so the load is skipped.
            imageView.post(() -> {
                if (holder.item == item) {
                    InfGlide.with(getContext())
                            .load(ImageUtils.getUrlResizerWithoutCrop(item.getId(), imageView.getWidth(), imageView.getHeight()))
                            .error(R.drawable.placeholder)
                            .into(imageView);
                }
            });
        }
        return convertView;
    }

    public static class ViewHolder {
        public Item item;
        ImageView image;
        TextView title;
    }
}
