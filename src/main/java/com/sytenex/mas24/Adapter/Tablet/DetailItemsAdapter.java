/*
 * Supplies rows for an AdapterView from a list of SectionListObject entries, filling each row's
 * pretitle, title, optional hour and date, image and click target through AQuery. Images load in a
 * posted task so that the view's measured size can size the request. A per-view token lets a
 * recycled view drop tasks queued for its earlier item. Rows carry the section on the root and the
 * RTVE JSON or scraper item on the row view, and the getItemIndex overloads find a row by id.
 */
package com.sytenex.mas24.Adapter.Tablet;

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
import com.sytenex.mas24.Utils.ListObjectUtils;

import java.util.List;

public class DetailItemsAdapter extends BaseAdapter {

    private Context mContext;
    private List<ListObjectUtils.SectionListObject> mSectionListObjects;
    private View.OnClickListener mListener;
    /**
     * When false, the hour and date block is hidden on every row and the publication date is never
     * formatted.
     */
    private boolean mShowDateHour;

    public DetailItemsAdapter(Context context, List<ListObjectUtils.SectionListObject> sectionListObjects, boolean showDateHour, View.OnClickListener listener) {
        this.mContext = context;
        this.mSectionListObjects = sectionListObjects;
        this.mShowDateHour = showDateHour;
        this.mListener = listener;
    }

    /**
     * Empties the list passed to the constructor in place, so the caller's list is cleared too.
     */
    public void clearItems() {
        mSectionListObjects.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends in place but does not call notifyDataSetChanged, so the caller must notify before
     * the new rows appear; with a null list the items are ignored.
     */
    public void addItems(List<ListObjectUtils.SectionListObject> items) {
        if (mSectionListObjects != null) {
            mSectionListObjects.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return mSectionListObjects != null ? mSectionListObjects.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mSectionListObjects != null ? mSectionListObjects.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Views are recycled: a convertView still holds the previous row's text, visibility
            // and image, so every field below is set again on each call.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tablet_section_item, null);
        }

        AQuery aq = new AQuery(convertView);

        ListObjectUtils.SectionListObject sectionListObject = mSectionListObjects.get(position);
        if (mSectionListObjects != null && sectionListObject != null) {
            // The pretitle is shown upper-cased and hidden when null; an empty pretitle still
            // leaves the view visible.
            aq.id(R.id.section_image_foot).visibility(sectionListObject.getPreTitle() != null ? View.VISIBLE : View.GONE).text(
                    sectionListObject.getPreTitle() != null ? sectionListObject.getPreTitle().toUpperCase() : "");
            aq.id(R.id.section_title).visibility(sectionListObject.getTitle() != null ? View.VISIBLE : View.GONE).text(sectionListObject.getTitle());

            aq.id(R.id.hour_date).visibility(mShowDateHour ? View.VISIBLE : View.GONE);
            if (mShowDateHour) {
                // For a publication date at 09:05 the hour reads 09:05, and the date shows the day
                // and the short month name, upper-cased.
                aq.id(R.id.hour).visibility(sectionListObject.getPubDate() != null ? View.VISIBLE : View.GONE).text(
                        sectionListObject.getPubDate() != null ? sectionListObject.getPubDate().toString("HH:mm") : "");
                aq.id(R.id.date).visibility(sectionListObject.getPubDate() != null ? View.VISIBLE : View.GONE).text(
                        sectionListObject.getPubDate() != null ? sectionListObject.getPubDate().toString("dd MMM").toUpperCase() : "");
            }

            // An image is loaded only when getImage is non-empty; a scraper item then supplies its
            // SEO image instead of that value.
            if (sectionListObject.getImage() != null && !sectionListObject.getImage().isEmpty()) {
                String itemImage = sectionListObject.getScraperItem() != null ? sectionListObject.getScraperItem().getImageSEO() : sectionListObject.getImage();
                setItemImage(aq.id(R.id.section_image).getImageView(), itemImage, sectionListObject.getId());
            } else {
                // Clearing first cancels any load still queued for an earlier item on this
                // recycled view, so that load cannot overwrite the placeholder.
                clearItemImage(aq.id(R.id.section_image).getImageView());
                aq.id(R.id.section_image).image(R.drawable.placeholder);
            }

            aq.id(R.id.section_root).clicked(mListener);
            // The root's tag is the section, while the row view's own tag below holds the RTVE
            // JSON item, or the scraper item when there is no RTVE JSON item.
            aq.id(R.id.section_root).tag(sectionListObject.getSection());

            if (sectionListObject.getRtveJsonItem() != null) {
                convertView.setTag(sectionListObject.getRtveJsonItem());
            } else if (sectionListObject.getScraperItem() != null) {
                convertView.setTag(sectionListObject.getScraperItem());
            }
        }

        return convertView;
    }

    private void setItemImage(final ImageView itemImage, final String imageUrl, final String elementId) {
        if (mContext != null && itemImage != null && imageUrl != null) {
            // A fresh token marks this request; a later setItemImage or clearItemImage on the same
            // view replaces or removes it.
            final Object token = new Object();
            itemImage.setTag(R.id.section_image, token);
            // Posting defers the load until the view has been laid out, so getWidth and getHeight
            // give real sizes for the resizer URL.
            itemImage.post(new Runnable() {
                @Override
                public void run() {
                    // The view was rebound after this task was queued, so loading now would show
                    // the wrong item's image.
                    if (itemImage.getTag(R.id.section_image) != token) {
                        return;
                    }
                    // These keys are markers rather than URLs: for them the resizer builds the
                    // address from the element id, while any other string is resized as a URL.
                    switch (imageUrl) {
                        case "image_noticia":
                            InfGlide.with(mContext)
                                    .load(ImageUtils.getNoticiaImageUrlResizer(elementId, itemImage.getWidth(), itemImage.getHeight())).error(R.drawable.placeholder)
                                    .into(itemImage);
                            break;
                        case "image_video":
                            InfGlide.with(mContext)
                                    .load(ImageUtils.getVideoImageUrlResizer(elementId, itemImage.getWidth(), itemImage.getHeight())).error(R.drawable.placeholder)
                                    .into(itemImage);
                            break;
                        case "image_audio":
                            InfGlide.with(mContext)
                                    .load(ImageUtils.getAudioImageUrlResizer(elementId, itemImage.getWidth(), itemImage.getHeight())).error(R.drawable.placeholder)
                                    .into(itemImage);
                            break;
                        case "image_programa":
                            InfGlide.with(mContext)
                                    .load(ImageUtils.getProgramaImageUrlResizer(elementId, itemImage.getWidth(), itemImage.getHeight())).error(R.drawable.placeholder)
                                    .into(itemImage);
                            break;
                        default:
                            InfGlide.with(mContext)
                                    .load(ImageUtils.getUrlResizer(imageUrl, itemImage.getWidth(), itemImage.getHeight())).error(R.drawable.placeholder)
                                    .into(itemImage);
                            break;
                    }

                }
            });

        }

    }

    /**
     * Drops any pending or running image load for the view
     *
     * @param itemImage view whose load is dropped
     */
    private void clearItemImage(ImageView itemImage) {
        if (mContext != null && itemImage != null) {
            // Removing the token makes any task posted by setItemImage fail its check and return
            // without loading.
            itemImage.setTag(R.id.section_image, null);
            InfGlide.with(mContext).clear(itemImage);
        }
    }

    /**
     * Returns the first row whose RTVE JSON item id equals the given id exactly, or whose scraper
     * item id matches it ignoring case. Returns -1 when nothing matches or the list is null, and
     * the loop condition stops at the first match.
     */
    public int getItemIndex(Item item) {
        int index = -1;
        if (mSectionListObjects != null) {
            for (int i = 0; i < mSectionListObjects.size() && index == -1; i++) {
                ListObjectUtils.SectionListObject itemPosterRecomendations = mSectionListObjects.get(i);
                if (itemPosterRecomendations != null) {
                    if (itemPosterRecomendations.getRtveJsonItem() != null && itemPosterRecomendations.getRtveJsonItem().getId().equals(item.getId())
                            || (itemPosterRecomendations.getScraperItem() != null && itemPosterRecomendations.getScraperItem().getId() != null && itemPosterRecomendations.getScraperItem().getId().equalsIgnoreCase(item.getId()))) {
                        index = i;
                    }

                }
            }
        }
        return index;
    }

    /**
     * Matches only rows that have a scraper item, comparing ids exactly; returns the first match
     * or -1.
     */
    public int getItemIndex(com.sytenex.mas24.ParseObjects.Scraper.Item item) {
        int index = -1;
        if (mSectionListObjects != null) {
            for (int i = 0; i < mSectionListObjects.size() && index == -1; i++) {
                ListObjectUtils.SectionListObject itemPosterRecomendations = mSectionListObjects.get(i);
                if (itemPosterRecomendations != null) {
                    if (itemPosterRecomendations.getScraperItem() != null && itemPosterRecomendations.getScraperItem().getId().equals(item.getId())) {
                        index = i;
                    }

                }
            }
        }
        return index;
    }

    /**
     * Finds a row by section id, skipping entries whose id is null; returns -1 when nothing
     * matches.
     */
    public int getItemIndex(ListObjectUtils.SectionListObject sectionListObject) {
        int index = -1;
        if (mSectionListObjects != null) {
            for (int i = 0; i < mSectionListObjects.size() && index == -1; i++) {
                ListObjectUtils.SectionListObject itemSectionObject = mSectionListObjects.get(i);
                if (itemSectionObject != null && itemSectionObject.getId() != null) {
                    if (itemSectionObject.getId().equals(sectionListObject.getId())) {
                        index = i;
                    }

                }
            }
        }
        return index;
    }
}
