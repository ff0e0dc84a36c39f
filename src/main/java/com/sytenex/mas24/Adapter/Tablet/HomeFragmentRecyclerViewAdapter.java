/*
 * Binds a list of home-screen entries into RecyclerView rows, using a row layout and description
 * text size chosen by the caller. Each holder fills in the texts and shows an audio or video
 * badge. It loads the row image through InfGlide once the view has been measured, and stores the
 * entry's section or item as the view tag. Clicks on the row itself go straight to the caller's
 * listener. Clicks on the optional tag image go through the holder's onClick, which starts video
 * or audio playback for media items and otherwise passes the view on to the caller's listener.
 * When a row has no section, the adapter writes its own section title and section into the scraper
 * or RtveJson item it tags.
 */
package com.sytenex.mas24.Adapter.Tablet;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenex.mas24.InfGlide;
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

import java.util.List;

public class HomeFragmentRecyclerViewAdapter extends RecyclerView.Adapter<HomeFragmentRecyclerViewAdapter.HomeViewHolder> {

    private Context mContext;
    private List<ListObjectUtils.HomeListObject> mItemsList;
    private View.OnClickListener mOnItemClickListener;
    private String mSectionTitle;
    private Section mSection;
    /**
     * Dimension resource applied to the description in pixels on every bind; -1 keeps the size
     * defined by the layout.
     */
    private int mDescriptionTextSizeResource;
    /**
     * Inflated for every row. The title and description views are used without null checks, so the
     * layout needs them; the tag image and the two content-type badges may be absent.
     */
    private int mLayoutResource;


    public HomeFragmentRecyclerViewAdapter(Context context, List<ListObjectUtils.HomeListObject> itemsList,
                                           View.OnClickListener onItemClickListener, String sectionTitle, Section section,
                                           int descriptionTextSizeResource, int layoutResource) {
        mContext = context;
        mItemsList = itemsList;
        mOnItemClickListener = onItemClickListener;
        mSectionTitle = sectionTitle;
        mSection = section;
        mDescriptionTextSizeResource = descriptionTextSizeResource;
        mLayoutResource = layoutResource;
    }

    @Override
    public HomeFragmentRecyclerViewAdapter.HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the row
        // still gets layout params from the parent.
        View v = LayoutInflater.from(parent.getContext()).inflate(mLayoutResource, parent, false);
        return new HomeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {
        holder.setData(mItemsList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can exist before its data does, and
        // onBindViewHolder is not reached in that state.
        return mItemsList == null ? 0 : mItemsList.size();
    }

    /**
     * An inner class, so each holder reads the adapter's context, click listener, section title,
     * section and text size directly.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View rootView;


        public ImageView imageView;
        public ImageView imageViewTag;
        public TextView tvTitle;
        public TextView tvDescription;
        public TextView tvHour;
        public TextView tvDate;
        private ImageView mContentType;
        private ImageView mContentTypeScraper;


        /**
         * Views are looked up once per holder; any id missing from the inflated layout leaves its
         * field null.
         */
        public HomeViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            imageView = itemView.findViewById(R.id.image);
            imageViewTag = itemView.findViewById(R.id.image_tag);
            tvTitle = itemView.findViewById(R.id.title);
            tvDescription = itemView.findViewById(R.id.description);
            tvHour = itemView.findViewById(R.id.hour);
            tvDate = itemView.findViewById(R.id.date);
            mContentType = itemView.findViewById(R.id.contentType);
            mContentTypeScraper = itemView.findViewById(R.id.contentTypeScraper);
        }

        public void setData(ListObjectUtils.HomeListObject item) {
            // The title view carries the pre-title and collapses when that is null or empty; the
            // description view carries the item's main title.
            boolean hasPreTitle = item.getPreTitle() != null && !item.getPreTitle().isEmpty();
            tvTitle.setVisibility(hasPreTitle ? View.VISIBLE : View.GONE);
            tvTitle.setText(item.getPreTitle());
            tvDescription.setText(item.getTitle());
            if (mDescriptionTextSizeResource != -1) {
                tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(mDescriptionTextSizeResource));
            }
            // Stays null when the entry has no section, scraper item or RtveJson item; both tags
            // then become null, and onClick ignores the view.
            Object objectTag = null;
            // Both badges are hidden first because holders are recycled, so a badge shown for a
            // previous row would otherwise stay visible.
            if (mContentTypeScraper != null) {
                mContentTypeScraper.setVisibility(View.GONE);
            }
            if (mContentType != null) {
                mContentType.setVisibility(View.GONE);
            }

            // The scraper badge is used when there is a scraper item with a featured multimedia
            // type and the layout has that view; otherwise the generic content type drives the
            // other badge, where "noticia" and unknown types show none.
            if (item.getScraperItem() != null && item.getScraperItem().getMultimediaDestacadoType() != null && mContentTypeScraper != null) {
                switch (item.getScraperItem().getMultimediaDestacadoType()) {
                    case "audio":
                        mContentTypeScraper.setVisibility(View.VISIBLE);
                        mContentTypeScraper.setImageResource(R.drawable.ic_icon_speaker);
                        break;
                    case "video":
                        mContentTypeScraper.setVisibility(View.VISIBLE);
                        mContentTypeScraper.setImageResource(R.drawable.ic_play_arrow_white_24dp);
                        break;
                    default:
                        mContentTypeScraper.setVisibility(View.GONE);
                        mContentTypeScraper.setVisibility(View.GONE);
                        break;
                }
            } else if (item.getItemContentType() != null && mContentType != null) {
                //CARGAR ICONO TIPO
                switch (item.getItemContentType()) {
                    case "audio":
                        mContentType.setVisibility(View.VISIBLE);
                        mContentType.setImageResource(R.drawable.ic_icon_speaker);
                        break;
                    case "video":
                        mContentType.setVisibility(View.VISIBLE);
                        mContentType.setImageResource(R.drawable.ic_play_arrow_white_24dp);
                        break;
                    case "noticia":
                    default:
                        mContentType.setVisibility(View.GONE);
                        mContentType.setVisibility(View.GONE);
                        break;
                }
            }

            // Scraper items use their SEO image. Other entries use their image field, which can be
            // a real URL or one of the placeholder keys that setItemImage maps to an id-based
            // resizer.
            String imageUrl = item.getScraperItem() != null ? item.getScraperItem().getImageSEO() : item.getImage();
            setItemImage(imageView, imageUrl, item, item.getScraperItem() != null);

            // A root click goes straight to the caller's listener and skips this holder's onClick;
            // only the tag image goes through the media dispatch below.
            rootView.setOnClickListener(mOnItemClickListener);

            //OBJECT TAG
            if (item.getSection() != null) {
                // A section takes precedence over any item the entry also holds.
                objectTag = item.getSection();
            } else if (item.getScraperItem() != null) {
                // Writes the parent title and section into the item object itself, so whoever
                // reads the tag later can tell which section it came from.
                objectTag = item.getScraperItem();
                ((Item) objectTag).parentTitle = mSectionTitle;
                ((Item) objectTag).parentSection = mSection;
            } else if (item.getRtveJsonItem() != null) {
                com.sytenex.mas24.ParseObjects.RtveJson.Item rtveJsonItem = item.getRtveJsonItem();
                objectTag = rtveJsonItem;
                rtveJsonItem.parentTitle = mSectionTitle;
                rtveJsonItem.parentSection = mSection;
            }

            // Not every layout has the tag view
            if (imageViewTag != null) {
                imageViewTag.setOnClickListener(this);
                imageViewTag.setTag(objectTag);
            }

            // Set even when objectTag is null, which clears any tag left from the row this holder
            // showed before.
            rootView.setTag(objectTag);
        }

        /**
         * Does nothing without a context or an image view; otherwise builds a sized image URL and
         * loads it into the view.
         */
        private void setItemImage(ImageView imageView, String imageUrl, ListObjectUtils.HomeListObject item, boolean isScraperItem) {
            if (mContext == null || imageView == null) {
                return;
            }
            // Posting defers the work until after the pending layout, so getWidth and getHeight
            // normally return measured sizes rather than 0 for a freshly inflated row.
            imageView.post(() -> {
                String lookForImageId = item.getId();
                // An entry with this exact id and no image URL gets a bundled drawable instead of
                // a remote image.
                if (lookForImageId != null && lookForImageId.equals("1989448") && imageUrl == null) {
                    InfGlide.with(mContext)
                            .load(R.drawable.coronavirus)
                            .into(imageView);
                } else {
                    // Fake scraper items bypass Glide's memory cache.
                    boolean skipMemoryCacheResource = item.getScraperItem() != null && item.getScraperItem().getIsFake() ? true : false;
                    if (imageUrl != null) {
                        int width = imageView.getWidth();
                        int height = imageView.getHeight();
                        String imageGlideUrl;
                        // Scraper items are resized straight from their own URL.
                        if (isScraperItem) {
                            imageGlideUrl = ImageUtils.getUrlResizer(imageUrl, imageView.getWidth(), imageView.getHeight());
                        } else {
                            // A non-empty content type picks an id-based resizer; "audio" uses the
                            // programa variant, and unknown types fall back to resizing the URL.
                            if (item.getItemContentType() != null && !item.getItemContentType().isEmpty()) {
                                switch (item.getItemContentType()) {
                                    case "audio":
                                        imageGlideUrl = ImageUtils.getProgramaImageUrlResizer(item.getId(), width, height);
                                        break;
                                    case "video":
                                        imageGlideUrl = ImageUtils.getVideoImageUrlResizer(item.getId(), width, height);
                                        break;
                                    case "noticia":
                                        imageGlideUrl = ImageUtils.getNoticiaImageUrlResizer(item.getId(), width, height);
                                        break;
                                    default:
                                        imageGlideUrl = ImageUtils.getUrlResizer(imageUrl, imageView.getWidth(), imageView.getHeight());
                                        break;
                                }
                            } else {
                                // With no content type, the image field may be a key naming the
                                // resizer; for example, "image_video" with id "42" and a 300x200
                                // view loads getVideoImageUrlResizer("42", 300, 200). Any other
                                // string is treated as a real URL.
                                switch (imageUrl) {
                                    case "image_audio":
                                        imageGlideUrl = ImageUtils.getAudioImageUrlResizer(item.getId(), width, height);
                                        break;
                                    case "image_video":
                                        imageGlideUrl = ImageUtils.getVideoImageUrlResizer(item.getId(), width, height);
                                        break;
                                    case "image_programa":
                                        imageGlideUrl = ImageUtils.getProgramaImageUrlResizer(item.getId(), width, height);
                                        break;
                                    case "image_noticia":
                                        imageGlideUrl = ImageUtils.getNoticiaImageUrlResizer(item.getId(), width, height);
                                        break;
                                    default:
                                        imageGlideUrl = ImageUtils.getUrlResizer(imageUrl, imageView.getWidth(), imageView.getHeight());
                                        break;
                                }
                            }
                        }
                        // The load is skipped only when the context is an AppCompatActivity that
                        // has been destroyed; any other context proceeds.
                        if (!(mContext instanceof AppCompatActivity) || ((mContext instanceof AppCompatActivity) && !((AppCompatActivity) mContext) .isDestroyed())) {
                            InfGlide.with(mContext)
                                    .load(imageGlideUrl)
                                    .error(R.drawable.placeholder)
                                    .skipMemoryCache(skipMemoryCacheResource)
                                    .into(imageView);
                        }
                    } else {
                        // With no URL, the image is requested by item id through the noticia
                        // resizer.
                        InfGlide.with(mContext)
                                .load(ImageUtils.getNoticiaImageUrlResizer(lookForImageId, imageView.getWidth(), imageView.getHeight()))
                                .error(R.drawable.placeholder)
                                .skipMemoryCache(skipMemoryCacheResource)
                                .into(imageView);
                    }
                }
            });
        }

        /**
         * Wired only to the tag image. A null view or a null tag does nothing, and tags of any
         * other class, such as a Section, are also ignored.
         */
        @Override
        public void onClick(View v) {
            if (v == null || v.getTag() == null) {
                return;
            }

            // A scraper item starts its featured media only when both the type and the id are
            // present; otherwise the click goes to the caller's listener.
            if (v.getTag() instanceof com.sytenex.mas24.ParseObjects.Scraper.Item) {
                com.sytenex.mas24.ParseObjects.Scraper.Item item = (com.sytenex.mas24.ParseObjects.Scraper.Item) v.getTag();
                if (item.getMultimediaDestacadoType() != null && item.getMultimediaDestacadoId() != null) {
                    //El multimediadestacado lanzarlo
                    com.sytenex.mas24.ParseObjects.RtveJson.Item rtveJsonItem = new com.sytenex.mas24.ParseObjects.RtveJson.Item();
                    // A new RtveJson item is built from the featured id and the scraper titles, so
                    // that the same launchers used for RtveJson items can play it.
                    rtveJsonItem.setId(item.getMultimediaDestacadoId());
                    rtveJsonItem.setTitle(item.getTitle());
                    rtveJsonItem.setLongTitle(item.getLongTitle());
                    // "video" opens the VOD player. "audio" resolves the stream through ZtnerUtils
                    // and passes whether a cast session is connected. Other types go to the
                    // caller's listener.
                    switch (item.getMultimediaDestacadoType()) {
                        case "video":
                            MultimediaLauncherUtils.launchVodVideo(mContext, rtveJsonItem, true);
                            break;
                        case "audio":
                            // The context is cast to MediaScreen here, and to SectionScreen when
                            // it is not a MainScreen, so this path expects the adapter to be
                            // created with one of those screens as its context.
                            ZtnerUtils.getInstance(mContext, (MediaScreen) mContext).resolveAudioUrl(mContext, rtveJsonItem, mContext instanceof MainScreen ? ((MainScreen) mContext).getCasty() != null && ((MainScreen) mContext).getCasty().isConnected() : ((SectionScreen) mContext).getCasty() != null && ((SectionScreen) mContext).getCasty().isConnected());
                            break;
                        default:
                            mOnItemClickListener.onClick(v);
                            break;
                    }
                } else {
                    mOnItemClickListener.onClick(v);
                }
            } else if (v.getTag() instanceof com.sytenex.mas24.ParseObjects.RtveJson.Item) {
                com.sytenex.mas24.ParseObjects.RtveJson.Item item = (com.sytenex.mas24.ParseObjects.RtveJson.Item) v.getTag();
                // RtveJson items dispatch on their own content type. For audio, the cast flag is
                // true only when the context is a MainScreen with a connected cast session;
                // "noticia", unknown types and a null type go to the caller's listener.
                if (item.getContentType() != null) {
                    switch (item.getContentType()) {
                        case "audio":
                            ZtnerUtils.getInstance(mContext, (MediaScreen) mContext).resolveAudioUrl(mContext, item, mContext instanceof MainScreen && ((MainScreen) mContext).getCasty() != null && ((MainScreen) mContext).getCasty().isConnected());
                            break;
                        case "video":
                            MultimediaLauncherUtils.launchVodVideo(mContext, item, true);
                            break;
                        case "noticia":
                        default:
                            mOnItemClickListener.onClick(v);
                            break;
                    }
                } else {
                    mOnItemClickListener.onClick(v);
                }
            }
        }
    }
}
