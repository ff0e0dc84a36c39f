/*
 * Builds the rows of a home list in which section headers are followed by their items, and starts
 * playback or navigation when an item image is tapped. getView resets each recycled row, then
 * shows one of three layouts: a section header, a principal element for the first item after a
 * header or at position 0, or a compact element for the other items. Images are sized by posting
 * setItemImage to the view, so the resizer URL can use the view's own size. The clicked image
 * carries its item in its tag; onClick either plays a video or audio directly or hands the view
 * back to the owning FragmentHome or FragmentRadio.
 */
package com.sytenex.mas24.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.androidquery.AQuery;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sytenex.mas24.Fragment.FragmentHome;
import com.sytenex.mas24.Fragment.FragmentRadio;
import com.sytenex.mas24.InfGlide;
import com.sytenex.mas24.ParseObjects.App.Seccion;
import com.sytenex.mas24.ParseObjects.Scraper.Item;
import com.sytenex.mas24.ParseObjects.Scraper.Section;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Screen.MainScreen;
import com.sytenex.mas24.Screen.MediaScreen;
import com.sytenex.mas24.Screen.PlayerCore.ZtnerUtils;
import com.sytenex.mas24.Screen.SectionScreen;
import com.sytenex.mas24.Utils.ImageUtils;
import com.sytenex.mas24.Utils.ListObjectUtils;
import com.sytenex.mas24.Utils.MultimediaLauncherUtils;
import com.sytenex.mas24.Wrapper.ApartadosWrapper;

import java.util.ArrayList;
import java.util.List;

public class HomeItemSectionAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Parent section whose apartados decide whether a header shows its arrow.
     */
    private Seccion mParentSection;
    private Context mContext;
    /**
     * Owner that receives handleItemClick when a tap has no direct video or audio action; only
     * FragmentHome and FragmentRadio are handled.
     */
    private Fragment mFragment;
    /**
     * Backing list, shared with the caller: addItems appends to it in place and getItems returns
     * the same reference.
     */
    private List<ListObjectUtils.HomeListObject> mItems;

    public HomeItemSectionAdapter(Context context, Fragment fragment, List<ListObjectUtils.HomeListObject> items, Seccion parentSection) {
        this.mContext = context;
        this.mFragment = fragment;
        this.mItems = items;
        this.mParentSection = parentSection;
    }

    /**
     * Appends to the list passed to the constructor, so that list must be non-null and mutable;
     * notifyDataSetChanged makes the list view redraw with the new count.
     */
    public void addItems(List<ListObjectUtils.HomeListObject> items) {
        this.mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * A null list reports zero rows rather than failing, although getItem and getView still index
     * the list directly.
     */
    @Override
    public int getCount() {
        if (this.mItems != null) {
            return this.mItems.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return this.mItems.get(position);
    }

    /**
     * Positions double as ids, so ids are not stable when items are inserted before a row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every layout variant lives in one inflated view; each call hides all of them and then makes
     * exactly one branch visible.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused for two meanings: whether a header shows its arrow, and whether an element's
        // image comes from a scraper item.
        boolean isScraper;
        if (convertView == null) {
            // Inflated without a parent, so the row is built from the layout alone.
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.home_item_section_adapter, null);
        }
        AQuery aq = new AQuery(convertView);
        // Recycled rows keep the visibility, text and click handlers of their last item, so
        // everything is reset before only the needed views are turned on.
        resetViews(aq);
        ListObjectUtils.HomeListObject homeListObject = this.mItems.get(position);
        if (homeListObject.getSection() != null) {
            aq.id(R.id.section_root).visible();
            if (homeListObject.getSectionTitle() != null) {
                aq.id(R.id.section_name).text(homeListObject.getSectionTitle()).visible();
                if ((homeListObject.getSection().getHtmlUrl() == null || !homeListObject.getSection().getHtmlUrl().startsWith("http") || !homeListObject.getSection().getHtmlUrl().contains("scraper")) && ((homeListObject.getSection().getHtmlUrl() == null || !homeListObject.getSection().getHtmlUrl().startsWith("http") || !homeListObject.getSection().getHtmlUrl().contains("json")) && (this.mParentSection.getApartados() == null || this.mParentSection.getApartados().isEmpty() || ListObjectUtils.getApartadoFromString(homeListObject.getSection().getTitle(), new ApartadosWrapper(new ArrayList<>(this.mParentSection.getApartados()))) == null))) {
                    isScraper = false;
                } else {
                    isScraper = true;
                }
                aq.id(R.id.section_arrow).visibility(isScraper ? View.VISIBLE : View.GONE);
            } else {
                // A section with no title gives an empty header with neither name nor arrow.
                aq.id(R.id.section_name).gone();
                aq.id(R.id.section_arrow).gone();
            }
        } else if ((position == 0 || this.mItems.get(position - 1).getSection() == null) && position != 0) {
            if ((homeListObject.getImage() == null) || (homeListObject.getImage().isEmpty())) {
                // An item with no image and no title shows nothing, because resetViews already hid
                // every root.
                if (homeListObject.getTitle() != null) {
                    aq.id(R.id.element_without_image_root).visible();
                    aq.id(R.id.element_without_image_text).text(homeListObject.getTitle());
                    // The divider is hidden when the next row is a section header, so the group
                    // ends without a line before the header.
                    if (this.mItems.size() > position + 1 && this.mItems.get(position + 1).getSection() != null) {
                        aq.id(R.id.element_without_image_line).gone();
                    }
                }
            } else {
                aq.id(R.id.element_with_image_root).visible();
                if (homeListObject.getScraperItem() != null) {
                    isScraper = true;
                } else {
                    isScraper = false;
                }
                // Scraper items load their SEO image rather than getImage; the non-empty getImage
                // check above still decides whether this branch is taken.
                setItemImage(aq.id(R.id.element_with_image_image).getImageView(), isScraper ? homeListObject.getScraperItem().getImageSEO() : homeListObject.getImage(), homeListObject, isScraper);
                // The image carries the RtveJson item when present, otherwise the scraper item,
                // and onClick reads that tag to decide what to launch.
                aq.id(R.id.element_with_image_image_tag).tag(homeListObject.getRtveJsonItem() != null ? homeListObject.getRtveJsonItem() : homeListObject.getScraperItem()).clicked(this);
                aq.id(R.id.element_with_image_text).text(homeListObject.getTitle());
                if (this.mItems.size() > position + 1 && this.mItems.get(position + 1).getSection() != null) {
                    aq.id(R.id.element_with_image_line).gone();
                }
                // The scraper item's featured multimedia type takes precedence over the list
                // object's content type. Audio shows the speaker icon with no padding, video shows
                // the play arrow padded by play_arrow_contentype_padding, and any other value
                // hides the badge.
                if (homeListObject.getScraperItem() != null && homeListObject.getScraperItem().getMultimediaDestacadoType() != null) {
                    switch (homeListObject.getScraperItem().getMultimediaDestacadoType()) {
                        case "audio":
                            aq.id(R.id.element_with_image_contentType).visibility(View.VISIBLE);
                            aq.id(R.id.element_with_image_contentType).image(R.drawable.ic_icon_speaker).getView().setPadding(0, 0, 0, 0);
                            break;
                        case "video":
                            aq.id(R.id.element_with_image_contentType).visibility(View.VISIBLE);
                            int paddingPlayArrow = this.mContext.getResources().getDimensionPixelSize(R.dimen.play_arrow_contentype_padding);
                            aq.id(R.id.element_with_image_contentType).image(R.drawable.ic_play_arrow_white_24dp).getView().setPadding(paddingPlayArrow, paddingPlayArrow, paddingPlayArrow, paddingPlayArrow);
                            break;
                        default:
                            aq.id(R.id.element_with_image_contentType).visibility(View.GONE);
                            aq.id(R.id.element_with_image_contentType).visibility(View.GONE);
                            break;
                    }
                } else if (homeListObject.getItemContentType() != null) {
                    switch (homeListObject.getItemContentType()) {
                        case "audio":
                            aq.id(R.id.element_with_image_contentType).visibility(View.VISIBLE);
                            aq.id(R.id.element_with_image_contentType).image(R.drawable.ic_icon_speaker).getView().setPadding(0, 0, 0, 0);
                            break;
                        case "video":
                            aq.id(R.id.element_with_image_contentType).visibility(View.VISIBLE);
                            int paddingPlayArrow = this.mContext.getResources().getDimensionPixelSize(R.dimen.play_arrow_contentype_padding);
                            aq.id(R.id.element_with_image_contentType).image(R.drawable.ic_play_arrow_white_24dp).getView().setPadding(paddingPlayArrow, paddingPlayArrow, paddingPlayArrow, paddingPlayArrow);
                            break;
                        default:
                            aq.id(R.id.element_with_image_contentType).visibility(View.GONE);
                            aq.id(R.id.element_with_image_contentType).visibility(View.GONE);
                            break;
                    }
                }
            }
        } else {
            // The first item after a header, or a non-section item at position 0, gets the large
            // layout; each of its sub-views is hidden when its data is missing.
            aq.id(R.id.principal_element_root).visible();
            if ((homeListObject.getImage() == null) || (homeListObject.getImage().isEmpty())) {
                aq.id(R.id.principal_element_image).gone();
            } else {
                if (homeListObject.getScraperItem() != null) {
                    isScraper = true;
                } else {
                    isScraper = false;
                }
                setItemImage(aq.id(R.id.principal_element_image).getImageView(), isScraper ? homeListObject.getScraperItem().getImageSEO() : homeListObject.getImage(), homeListObject, isScraper);
                aq.id(R.id.principal_element_image_tag).tag(homeListObject.getRtveJsonItem() != null ? homeListObject.getRtveJsonItem() : homeListObject.getScraperItem()).clicked(this);
            }
            if ((homeListObject.getPreTitle() == null) || (homeListObject.getPreTitle().isEmpty())) {
                aq.id(R.id.principal_element_pre_title).gone();
            } else {
                // The pre-title is always shown in upper case.
                aq.id(R.id.principal_element_pre_title).text(homeListObject.getPreTitle().toUpperCase());
            }
            if ((homeListObject.getTitle() == null) || (homeListObject.getTitle().isEmpty())) {
                aq.id(R.id.principal_element_title).gone();
            } else {
                aq.id(R.id.principal_element_title).text(homeListObject.getTitle());
            }
            if (homeListObject.getScraperItem() != null && homeListObject.getScraperItem().getMultimediaDestacadoType() != null) {
                switch (homeListObject.getScraperItem().getMultimediaDestacadoType()) {
                    case "audio":
                        aq.id(R.id.principal_element_contentType).visibility(View.VISIBLE);
                        aq.id(R.id.principal_element_contentType).image(R.drawable.ic_icon_speaker).getView().setPadding(0, 0, 0, 0);
                        break;
                    case "video":
                        aq.id(R.id.principal_element_contentType).visibility(View.VISIBLE);
                        int padding = this.mContext.getResources().getDimensionPixelSize(R.dimen.play_arrow_contentype_padding);
                        aq.id(R.id.principal_element_contentType).image(R.drawable.ic_play_arrow_white_24dp).getView().setPadding(padding, padding, padding, padding);
                        break;
                    default:
                        aq.id(R.id.principal_element_contentType).visibility(View.GONE);
                        aq.id(R.id.principal_element_contentType).visibility(View.GONE);
                        break;
                }
            } else if (homeListObject.getItemContentType() != null) {
                switch (homeListObject.getItemContentType()) {
                    case "audio":
                        aq.id(R.id.principal_element_contentType).visibility(View.VISIBLE);
                        aq.id(R.id.principal_element_contentType).image(R.drawable.ic_icon_speaker).getView().setPadding(0, 0, 0, 0);
                        break;
                    case "video":
                        aq.id(R.id.principal_element_contentType).visibility(View.VISIBLE);
                        int padding = this.mContext.getResources().getDimensionPixelSize(R.dimen.play_arrow_contentype_padding);
                        aq.id(R.id.principal_element_contentType).image(R.drawable.ic_play_arrow_white_24dp).getView().setPadding(padding, padding, padding, padding);
                        break;
                    default:
                        aq.id(R.id.principal_element_contentType).visibility(View.GONE);
                        aq.id(R.id.principal_element_contentType).visibility(View.GONE);
                        break;
                }
            }
            if (this.mItems.size() > position + 1 && this.mItems.get(position + 1).getSection() != null) {
                aq.id(R.id.principal_element_line).gone();
            }
        }
        // The row's own tag follows the order section, then scraper item, then RtveJson item. A
        // row with none of these gets a null tag, which clears the tag left by the row's previous
        // use.
        if (homeListObject.getSection() != null) {
            convertView.setTag(homeListObject.getSection());
        } else if (homeListObject.getScraperItem() != null) {
            convertView.setTag(homeListObject.getScraperItem());
        } else if (homeListObject.getRtveJsonItem() != null) {
            convertView.setTag(homeListObject.getRtveJsonItem());
        } else {
            convertView.setTag(null);
        }
        return convertView;
    }

    /**
     * Loads the image through Glide with a resized URL. The ImageView, the URL and the
     * HomeListObject are captured by the posted runnable, so the request uses the values given at
     * bind time.
     */
    private void setItemImage(final ImageView image, final String imageUrl, final ListObjectUtils.HomeListObject homeListObject, final boolean isScraper) {
        // Does nothing when any required argument is missing, which leaves the image as reset and
        // without a request.
        if (this.mContext == null || image == null || homeListObject == null) {
            return;
        }
        // Wait for layout so the resizer gets the real view size
        image.post(() -> {
            String itemImageUrl;
            int width = image.getWidth();
            int height = image.getHeight();
            // Scraper images always go through the generic resizer with the view's size.
            if (isScraper) {
                itemImageUrl = ImageUtils.getUrlResizer(imageUrl, image.getWidth(), image.getHeight());
            } else {
                // For non-scraper items a null content type is treated as an unknown type. Known
                // types build the URL from the item id; anything else resizes the given image URL.
                String itemContentType = homeListObject.getItemContentType();
                switch (itemContentType != null ? itemContentType : "") {
                    case "programa":
                        itemImageUrl = ImageUtils.getProgramaImageUrlResizer(homeListObject.getId(), width, height);
                        break;
                    case "audio":
                        itemImageUrl = ImageUtils.getAudioImageUrlResizer(homeListObject.getId(), width, height);
                        break;
                    case "video":
                        itemImageUrl = ImageUtils.getVideoImageUrlResizer(homeListObject.getId(), width, height);
                        break;
                    case "noticia":
                        itemImageUrl = ImageUtils.getNoticiaImageUrlResizer(homeListObject.getId(), width, height);
                        break;
                    default:
                        itemImageUrl = ImageUtils.getUrlResizer(imageUrl, image.getWidth(), image.getHeight());
                        break;
                }
            }
            // Items flagged as fake skip both the memory and the disk cache, so their image is
            // fetched again on every load; all others cache everything on disk.
            boolean needSkipCache = homeListObject.getScraperItem() != null && homeListObject.getScraperItem().getIsFake();
            DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
            if (needSkipCache) {
                diskCacheStrategy = DiskCacheStrategy.NONE;
            }
            // The placeholder drawable is set as the error image, but the failure listener below
            // hides the view as well.
            InfGlide.with(this.mContext).load(itemImageUrl).skipMemoryCache(needSkipCache).error(R.drawable.placeholder).diskCacheStrategy(diskCacheStrategy).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // A failed load removes the image from the layout instead of leaving an empty
                    // frame; resetViews makes it visible again on the next bind.
                    image.setVisibility(View.GONE);
                    // Returning false lets Glide carry on with its default handling, including the
                    // error drawable.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide put the loaded drawable into the view as usual.
                    return false;
                }
            }).into(image);
        });
    }

    /**
     * Puts the shared row layout back to a neutral state. All roots and content-type badges are
     * gone, texts are empty, sub-views and dividers are visible, and image tags and click
     * listeners are cleared, so stale items cannot be clicked.
     */
    private void resetViews(AQuery aq) {
        if (aq != null) {
            aq.id(R.id.section_root).gone();
            aq.id(R.id.principal_element_root).gone();
            aq.id(R.id.principal_element_line).visible();
            aq.id(R.id.element_with_image_root).gone();
            aq.id(R.id.element_with_image_line).visible();
            aq.id(R.id.element_without_image_root).gone();
            aq.id(R.id.element_without_image_line).visible();
            aq.id(R.id.section_name).text("");
            aq.id(R.id.principal_element_pre_title).text("").visible();
            aq.id(R.id.principal_element_title).text("").visible();
            aq.id(R.id.principal_element_image).visible();
            aq.id(R.id.principal_element_image_tag).tag(null).clicked(null);
            aq.id(R.id.element_with_image_text).text("").visible();
            aq.id(R.id.element_with_image_image).visible();
            aq.id(R.id.element_with_image_image_tag).tag(null).clicked(null);
            aq.id(R.id.element_without_image_text).text("").visible();
            aq.id(R.id.principal_element_contentType).visibility(View.GONE);
            aq.id(R.id.element_with_image_contentType).visibility(View.GONE);
        }
    }

    /**
     * Returns the live backing list, so a caller that changes it must call notifyDataSetChanged.
     */
    public List<ListObjectUtils.HomeListObject> getItems() {
        return this.mItems;
    }

    @Override
    public void onClick(View v) {
        // Only image views tagged in getView reach this point; an untagged view is ignored.
        if (!(v == null || v.getTag() == null)) {
            if (v.getTag() instanceof Item) {
                Item item = (Item) v.getTag();
                // A scraper item with no featured multimedia type or id is treated as a plain item
                // and passed to the owning fragment; any other fragment type makes the tap do
                // nothing.
                if (item.getMultimediaDestacadoType() == null || item.getMultimediaDestacadoId() == null) {
                    if (this.mFragment instanceof FragmentHome) {
                        ((FragmentHome) this.mFragment).handleItemClick(v);
                    } else if (this.mFragment instanceof FragmentRadio) {
                        ((FragmentRadio) this.mFragment).handleItemClick(v);
                    }
                } else {
                    // The featured media is wrapped in an RtveJson item, using the featured id
                    // with the scraper item's titles, so the same launchers as for RtveJson items
                    // can play it.
                    com.sytenex.mas24.ParseObjects.RtveJson.Item featuredItem = new com.sytenex.mas24.ParseObjects.RtveJson.Item();
                    featuredItem.setId(item.getMultimediaDestacadoId());
                    featuredItem.setTitle(item.getTitle());
                    featuredItem.setLongTitle(item.getLongTitle());
                    switch (item.getMultimediaDestacadoType()) {
                        case "video":
                            MultimediaLauncherUtils.launchVodVideo(this.mContext, featuredItem, true);
                            return;
                        case "audio":
                            // Audio resolution expects the context to be a MediaScreen. The cast
                            // flag comes from the MainScreen's Casty when the context is one, and
                            // otherwise from the context cast to SectionScreen; it is true only
                            // when a Casty exists and is connected.
                            ZtnerUtils.getInstance(this.mContext, (MediaScreen) this.mContext).resolveAudioUrl(this.mContext, featuredItem, this.mContext instanceof MainScreen ? ((MainScreen) this.mContext).getCasty() != null && ((MainScreen) this.mContext).getCasty().isConnected() : ((SectionScreen) this.mContext).getCasty() != null && ((SectionScreen) this.mContext).getCasty().isConnected());
                            return;
                        default:
                            if (this.mFragment instanceof FragmentHome) {
                                ((FragmentHome) this.mFragment).handleItemClick(v);
                                return;
                            } else if (this.mFragment instanceof FragmentRadio) {
                                ((FragmentRadio) this.mFragment).handleItemClick(v);
                                return;
                            } else {
                                return;
                            }
                    }
                }
            } else if (v.getTag() instanceof com.sytenex.mas24.ParseObjects.RtveJson.Item) {
                com.sytenex.mas24.ParseObjects.RtveJson.Item rtveJsonItem = (com.sytenex.mas24.ParseObjects.RtveJson.Item) v.getTag();
                // An RtveJson item with no content type cannot be played directly, so it goes to
                // the fragment like a plain item.
                if (rtveJsonItem.getContentType() == null) {
                    if (this.mFragment instanceof FragmentHome) {
                        ((FragmentHome) this.mFragment).handleItemClick(v);
                    } else if (this.mFragment instanceof FragmentRadio) {
                        ((FragmentRadio) this.mFragment).handleItemClick(v);
                    }
                } else {
                    switch (rtveJsonItem.getContentType()) {
                        case "video":
                            // Video content starts playback at once, without going through the
                            // fragment.
                            MultimediaLauncherUtils.launchVodVideo(this.mContext, rtveJsonItem, true);
                            return;
                        case "audio":
                            // Same audio path as for featured scraper items, with the same context
                            // requirements for the casts and the cast-connected flag.
                            ZtnerUtils.getInstance(this.mContext, (MediaScreen) this.mContext).resolveAudioUrl(this.mContext, rtveJsonItem, this.mContext instanceof MainScreen ? ((MainScreen) this.mContext).getCasty() != null && ((MainScreen) this.mContext).getCasty().isConnected() : ((SectionScreen) this.mContext).getCasty() != null && ((SectionScreen) this.mContext).getCasty().isConnected());
                            return;
                        default:
                            // Content types other than video and audio, such as those used only
                            // for images, fall back to the fragment's click handling.
                            if (this.mFragment instanceof FragmentHome) {
                                ((FragmentHome) this.mFragment).handleItemClick(v);
                                return;
                            } else if (this.mFragment instanceof FragmentRadio) {
                                ((FragmentRadio) this.mFragment).handleItemClick(v);
                                return;
                            } else {
                                return;
                            }
                    }
                }
            }
        }
    }
}
