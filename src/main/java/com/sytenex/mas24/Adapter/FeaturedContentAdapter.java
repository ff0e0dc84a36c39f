/*
 * Shows featured sections as RecyclerView rows, each with a title and a ViewPager whose pages come
 * from a feed fetched off the UI thread. onBindViewHolder hands the section to ViewHolder.setData,
 * which sets the title, bumps the holder's requestId and, if there is a feed, starts an AsyncTask
 * that calls Calls.getRtveJson. On completion the result is applied only if requestId has not
 * changed, so a recycled holder ignores results from earlier binds. A non-empty result becomes a
 * new FeaturedContentViewPagerAdapter on the activity's support FragmentManager, carrying this
 * adapter's click listener.
 */
package com.sytenex.mas24.Adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sytenex.mas24.Interfaces.IOnSectionItemClick;
import com.sytenex.mas24.Network.Calls;
import com.sytenex.mas24.ParseObjects.App.SeccionDestacada;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.ParseObjects.RtveJson.RtveJson;
import com.sytenex.mas24.R;

import java.util.List;

public class FeaturedContentAdapter extends RecyclerView.Adapter<FeaturedContentAdapter.ViewHolder> {

	private List<SeccionDestacada> mSections;
	private Context mContext;
	private IOnSectionItemClick mItemClickListener;

	public FeaturedContentAdapter(Context context, List<SeccionDestacada> sections, IOnSectionItemClick itemClickListener) {
		this.mContext = context;
		this.mSections = sections;
		this.mItemClickListener = itemClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View child = inflate(R.layout.section_item_featured_section_layout, parent);

		// The parent's context is kept because handleRequestResult casts it to AppCompatActivity,
		// so the RecyclerView must be inside one.
		return new ViewHolder(child, parent.getContext());
	}

	private View inflate(int layoutRes, ViewGroup viewGroup) {
		return LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, viewGroup, false);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.setData(mSections.get(position));
	}

	@Override
	public int getItemCount() {
		return (mSections == null) ? 0 : mSections.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		private TextView tvTitle;

		private ViewPager viewPager;

		private TabLayout tablayout;

		private Context parentContext;

		private int requestId;

		public ViewHolder(View itemView, Context parentContext) {
			super(itemView);
			this.parentContext = parentContext;
			// Init View
			tvTitle = (TextView) itemView.findViewById(R.id.featured_content_name);
			viewPager = (ViewPager) itemView.findViewById(R.id.featured_content_view_pager);
			// A unique id per pager keeps fragment state pager adapters in different rows from
			// sharing one container id, since every row inflates the same layout id.
			viewPager.setId(ViewCompat.generateViewId());
			tablayout = (TabLayout) itemView.findViewById(R.id.featured_content_indicators);
		}

		public void setData(SeccionDestacada section) {
			// With no title, the title view is cleared.
			if (section.hasTitle()) {
				tvTitle.setText(section.getTituloDestacados());
			} else {
				tvTitle.setText(null);
			}

			// Bumped on every bind, even with no feed, so any request still pending from the
			// previous section is ignored.
			requestId++;

			if (section.hasFeed()) {
				requestItems(section.getFeedDestacados());
			}
		}

		private void requestItems(final String url) {
			final int id = requestId;
			new AsyncTask<Void, Void, RtveJson>() {

				@Override
				protected RtveJson doInBackground(Void... params) {
					RtveJson rtveJson = null;

					try {
						// Any failure yields null, which handleRequestResult treats like an empty
						// feed.
						rtveJson = Calls.getRtveJson(url);
					} catch (Exception ignored) {

					}

					return rtveJson;
				}

				@Override
				protected void onPostExecute(RtveJson rtveJson) {
					super.onPostExecute(rtveJson);
					if (id == requestId) {
						handleRequestResult(rtveJson);
					}
				}
			}.execute();
		}

		private void handleRequestResult(RtveJson rtveJson) {
			// A null or empty result leaves the pager's current adapter in place.
			if ((rtveJson != null) && rtveJson.hasItems()) {
				List<Item> itemList = rtveJson.getPage().getItems();
				FragmentManager fragmentManager = ((AppCompatActivity) parentContext).getSupportFragmentManager();
				FeaturedContentViewPagerAdapter viewPagerAdapter = new FeaturedContentViewPagerAdapter(fragmentManager, itemList, mItemClickListener);
				viewPager.setAdapter(viewPagerAdapter);
			}
		}
	}

}
