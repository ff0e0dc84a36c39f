/*
 * Binds a list of section entries to RecyclerView rows, choosing one of five row kinds for each
 * position: a loading footer for null entries, a featured-section carousel, a section header, a
 * featured first item or a plain item. getItemViewType picks the kind, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder stores the entry in the holder before
 * calling its initView. Row taps resolve the entry's underlying object and pass it to the shared
 * IOnSectionItemClick listener. Featured-section rows check a map keyed by feed URL and otherwise
 * fetch their items on a background task.
 */
package com.sytenex.mas24.Adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sytenex.mas24.InfGlide;
import com.sytenex.mas24.Interfaces.IOnSectionItemClick;
import com.sytenex.mas24.Network.Calls;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.ParseObjects.RtveJson.RtveJson;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Screen.MainScreen;
import com.sytenex.mas24.Screen.MediaScreen;
import com.sytenex.mas24.Screen.PlayerCore.ZtnerUtils;
import com.sytenex.mas24.Screen.SectionScreen;
import com.sytenex.mas24.Utils.ImageUtils;
import com.sytenex.mas24.Utils.ListObjectUtils;
import com.sytenex.mas24.Utils.MultimediaLauncherUtils;
import com.sytenex.mas24.Utils.ViewIdGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SectionItemsRecyclerViewAdapter extends RecyclerView.Adapter<SectionItemsRecyclerViewAdapter.BaseViewHolder> {

	/**
	 * Backing list, held by reference to the caller's list; a null entry stands for a
	 * loading-footer row.
	 */
	private List<ListObjectUtils.SectionListObject> mListItems;
	/**
	 * When true, setLoadMore does nothing, so no loading footer is ever added or removed.
	 */
	private boolean mIsTablet;
	private IOnSectionItemClick mOnItemClickListener;
	/**
	 * Only affects position 0, and only when that entry is not null, not featured content and has
	 * no section title.
	 */
	private boolean mIsFirstItemFeatured = false;

	/**
	 * Feed URL to items lookup that FeaturedSectionViewHolder.requestItems checks before starting
	 * a network request.
	 */
	private HashMap<String, List<Item>> mFeaturedContentCache = new HashMap<>();

	/**
	 * Leaves the first-item-featured flag false, so untitled entries at position 0 get the plain
	 * item layout.
	 */
	public SectionItemsRecyclerViewAdapter(List<ListObjectUtils.SectionListObject> listItems,
										   IOnSectionItemClick onItemClickListener) {
		mListItems = listItems;
		mOnItemClickListener = onItemClickListener;
	}

	public SectionItemsRecyclerViewAdapter(List<ListObjectUtils.SectionListObject> listItems,
										   IOnSectionItemClick onItemClickListener,
										   boolean isFirstItemFeatured) {
		mListItems = listItems;
		mIsFirstItemFeatured = isFirstItemFeatured;
		mOnItemClickListener = onItemClickListener;
	}

	public void setIsTablet(boolean isTablet) {
		mIsTablet = isTablet;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		BaseViewHolder viewHolder;
		switch (viewType) {
			case SECTION_ITEM_TYPE.LOADING :
				viewHolder = new LoadingViewHolder(inflate(R.layout.list_footer, parent));
				break;
			case SECTION_ITEM_TYPE.ITEM :
				viewHolder = new ItemViewHolder(inflate(R.layout.section_item_layout, parent));
				break;
			case SECTION_ITEM_TYPE.HEADER :
				viewHolder = new HeaderViewHolder(inflate(R.layout.section_header_item_layout, parent));
				break;
			case SECTION_ITEM_TYPE.FEATURED_ITEM :
				viewHolder = new ItemViewHolder(inflate(R.layout.section_featured_item_layout, parent));
				break;
			case SECTION_ITEM_TYPE.FEATURED_SECTION:
				viewHolder = new FeaturedSectionViewHolder(inflate(R.layout.section_item_featured_section_layout, parent));
				break;
			default:
				viewHolder = new ItemViewHolder(inflate(R.layout.section_item_layout, parent));
				break;
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		// The entry has to be set before initView, because every initView override reads the
		// holder's item field.
		holder.setViewData(mListItems.get(position));
		holder.initView();
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
		int size = 0;
		if (mListItems != null) {
			size = mListItems.size();
		}
		return size;
	}

	@Override
	@SECTION_ITEM_TYPE
	public int getItemViewType(int position) {
		// Checks run in priority order: null gives the footer, featured content wins over a
		// section title, and a titled entry becomes a header even at position 0. For example,
		// position 0 with a title and mIsFirstItemFeatured true gives HEADER, not FEATURED_ITEM.
		@SECTION_ITEM_TYPE int viewType = SECTION_ITEM_TYPE.LOADING;
		ListObjectUtils.SectionListObject item = mListItems.get(position);

		if (item == null) {
			viewType = SECTION_ITEM_TYPE.LOADING;
		} else if (item.isFeaturedContent()){
			viewType = SECTION_ITEM_TYPE.FEATURED_SECTION;
		} else if (item.getSectionTitle() != null) {
			viewType = SECTION_ITEM_TYPE.HEADER;
		} else if (position == 0 && mIsFirstItemFeatured){
			viewType = SECTION_ITEM_TYPE.FEATURED_ITEM;
		} else {
			viewType = SECTION_ITEM_TYPE.ITEM;
		}

		return viewType;
	}

	/**
	 * These are the viewType ints that RecyclerView hands back to onCreateViewHolder, so the
	 * values must stay distinct.
	 */
	@IntDef({SECTION_ITEM_TYPE.LOADING, SECTION_ITEM_TYPE.ITEM, SECTION_ITEM_TYPE.HEADER, SECTION_ITEM_TYPE.FEATURED_ITEM, SECTION_ITEM_TYPE.FEATURED_SECTION})
	public @interface SECTION_ITEM_TYPE {
		int LOADING = 0;
		int HEADER = 1;
		int ITEM = 2;
		int FEATURED_ITEM = 3;
		int FEATURED_SECTION = 4;
	}

	private View inflate(@LayoutRes int resId, ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
		// Each inflated row gets a newly generated id, replacing the id from the layout file.
		view.setId(ViewIdGenerator.generateViewId());
		return view;
	}

	public void addItems(List<ListObjectUtils.SectionListObject> items) {
		if (items != null && mListItems != null) {
			// The insert position is read before addAll, so the notified range covers exactly the
			// new entries; for example, 10 existing and 5 new entries notify positions 10 to 14. A
			// null argument or null list leaves everything unchanged.
			int insertPosition = mListItems.size();
			mListItems.addAll(items);
			notifyItemRangeInserted(insertPosition, items.size());
		}
	}

	/**
	 * True appends a null entry, which renders as the loading footer; false removes the last
	 * entry, assuming it is that footer, so calls are meant to alternate true then false.
	 */
	public void setLoadMore(boolean loadMore) {
		if (!mIsTablet) {
			if (loadMore) {
				mListItems.add(null);
				notifyItemInserted(mListItems.size() - 1);
			} else {
				mListItems.remove(mListItems.size() - 1);
				// After the removal the size equals the removed index: with 11 entries, index 10
				// is removed, the size becomes 10 and position 10 is notified.
				notifyItemRemoved(mListItems.size());
			}
		}
	}

	/**
	 * Returns the live list, so any outside change needs a matching notify call.
	 */
	public List<ListObjectUtils.SectionListObject> getListItems() {
		return mListItems;
	}

	public class BaseViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Replaced on every bind; holders are recycled, so it changes from one position to
		 * another.
		 */
		protected ListObjectUtils.SectionListObject item;

		public BaseViewHolder(View itemView) {
			super(itemView);
		}

		public void setViewData(ListObjectUtils.SectionListObject item) {
			this.item = item;
		}

		public void initView() {
		}

		/**
		 * Reports the first non-null of the entry's RTVE item, section or scraper item, in that
		 * order, and reports null if none is set. The entry is read at click time, so the listener
		 * gets whatever entry was bound last.
		 */
		protected void initClickListener() {
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						Object element = null;
						if (item.getRtveJsonItem() != null) {
							element = item.getRtveJsonItem();
						} else if (item.getSection() != null) {
							element = item.getSection();
						} else if (item.getScraperItem() != null){
							element = item.getScraperItem();
						}
						mOnItemClickListener.onSectionItemClick(element);
					}
				}
			});
		}
	}

	/**
	 * Shows a titled carousel whose pages come from the items found at the entry's feed URL.
	 */
	public class FeaturedSectionViewHolder extends BaseViewHolder {

		private TextView tvTitle;
		private ViewPager viewPager;
		private ProgressBar progressBar;
		private TabLayout tabLayout;

		public FeaturedSectionViewHolder(View itemView) {
			super(itemView);
			// Any listener cleared here is replaced when initView calls initClickListener.
			itemView.setOnClickListener(null);
			tvTitle = (TextView) itemView.findViewById(R.id.featured_content_name);
			viewPager = (ViewPager) itemView.findViewById(R.id.featured_content_view_pager);
			progressBar = (ProgressBar) itemView.findViewById(R.id.featured_content_progress);
			tabLayout = (TabLayout) itemView.findViewById(R.id.featured_content_indicators);
			// Each pager gets its own generated id, so carousels in different rows never share a
			// view id.
			viewPager.setId(ViewIdGenerator.generateViewId());
		}

		@Override
		public void initView() {
			super.initView();
			super.initClickListener();
			tvTitle.setText(item.getTitle() == null ? "" : item.getTitle());
			// Clearing the adapter on rebind is needed because handleRequestResult only installs
			// one when the pager has none; the spinner stays visible until a result is handled.
			viewPager.setAdapter(null);
			progressBar.setVisibility(View.VISIBLE);
			requestItems(item.getFeaturedContentFeed());
		}

		/**
		 * A cached feed is applied at once. Otherwise a task captures the entry bound at start and
		 * applies its result only if the holder still shows that same entry, so a recycled holder
		 * is not filled with another row's items.
		 */
		private void requestItems(String featuredContentFeed) {
			if (mFeaturedContentCache.containsKey(featuredContentFeed)) {
				handleRequestResult(mFeaturedContentCache.get(featuredContentFeed));
			} else {
				AsyncTask asyncTask = new AsyncTask<Void, Void, RtveJson>() {
					private String url = featuredContentFeed;
					private ListObjectUtils.SectionListObject requestedItem = item;

					@Override
					protected RtveJson doInBackground(Void... params) {
						RtveJson json = null;
						// Any failure leaves the result null, which onPostExecute turns into an
						// empty list.
						try {
							json = Calls.getRtveJson(url);
						} catch (Exception e) {}
						return json;
					}

					@Override
					protected void onPostExecute(RtveJson json) {
						super.onPostExecute(json);
						// Empty when the request failed or the page had no items;
						// handleRequestResult then only hides the spinner.
						List<Item> items = new ArrayList<>();
						if (json != null && json.hasItems()) {
							items = json.getPage().getItems();
						}
						if (requestedItem == item) {
							handleRequestResult(items);
						}
					}
				};
				asyncTask.execute();
			}
		}

		/**
		 * Installs a pager adapter only for a non-empty list and only if the pager has none, and
		 * hides the spinner either way. The cast requires the row's context to be an
		 * AppCompatActivity.
		 */
		private void handleRequestResult(List<Item> items) {
			if (itemView != null
					&& progressBar != null
					&& viewPager != null
					&& tabLayout != null) {
				if (items != null
						&& items.size() > 0
						&& viewPager.getAdapter() == null) {
					FragmentManager fragmentManager = ((AppCompatActivity)itemView.getContext()).getSupportFragmentManager();
					FeaturedContentViewPagerAdapter adapter = new FeaturedContentViewPagerAdapter(fragmentManager, items, mOnItemClickListener);
					viewPager.setAdapter(adapter);
					tabLayout.setupWithViewPager(viewPager);
				}
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	public class HeaderViewHolder extends BaseViewHolder {

		private TextView tvSectionTitle;

		public HeaderViewHolder(View itemView) {
			super(itemView);
			tvSectionTitle = (TextView) itemView.findViewById(R.id.section_name);
		}

		@Override
		public void initView() {
			super.initView();
			super.initClickListener();
			tvSectionTitle.setText(item.getSectionTitle());
		}
	}

	/**
	 * Nothing to bind; the footer layout is static.
	 */
	public class LoadingViewHolder extends BaseViewHolder {

		public LoadingViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Binds plain and featured item rows and handles taps on the tag image, which open audio or
	 * video directly instead of going through the row click.
	 */
	public class ItemViewHolder extends BaseViewHolder implements View.OnClickListener {

		private TextView tvTitle, tvDescription, tvHour, tvDate;
		private ImageView imgBackground, mContentType, imageViewTag;
		private Context mContext;

		public ItemViewHolder(View itemView) {
			super(itemView);
			mContext = itemView.getContext();
			tvTitle = (TextView) itemView.findViewById(R.id.title);
			tvDescription = (TextView) itemView.findViewById(R.id.description);
			tvDate = (TextView) itemView.findViewById(R.id.date);
			tvHour = (TextView) itemView.findViewById(R.id.hour);
			imgBackground = (ImageView) itemView.findViewById(R.id.image);
			mContentType = (ImageView) itemView.findViewById(R.id.contentType);
			imageViewTag = (ImageView) itemView.findViewById(R.id.imageTag);
		}

		@Override
		public void initView() { super.initView();
			super.initClickListener();

			// The pre-title goes into the title view in upper case and the entry's title into the
			// description view; each view is hidden when its value is absent, so a recycled row
			// keeps no old text.
			if (item.getPreTitle() != null) {
				tvTitle.setText(item.getPreTitle().toUpperCase());
				tvTitle.setVisibility(View.VISIBLE);
			} else {
				tvTitle.setVisibility(View.GONE);
			}

			if (item.getTitle() != null) {
				tvDescription.setText(item.getTitle());
				tvDescription.setVisibility(View.VISIBLE);
			} else {
				tvDescription.setVisibility(View.GONE);
			}

			if (item.getDuration() != null) {
				tvHour.setText(ListObjectUtils.getDurationString(item.getDuration()));
				tvHour.setVisibility(View.VISIBLE);
			} else {
				tvHour.setVisibility(View.GONE);
			}

			// The content-type icon follows the RTVE item's type, else the scraper item's: "video"
			// shows a play arrow, "audio" a speaker, and anything else hides it. The null checks
			// on mContentType allow layouts without that view.
			if (item.getRtveJsonItem() != null
					&& item.getRtveJsonItem().getContentType() != null
					&& mContentType != null){
				switch (item.getRtveJsonItem().getContentType()){
					case "video":
						mContentType.setVisibility(View.VISIBLE);
						mContentType.setImageResource(R.drawable.ic_play_arrow_white_24dp);
						break;
					case "audio":
						mContentType.setVisibility(View.VISIBLE);
						mContentType.setImageResource(R.drawable.ic_icon_speaker);
						break;
					default:
						mContentType.setVisibility(View.GONE);
						mContentType.setVisibility(View.GONE);
						break;
				}
			} else if (item.getScraperItem() != null
					&& item.getScraperItem().getMultimediaDestacadoType() != null
					&& mContentType != null){
				switch (item.getScraperItem().getMultimediaDestacadoType()){
					case "video":
						mContentType.setVisibility(View.VISIBLE);
						mContentType.setImageResource(R.drawable.ic_play_arrow_white_24dp);
						break;
					case "audio":
						mContentType.setVisibility(View.VISIBLE);
						mContentType.setImageResource(R.drawable.ic_icon_speaker);
						break;
					default:
						mContentType.setVisibility(View.GONE);
						mContentType.setVisibility(View.GONE);
						break;
				}
			}else if (mContentType != null) {
				mContentType.setVisibility(View.GONE);
			}

			// The tag image carries the same resolved object as the row click, so onClick can
			// branch on its class.
			Object object = null;
			if (item.getRtveJsonItem() != null) {
				object = item.getRtveJsonItem();
			} else if (item.getSection() != null) {
				object = item.getSection();
			} else if (item.getScraperItem() != null) {
				object = item.getScraperItem();
			}
			if(imageViewTag != null) {
				imageViewTag.setOnClickListener(this);
				imageViewTag.setTag(object);
			}

			String date = item.getPubDate() == null ? "" : item.getPubDate().toString("dd MMM").toUpperCase();
			int visibility = item.getPubDate() == null ? View.GONE : View.VISIBLE;
			tvDate.setText(date);
			tvDate.setVisibility(visibility);
			// An empty image string counts as no image, so the placeholder is loaded instead.
			String itemImage = null;
			if (item.getImage() != null && !item.getImage().isEmpty()) {
				itemImage = item.getImage();
			}

			setItemImage(imgBackground, itemImage, item.getId());
		}

		/**
		 * Sets the imageView src using a imageUrl and an id to create thumbnails.
		 * @param imageView
		 * @param imageUrl
		 * @param id
		 */
		private void setItemImage(ImageView imageView, String imageUrl, String id) {
			if (imageView != null) {
				// The load runs in a posted Runnable, after the current main-thread work, so the
				// width and height passed to the resizer come from the laid-out view.
				imageView.post(new Runnable() {
					@Override
					public void run() {
						if (imageUrl == null) {
							InfGlide.with(imageView.getContext())
									.load(R.drawable.placeholder)
									.into(imageView);
						} else {
							// Four marker strings pick an id-based resizer for audio, programme,
							// news or video images; any other string is treated as an image URL
							// and resized directly. Load errors show the placeholder.
							switch (imageUrl){
								case "image_audio":
									InfGlide.with(imageView.getContext())
											.load(ImageUtils.getAudioImageUrlResizer(id, imageView.getWidth(), imageView.getHeight()))
											.error(R.drawable.placeholder)
											.into(imageView);
									break;
								case "image_programa":
									InfGlide.with(imageView.getContext())
											.load(ImageUtils.getProgramaImageUrlResizer(id, imageView.getWidth(), imageView.getHeight()))
											.error(R.drawable.placeholder)
											.into(imageView);
									break;
								case "image_noticia":
									InfGlide.with(imageView.getContext())
											.load(ImageUtils.getNoticiaImageUrlResizer(id, imageView.getWidth(), imageView.getHeight()))
											.error(R.drawable.placeholder)
											.into(imageView);
									break;
								case "image_video":
									InfGlide.with(imageView.getContext())
											.load(ImageUtils.getVideoImageUrlResizer(id, imageView.getWidth(), imageView.getHeight()))
											.error(R.drawable.placeholder)
											.into(imageView);
									break;
								default:
									InfGlide.with(imageView.getContext())
											.load(ImageUtils.getUrlResizer(imageUrl, imageView.getWidth(), imageView.getHeight()))
											.error(R.drawable.placeholder)
											.into(imageView);
									break;
							}
						}
					}
				});
			}
		}

		@Override
		public void onClick(View v) {
			if(v != null && v.getTag() != null){
				if(v.getTag() instanceof com.sytenex.mas24.ParseObjects.Scraper.Item){
					com.sytenex.mas24.ParseObjects.Scraper.Item scraperItem = (com.sytenex.mas24.ParseObjects.Scraper.Item)v.getTag();
					if(scraperItem.getMultimediaDestacadoType() != null && scraperItem.getMultimediaDestacadoId() != null){
						Item item = new Item();
						item.setId(scraperItem.getMultimediaDestacadoId());
						item.setTitle(scraperItem.getTitle());
						item.setLongTitle(scraperItem.getLongTitle());
						switch(scraperItem.getMultimediaDestacadoType()){
							case "audio":
								ZtnerUtils.getInstance(mContext, (MediaScreen) mContext).resolveAudioUrl(mContext, item, mContext instanceof MainScreen
										?((MainScreen)mContext).getCasty() != null
										&& ((MainScreen)mContext).getCasty().isConnected():
										((SectionScreen)mContext).getCasty() != null
												&& ((SectionScreen)mContext).getCasty().isConnected());
								break;
							case "video":
								MultimediaLauncherUtils.launchVodVideo(mContext, item, true);
								break;
							default:
								itemView.performClick();
								break;
						}
					}else{
						itemView.performClick();
					}
				}else if(v.getTag() instanceof Item){
					Item rtveItem = (Item)v.getTag();
					if(rtveItem.getContentType() != null){
						switch(rtveItem.getContentType()){
							case "audio":
								ZtnerUtils.getInstance(mContext,(MediaScreen) mContext).resolveAudioUrl(mContext, rtveItem, mContext instanceof MainScreen
										?((MainScreen)mContext).getCasty() != null
										&& ((MainScreen)mContext).getCasty().isConnected():
										((SectionScreen)mContext).getCasty() != null
												&& ((SectionScreen)mContext).getCasty().isConnected());
								break;
							case "video":
								MultimediaLauncherUtils.launchVodVideo(mContext, rtveItem, true);
								break;
							default:
								itemView.performClick();
								break;
						}
					}else{
						itemView.performClick();
					}
				}
			}
		}
	}
}
