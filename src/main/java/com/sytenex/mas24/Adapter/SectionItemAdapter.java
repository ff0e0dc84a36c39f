/*
 * Binds a list of section rows, each entry being a section header, an outstanding first element or
 * a regular item, into one recycled layout. For every row, getView first calls resetViews to hide
 * the three sub-roots, then shows and fills only the one that fits the entry. Images load through
 * a runnable posted to the view, so the URL can be sized from the measured width and height. A
 * per-view token under R.id.image drops loads that were queued for an earlier item. Taps on the
 * image_tag view reach onClick, which plays video, resolves audio, or passes the tap to a
 * SectionScreen host.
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
import com.sytenex.mas24.ParseObjects.Scraper.Item;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Screen.MainScreen;
import com.sytenex.mas24.Screen.MediaScreen;
import com.sytenex.mas24.Screen.PlayerCore.ZtnerUtils;
import com.sytenex.mas24.Screen.SectionScreen;
import com.sytenex.mas24.Utils.ImageUtils;
import com.sytenex.mas24.Utils.ListObjectUtils;
import com.sytenex.mas24.Utils.MultimediaLauncherUtils;

import java.util.List;

public class SectionItemAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private List<ListObjectUtils.SectionListObject> mItems;
    /**
     * When true, position 0 uses the principal_element layout instead of item_root, unless that
     * entry carries a section title.
     */
    private boolean mFistElementOutstanding;

    public SectionItemAdapter(Context context, List<ListObjectUtils.SectionListObject> items, boolean fistElementOutstanding) {
        mContext = context;
        mItems = items;
        mFistElementOutstanding = fistElementOutstanding;
    }

    /**
     * Appends to the same list instance given to the constructor, so that list must be non-null
     * and mutable; getCount alone treats a null list as empty.
     */
    public void addItems(List<ListObjectUtils.SectionListObject> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row keeps whatever the previous item left in it, which is why resetViews runs
        // and every field below is set explicitly on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.section_item_adapter, null);
        }

        AQuery root = new AQuery(convertView);
        ListObjectUtils.SectionListObject item = mItems.get(position);
        // Hides all three sub-roots and removes the image_tag listener. Without this, a recycled
        // row that was a header could still show item_root beneath the new content.
        resetViews(root);
        // A section title takes priority over the outstanding flag: a header at position 0 still
        // renders as a header.
        if (item.getSectionTitle() != null) {
            root.id(R.id.section_root).visible();
            root.id(R.id.section_name).text(item.getSectionTitle());
        } else {
            if (position == 0 && mFistElementOutstanding) {
                root.id(R.id.principal_element_root).visible();
                // A pre-title is upper-cased with the default locale; when it is null the view is
                // hidden and its text set to an empty string.
                root.id(R.id.principal_element_title).visibility((item.getPreTitle() != null) ? View.VISIBLE : View.GONE).text((item.getPreTitle() != null) ? item.getPreTitle().toUpperCase() : "");
                root.id(R.id.principal_element_description).visibility(item.getTitle() != null ? View.VISIBLE : View.GONE).text(item.getTitle());
                // The hour slot shows the duration string when a duration exists, and otherwise
                // the publication time in the HH:mm pattern, for example 09:05. With neither value
                // the slot is hidden.
                if (item.getDuration() != null) {
                    root.id(R.id.principal_element_hour).visibility(View.VISIBLE).text(ListObjectUtils.getDurationString(item.getDuration()));
                } else {
                    root.id(R.id.principal_element_hour).visibility(item.getPubDate() != null ? View.VISIBLE : View.GONE).text(item.getPubDate() != null ? item.getPubDate().toString("HH:mm") : "");
                }
                // The date uses the dd MMM pattern upper-cased, so a day and month print as the
                // day number followed by the upper-cased abbreviated month name.
                root.id(R.id.principal_element_date).visibility(item.getPubDate() != null ? View.VISIBLE : View.GONE).text(item.getPubDate() != null ? item.getPubDate().toString("dd MMM").toUpperCase() : "");
                if (item.getImage() != null && !item.getImage().isEmpty()) {
                    setItemImage(root.id(R.id.principal_element_image).getImageView(),
                                 item.getImage(),
                            item.getId());
                } else {
                    // Clearing comes before the placeholder is set, so a load still queued or
                    // running for the previous item cannot replace the placeholder afterwards.
                    clearItemImage(root.id(R.id.principal_element_image).getImageView());
                    root.id(R.id.principal_element_image).image(R.drawable.placeholder);
                }
            } else {
                root.id(R.id.item_root).visible();
                root.id(R.id.title).visibility((item.getPreTitle() != null) ? View.VISIBLE : View.GONE).text((item.getPreTitle() != null) ? item.getPreTitle().toUpperCase() : "");
                root.id(R.id.description).visibility(item.getTitle() != null ? View.VISIBLE : View.GONE).text(item.getTitle());
                if (item.getDuration() != null) {
                    root.id(R.id.hour).visibility(View.VISIBLE).text(ListObjectUtils.getDurationString(item.getDuration()));
                } else {
                    root.id(R.id.hour).visibility(item.getPubDate() != null ? View.VISIBLE : View.GONE).text(item.getPubDate() != null ? item.getPubDate().toString("HH:mm") : "");
                }
                root.id(R.id.date).visibility(item.getPubDate() != null ? View.VISIBLE : View.GONE).text(item.getPubDate() != null ? item.getPubDate().toString("dd MMM").toUpperCase() : "");
                if (item.getImage() != null && !item.getImage().isEmpty()) {
                    setItemImage(root.id(R.id.image).getImageView(), item.getImage(), item.getId());
                } else {
                    clearItemImage(root.id(R.id.image).getImageView());
                    root.id(R.id.image).image(R.drawable.placeholder);
                }
                // Stores the RTVE item if present, otherwise the scraper item, which may be null;
                // onClick picks its behaviour from the type of this tag. The outstanding first
                // element never reaches this line, so its image_tag keeps the null listener set by
                // resetViews.
                root.id(R.id.image_tag).tag((item.getRtveJsonItem() != null) ? item.getRtveJsonItem() : item.getScraperItem()).clicked(this);

                // Hidden by default; it is shown only for the video and audio types below, and any
                // other type leaves it hidden.
                root.id(R.id.contentType).visibility(View.GONE);
                if (item.getRtveJsonItem() != null && item.getRtveJsonItem().getContentType() != null) {
                    switch (item.getRtveJsonItem().getContentType()) {
                        case "video":
                            root.id(R.id.contentType).visibility(View.VISIBLE);
                            // Video icons get dimension-based padding and audio icons get zero
                            // padding. Both set padding explicitly because a recycled view keeps
                            // the padding of its previous icon.
                            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.play_arrow_contentype_padding);
                            root.id(R.id.contentType).image(R.drawable.ic_play_arrow_white_24dp).getView().setPadding(padding, padding, padding, padding);
                            break;
                        case "audio":
                            root.id(R.id.contentType).visibility(View.VISIBLE);
                            root.id(R.id.contentType).image(R.drawable.ic_icon_speaker).getView().setPadding(0, 0, 0, 0);
                            break;
                    }
                } else if (item.getScraperItem() != null && item.getScraperItem().getMultimediaDestacadoType() != null) {
                    switch (item.getScraperItem().getMultimediaDestacadoType()) {
                        case "video":
                            root.id(R.id.contentType).visibility(View.VISIBLE);
                            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.play_arrow_contentype_padding);
                            root.id(R.id.contentType).image(R.drawable.ic_play_arrow_white_24dp).getView().setPadding(padding, padding, padding, padding);
                            break;
                        case "audio":
                            root.id(R.id.contentType).visibility(View.VISIBLE);
                            root.id(R.id.contentType).image(R.drawable.ic_icon_speaker).getView().setPadding(0, 0, 0, 0);
                            break;
                    }
                }
            }
        }

        // Set the item tag
        if (item.getSection() != null) {
            // The row tag comes from the first non-null of section, scraper item and RTVE item.
            // Setting null in the last case stops a recycled row from keeping an earlier tag.
            convertView.setTag(item.getSection());
        } else if (item.getScraperItem() != null) {
            convertView.setTag(item.getScraperItem());
        } else if (item.getRtveJsonItem() != null){
            convertView.setTag(item.getRtveJsonItem());
        } else {
            convertView.setTag(null);
        }

        return convertView;
    }

    /**
     * Set image after layout
     *
     * @param imageView to apply image
     * @param urlImage  url image to apply
     * @param contentId id of the content, used to build the image url
     */
    private void setItemImage(final ImageView imageView, final String urlImage,
                              final String contentId) {
        if (mContext != null && imageView != null && urlImage != null) {
            // A fresh object for each call. The posted runnable compares against it, so only the
            // most recent bind of this view can start a load.
            final Object token = new Object();
            imageView.setTag(R.id.image, token);
            // Posting defers the work until the view has been laid out, so getWidth and getHeight
            // hold real sizes for the resizer URLs.
            imageView.post(() -> {
                // The tag no longer matches when the view was rebound or cleared after this
                // runnable was posted; the stale load is then skipped.
                if (imageView.getTag(R.id.image) != token) {
                    return;
                }
                try {
                    // urlImage is either one of four marker strings, which select a type-specific
                    // resizer built from contentId, or an actual URL passed to the generic
                    // resizer. Every branch falls back to the placeholder on error.
                    switch (urlImage) {
                        case "image_noticia":
                            InfGlide.with(mContext)
                                    .load(ImageUtils.getNoticiaImageUrlResizer(contentId, imageView.getWidth(), imageView.getHeight()))
                                    .error(R.drawable.placeholder)
                                    .into(imageView);
                            break;
                        case "image_programa":
                            InfGlide.with(mContext)
                                    .load(ImageUtils.getProgramaImageUrlResizer(contentId, imageView.getWidth(), imageView.getHeight()))
                                    .error(R.drawable.placeholder)
                                    .into(imageView);
                            break;
                        case "image_video":
                            InfGlide.with(mContext)
                                    .load(ImageUtils.getVideoImageUrlResizer(contentId, imageView.getWidth(), imageView.getHeight()))
                                    .error(R.drawable.placeholder)
                                    .into(imageView);
                            break;
                        case "image_audio":
                            InfGlide.with(mContext)
                                    .load(ImageUtils.getAudioImageUrlResizer(contentId, imageView.getWidth(), imageView.getHeight()))
                                    .error(R.drawable.placeholder)
                                    .into(imageView);
                            break;
                        default:
                            InfGlide.with(mContext)
                                    .load(ImageUtils.getUrlResizer(urlImage, imageView.getWidth(), imageView.getHeight()))
                                    .error(R.drawable.placeholder)
                                    .into(imageView);
                            break;
                    }
                } catch (Exception e) {
                }
            });
        }
    }

    /**
     * Drops any pending or running image load for the view
     *
     * @param imageView view whose load is dropped
     */
    private void clearItemImage(ImageView imageView) {
        if (mContext != null && imageView != null) {
            // Removing the token makes any runnable already posted by setItemImage return without
            // loading.
            imageView.setTag(R.id.image, null);
            InfGlide.with(mContext).clear(imageView);
        }
    }

    /**
     * Reset the views to their default visibility
     *
     * @param root query over the item view
     */
    private void resetViews(AQuery root) {
        if (root != null) {
            root.id(R.id.principal_element_root).gone();
            root.id(R.id.section_root).gone();
            root.id(R.id.item_root).gone();
            // Restores the default visibilities inside item_root: title, description and date
            // shown, hour hidden. getView then sets each of these again for regular items.
            root.id(R.id.title).visible();
            root.id(R.id.description).visible();
            root.id(R.id.hour).gone();
            root.id(R.id.date).visible();
            // Clears both the tag and the listener, so a row bound without item data, such as a
            // header, does not respond to taps with the previous item.
            root.id(R.id.image_tag).tag(null).clicked(null);
        }
    }

    @Override
    public void onClick(View v) {
        // v is the image_tag view, and its tag was set in getView to either a scraper item or an
        // RTVE item.
        if (v != null && v.getTag() != null) {
            // Scraper item
            if (v.getTag() instanceof Item) {
                Item item = (Item) v.getTag();
                // A scraper item with a featured multimedia type and id is copied into an RTVE
                // Item carrying id, title and long title, so the same launchers serve both
                // sources. Without both fields the tap goes to the SectionScreen host.
                if (item.getMultimediaDestacadoType() != null && item.getMultimediaDestacadoId() != null) {
                    com.sytenex.mas24.ParseObjects.RtveJson.Item i = new com.sytenex.mas24.ParseObjects.RtveJson.Item();
                    i.setId(item.getMultimediaDestacadoId());
                    i.setTitle(item.getTitle());
                    i.setLongTitle(item.getLongTitle());
                    switch (item.getMultimediaDestacadoType()) {
                        case "video":
                            MultimediaLauncherUtils.launchVodVideo(mContext, i, true);
                            break;
                        case "audio":
                            // Audio casts the context to MediaScreen, then reads cast state from
                            // MainScreen or, failing that, SectionScreen. The flag is true only
                            // when a Casty instance exists and is connected.
                            ZtnerUtils.getInstance(mContext, (MediaScreen) mContext).resolveAudioUrl(mContext, i,
                                    mContext instanceof MainScreen ? ((MainScreen) mContext).getCasty() != null && ((MainScreen) mContext).getCasty().isConnected() :
                                            ((SectionScreen) mContext).getCasty() != null && ((SectionScreen) mContext).getCasty().isConnected());
                            break;
                        default:
                            // An unrecognised multimedia type is handed to
                            // SectionScreen.handleItemClick; under any other host the tap does
                            // nothing.
                            if (mContext instanceof SectionScreen) {
                                ((SectionScreen) mContext).handleItemClick(v);
                            }
                    }
                } else if (mContext instanceof SectionScreen) {
                    ((SectionScreen) mContext).handleItemClick(v);
                }
            } else if (v.getTag() instanceof com.sytenex.mas24.ParseObjects.RtveJson.Item) {
                com.sytenex.mas24.ParseObjects.RtveJson.Item item = (com.sytenex.mas24.ParseObjects.RtveJson.Item) v.getTag();
                // RTVE items dispatch directly on their content type. A null type, or a type that
                // is neither video nor audio, falls back to the SectionScreen handler.
                if (item.getContentType() != null) {
                    switch (item.getContentType()) {
                        case "video":
                            MultimediaLauncherUtils.launchVodVideo(mContext, item, true);
                            break;
                        case "audio":
                            ZtnerUtils.getInstance(mContext, (MediaScreen) mContext).resolveAudioUrl(mContext, item,
                                    mContext instanceof MainScreen ? ((MainScreen) mContext).getCasty() != null && ((MainScreen) mContext).getCasty().isConnected() :
                                            ((SectionScreen) mContext).getCasty() != null && ((SectionScreen) mContext).getCasty().isConnected());
                            break;
                        default:
                            if (mContext instanceof SectionScreen) {
                                ((SectionScreen) mContext).handleItemClick(v);
                            }
                    }
                } else if (mContext instanceof SectionScreen) {
                    ((SectionScreen) mContext).handleItemClick(v);
                }
            }
        }
    }

    /**
     * Returns the live backing list, not a copy. Changes made through it do not call
     * notifyDataSetChanged the way addItems does.
     */
    public List<ListObjectUtils.SectionListObject> getItems() {
        return mItems;
    }
}
