/*
 * Backs a grid of RTVE items, each cell showing a resized image, a short title and a favourite
 * toggle. Tapping the heart flips the item's isFavorite field in place, swaps the icon and reports
 * the item through OnFavClickedListener.
 */
package com.sytenex.mas24.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.sytenex.mas24.InfGlide;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Utils.ImageUtils;

import java.util.List;

public class ShowcaseGridAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Final reference to the caller's list; addItems appends into it, so the caller sees the
	 * additions too.
	 */
	private final List<Item> mItems;
	private OnFavClickedListener mFavClickedListener;

	public ShowcaseGridAdapter(Context c, List<Item> items, OnFavClickedListener favClickedListener) {
		mContext = c;
		mItems = items;
		mFavClickedListener = favClickedListener;
	}

	@Override
	public int getCount() {
		return mItems != null ? mItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mItems != null ? mItems.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when items are inserted before it.
		return position;
	}

	// Inflates or reuses the grid cell and binds the item's image, title and favourite icon
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater vi = LayoutInflater.from(mContext);
			convertView = vi.inflate(R.layout.showcase_grid_adapter, null);
		}
		AQuery aq = new AQuery(convertView);
		final Item item = mItems.get(position);
		// The cell's tag holds its item, so code that reads the view later can find it.
		convertView.setTag(item);

		if(item != null) {
			if(mContext != null) {
				ImageView imageView = aq.id(R.id.image).getImageView();

				// The load is posted so the resize URL uses the view's laid-out size; centerInside
				// keeps the whole image visible without cropping.
				imageView.post(() -> {
					InfGlide.with(mContext)
							.load(ImageUtils.getUrlResizerWithoutCrop(item.getId(), imageView.getWidth(), imageView.getHeight()))
							.centerInside()
							.error(R.drawable.placeholder)
					.into(imageView);
				});

				aq.id(R.id.title).text(item.getShortTitle() != null ? item.getShortTitle() : "");

				int iconDrawable = item.isFavorite ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp;

				// A new listener is attached on every bind, replacing the one from the reused
				// cell, so the toggle always acts on the item at this position.
				aq.id(R.id.fav).image(iconDrawable).getImageView().setOnClickListener(v -> {
                    item.isFavorite = !item.isFavorite;
                    int favDrawable = item.isFavorite ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp;
                    InfGlide.with(mContext).load(favDrawable).into((ImageView) v);
                    mFavClickedListener.onFavClicked(item);
                });
			}
		}
		return convertView;
	}

	public void addItems(List<Item> items) {
		// Appends to the shared list and then redraws the whole grid.
		mItems.addAll(items);
		notifyDataSetChanged();
	}

	public interface OnFavClickedListener {
		void onFavClicked(Item item);
	}
}
