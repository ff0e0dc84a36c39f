/*
 * Supplies the pages of a featured ViewPager, creating a new FragmentFeaturedContentItem_ for each
 * Item. Each page gets the shared click listener by setter, and its Item is placed in the
 * fragment's arguments as a Serializable under a fixed key. A null list yields no pages.
 */
package com.sytenex.mas24.Adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sytenex.mas24.Fragment.FragmentFeaturedContentItem;
import com.sytenex.mas24.Fragment.FragmentFeaturedContentItem_;
import com.sytenex.mas24.Interfaces.IOnSectionItemClick;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;

import java.util.List;

public class FeaturedContentViewPagerAdapter extends FragmentStatePagerAdapter {

	private List<Item> mItemsList;

	private IOnSectionItemClick mOnItemClickListener;

	private FragmentManager fragmentManager;

	public FeaturedContentViewPagerAdapter(FragmentManager fm, List<Item> itemsList, IOnSectionItemClick listener) {
		super(fm);
		fragmentManager = fm;
		this.mItemsList = itemsList;
		this.mOnItemClickListener = listener;
	}

	@Override
	public Fragment getItem(int position) {
		FragmentFeaturedContentItem fragmentFeaturedContentItem = new FragmentFeaturedContentItem_();

		fragmentFeaturedContentItem.setOnClickListener(mOnItemClickListener);

		Bundle args = new Bundle();

		args.putSerializable("com.sytenex.mas24.Fragment.item_extra", mItemsList.get(position));

		fragmentFeaturedContentItem.setArguments(args);

		return fragmentFeaturedContentItem;
	}

	@Override
	public int getCount() {
		return (mItemsList == null) ? 0 : mItemsList.size();
	}

}
