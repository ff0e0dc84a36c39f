/*
 * Loads the data for a news or media detail page in the background and then opens the matching
 * screen. LoadDetailTask builds a two-slot result: the main item and an optional related
 * multimedia item. It gets them either by copying a scraped item or by fetching the item by id and
 * content type. On the UI thread it hides the progress dialog and routes live-broadcast items to
 * the live player. Everything else goes to DetailScreen_ with whichever optional lists were
 * supplied, and an error dialog is shown when no main item arrived.
 */
package com.sytenex.mas24.Utils;

import android.content.Context;
import android.os.AsyncTask;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sytenex.mas24.Network.Calls;
import com.sytenex.mas24.ParseObjects.RtveJson.RtveJson;
import com.sytenex.mas24.ParseObjects.Scraper.Item;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Screen.DetailScreen_;
import com.sytenex.mas24.Screen.MediaScreen;
import com.sytenex.mas24.Wrapper.SectionListObjectWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetailUtils {

	/**
	 * Fire and forget: each call runs one new task. mediaScreen may be null, in which case no
	 * progress dialog is shown.
	 */
	public static void loadDetailPage(final Context context, final MediaScreen mediaScreen, final String sectionTitle, final String id, final String contentType, final String sectionUrl, final List<ListObjectUtils.SectionListObject> sectionListObject, final int lastFilterSelected, final List<com.sytenex.mas24.ParseObjects.RtveJson.Item> sectionsList, final Item scraperItem) {
		new LoadDetailTask(context, mediaScreen, sectionTitle, id, contentType, sectionUrl, sectionListObject, lastFilterSelected, sectionsList, scraperItem).execute();
	}

	/**
	 * The result is an Object[] of length 2: slot 0 holds the main Item, and slot 1 the related
	 * Item or null. onPostExecute checks both types before casting.
	 */
	private static class LoadDetailTask extends AsyncTask<Void, Void, Object[]> {
		private Context mContext;
		private MediaScreen mMediaScreen;
		private String mSectionTitle;
		private String mId;
		private String mContentType;
		private String mSectionUrl;
		/**
		 * Optional list shown alongside the detail. It is passed on only when non-empty.
		 */
		private List<ListObjectUtils.SectionListObject> mSectionListObject;
		private int mLastFilterSelected;
		/**
		 * Optional. It is forwarded as a Serializable extra only when non-null.
		 */
		private List<com.sytenex.mas24.ParseObjects.RtveJson.Item> mSectionsList;
		/**
		 * When set, it replaces the id and content-type lookup entirely.
		 */
		private Item mScraperItem;

		public LoadDetailTask(final Context context, final MediaScreen mediaScreen, final String sectionTitle, final String id, final String contentType, final String sectionUrl, final List<ListObjectUtils.SectionListObject> sectionListObject, final int lastFilterSelected, final List<com.sytenex.mas24.ParseObjects.RtveJson.Item> sectionsList, final Item scraperItem) {
			mContext = context;
			mMediaScreen = mediaScreen;
			mSectionTitle = sectionTitle;
			mContentType = contentType;
			mSectionUrl = sectionUrl;
			mId = id;
			mSectionListObject = sectionListObject;
			mLastFilterSelected = lastFilterSelected;
			mSectionsList = sectionsList;
			mScraperItem = scraperItem;
		}

		@Override
		protected Object[] doInBackground(Void... arg) {
			Object[] result = null;

			// Scraped items need no main fetch. Their fields are copied one by one into an
			// RtveJson Item, so the detail screen always receives that single type.
			if (this.mScraperItem != null) {
				com.sytenex.mas24.ParseObjects.RtveJson.Item currentItem = new com.sytenex.mas24.ParseObjects.RtveJson.Item();
				currentItem.setId(mScraperItem.getId());
				currentItem.setAntetitle(mScraperItem.getAnteTitle());
				currentItem.setLongTitle(mScraperItem.getLongTitle());
				currentItem.setTitle(mScraperItem.getTitle());
				currentItem.setContentType(mScraperItem.getContentType());
				currentItem.setPublicationDate(mScraperItem.getPublicationDate());
				currentItem.setSummary(mScraperItem.getSummary());
				currentItem.setSign(mScraperItem.getSign());
				currentItem.setLanguage(mScraperItem.getLanguage());
				currentItem.setImageSEO(mScraperItem.getImageSEO());
				currentItem.setHtmlShortUrl(mScraperItem.getHtmlShortUrl());
				currentItem.setMultimediaDestacadoFoot(mScraperItem.getMultimediaDestacadoFoot());
				currentItem.setMainTopic(mScraperItem.getMainTopic());
				currentItem.setText(mScraperItem.getText());
				currentItem.setHtmlUrl(mScraperItem.getHtmlUrl());
				// The subtitle reference is built by filling the scraped id into the %s
				// placeholder.
				currentItem.setSubtitleRef(String.format("http://www.rtve.es/api/videos/%s/subtitulos", mScraperItem.getId()));

				// Related content is fetched only when both the featured multimedia id and the
				// item's content type are present. The featured multimedia type is the one passed
				// along.
				result = new Object[] {
						currentItem,
						mScraperItem.getMultimediaDestacadoId() != null && mScraperItem.getContentType() != null ? getRelatedContent(mScraperItem.getMultimediaDestacadoId(), mScraperItem.getMultimediaDestacadoType()) : null
				};
			}
			else {
				RtveJson rtveJson = Calls.getRtveJson(this.mId, this.mContentType);
				com.sytenex.mas24.ParseObjects.RtveJson.Item currentItem = null;
				com.sytenex.mas24.ParseObjects.RtveJson.Item relatedItem = null;

				// The page must report a size above zero and hold at least one item. Otherwise
				// both slots stay null and the error dialog follows.
				if (rtveJson != null && rtveJson.getPage() != null && rtveJson.getPage().getSize() > 0) {
					List<com.sytenex.mas24.ParseObjects.RtveJson.Item> myContents = rtveJson.getPage().getItems();

					if (myContents != null && !myContents.isEmpty()) {
						currentItem = myContents.get(0);

						// A second network call on the same background thread fetches the featured
						// multimedia of the first item through getRelatedContent(String).
						relatedItem = getRelatedContent(myContents.get(0).getId());
					}
				}

				result = new Object[] { currentItem, relatedItem };
			}

			return result;
		}

		@Override
		protected void onPreExecute() {
			if (this.mMediaScreen != null) {
				// The dialog is shown before the background work starts and hidden first thing in
				// onPostExecute, whatever the outcome.
				this.mMediaScreen.showIndeterminateProgressDialog(true);
			}
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Object[] result) {
			if (this.mMediaScreen != null) {
				this.mMediaScreen.showIndeterminateProgressDialog(false);
			}

			// The result is accepted only when slot 0 is a non-null Item and slot 1 is null or an
			// Item. A null result or a missing main item falls to the error dialog.
			if (result != null && result.length > 1 && result[0] != null && result[0] instanceof com.sytenex.mas24.ParseObjects.RtveJson.Item && (result[1] == null || result[1] instanceof com.sytenex.mas24.ParseObjects.RtveJson.Item)) {
				// Comprobamos si el elemento que señalamos es de tipo directo, en tal caso se lanza otro activity
				if (((com.sytenex.mas24.ParseObjects.RtveJson.Item) result[0]).getMainTopic() != null && StringUtils.normalizeToLowerCase(((com.sytenex.mas24.ParseObjects.RtveJson.Item) result[0]).getMainTopic()).contains(StringUtils.normalizeToLowerCase("television/directos"))) {
					// Items whose main topic, normalized to lower case, contains
					// television/directos skip the detail screen and open the live player.
					MultimediaLauncherUtils.launchLiveVideo(mContext, (com.sytenex.mas24.ParseObjects.RtveJson.Item) result[0]);
				}
				else {
					if (this.mSectionListObject != null && !this.mSectionListObject.isEmpty()) {
						// The list is copied into a new ArrayList inside a wrapper before being
						// passed as an extra.
						SectionListObjectWrapper detalleTabletListItems = new SectionListObjectWrapper();
						detalleTabletListItems.setSectionListObjectArray(new ArrayList<ListObjectUtils.SectionListObject>(this.mSectionListObject));

						// Four launch variants cover the tablet list being present or absent and
						// the sections list being present or absent. Every variant passes the
						// title, main and related items, section URL and last filter.
						if (this.mSectionsList != null) {
							DetailScreen_.intent(this.mContext).mSectionTitle(this.mSectionTitle).mRtveJsonItem((com.sytenex.mas24.ParseObjects.RtveJson.Item) result[0]).mRelatedItem((com.sytenex.mas24.ParseObjects.RtveJson.Item) result[1]).mSectionUrl(this.mSectionUrl).mDetalleTabletListItems(detalleTabletListItems).mLastFilterSelected(mLastFilterSelected).mSectionsList((Serializable) this.mSectionsList).start();
						}
						else {
							DetailScreen_.intent(this.mContext).mSectionTitle(this.mSectionTitle).mRtveJsonItem((com.sytenex.mas24.ParseObjects.RtveJson.Item) result[0]).mRelatedItem((com.sytenex.mas24.ParseObjects.RtveJson.Item) result[1]).mSectionUrl(this.mSectionUrl).mDetalleTabletListItems(detalleTabletListItems).mLastFilterSelected(mLastFilterSelected).start();
						}
					}
					else {
						if (this.mSectionsList != null) {
							DetailScreen_.intent(this.mContext).mSectionTitle(this.mSectionTitle).mRtveJsonItem((com.sytenex.mas24.ParseObjects.RtveJson.Item) result[0]).mRelatedItem((com.sytenex.mas24.ParseObjects.RtveJson.Item) result[1]).mSectionUrl(this.mSectionUrl).mLastFilterSelected(mLastFilterSelected).mSectionsList((Serializable) this.mSectionsList).start();
						}
						else {
							DetailScreen_.intent(this.mContext).mSectionTitle(this.mSectionTitle).mRtveJsonItem((com.sytenex.mas24.ParseObjects.RtveJson.Item) result[0]).mRelatedItem((com.sytenex.mas24.ParseObjects.RtveJson.Item) result[1]).mSectionUrl(this.mSectionUrl).mLastFilterSelected(mLastFilterSelected).start();
						}
					}
				}
			}
			else {
				try {
					// The alert cannot be cancelled. Any exception while showing it is swallowed.
					new MaterialDialog.Builder(this.mContext).title(R.string.alert).positiveText(R.string.accept).content(R.string.error_open_detail).cancelable(false).show();
				}
				catch (Exception ex) {

				}
			}

			super.onPostExecute(result);
		}

		public com.sytenex.mas24.ParseObjects.RtveJson.Item getRelatedContent(String id) {
			com.sytenex.mas24.ParseObjects.RtveJson.Item result = null;

			if (id != null) {
				// Fetches the featured multimedia of a news item by filling the id into the
				// destacado.json URL. A null id, a null response or an empty page returns null.
				RtveJson relatedResult = Calls.getRtveJson(String.format("http://api.rtve.es/api/noticias/%s/multimedias/destacado.json", id), 1);

				if (relatedResult != null && relatedResult.getPage() != null && relatedResult.getPage().getItems() != null && !relatedResult.getPage().getItems().isEmpty()) {
					result = relatedResult.getPage().getItems().get(0);
				}
			}

			return result;
		}

		public com.sytenex.mas24.ParseObjects.RtveJson.Item getRelatedContent(String id, String contentType) {
			com.sytenex.mas24.ParseObjects.RtveJson.Item result = null;

			// Both arguments are required. A response with no items yields null, and only the
			// first item is used.
			if (id != null && contentType != null) {
				RtveJson relatedResult = Calls.getRtveJson(id, contentType);

				if (relatedResult != null && relatedResult.getPage() != null && relatedResult.getPage().getItems() != null && !relatedResult.getPage().getItems().isEmpty()) {
					result = relatedResult.getPage().getItems().get(0);
				}
			}

			return result;
		}
	}

}
