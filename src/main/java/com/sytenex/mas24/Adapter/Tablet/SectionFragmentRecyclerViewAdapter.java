/*
 * Binds a list of section entries into tablet rows that show a pre-title, a title, a time or
 * duration, a date, a resized image and a content-type icon. setData runs on each bind: it picks
 * the entry's section, scraper item or RtveJson item as the row's tag, and stamps the adapter's
 * section and title onto item tags. It sets that tag on both the row and the image tag view. Row
 * clicks go straight to the listener passed in. Clicks on the image tag go through the holder's
 * onClick, which plays audio or video for media items and otherwise replays the click on the row
 * so the same listener handles it.
 */
package com.sytenex.mas24.Adapter.Tablet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

import org.joda.time.DateTime;

public class SectionFragmentRecyclerViewAdapter extends RecyclerView.Adapter<SectionFragmentRecyclerViewAdapter.SectionViewHolder> {

    /**
     * The caller owns this list, and addItems and clearItems change it in place, so those two need
     * it non-null and mutable; only getItemCount tolerates null.
     */
    private List<ListObjectUtils.SectionListObject> mItemsList;

    /**
     * One listener is shared by every row; it receives the row view and reads the item from the
     * view's tag.
     */
    private View.OnClickListener mOnItemClickListener;

    private Context mContext;


    /**
     * Both stay null when the three-argument constructor is used, so item tags then get null
     * parents in setData.
     */
    private Section mSection;
    private String mSectionTitle;


    public SectionFragmentRecyclerViewAdapter(Context context, List<ListObjectUtils.SectionListObject> itemsList, View.OnClickListener onClickListener
    ) {
        mContext = context;
        mItemsList = itemsList;
        mOnItemClickListener = onClickListener;

    }

    /**
     * Use this form when clicked items must carry their parent section and title, which setData
     * writes onto scraper and RtveJson items.
     */
    public SectionFragmentRecyclerViewAdapter(Context context, List<ListObjectUtils.SectionListObject> itemsList, View.OnClickListener onClickListener
            , String sectionTitle, Section section
    ) {
        mContext = context;
        mItemsList = itemsList;
        mOnItemClickListener = onClickListener;
        mSection = section;
        mSectionTitle = sectionTitle;

    }


    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent without attaching it, so RecyclerView can add and lay
        // out the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.section_item_adapter, parent, false);

        return new SectionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        holder.setData(mItemsList.get(position));
    }

    @Override
    public int getItemCount() {
        return mItemsList == null?0:mItemsList.size();
    }

    public void addItems(List<ListObjectUtils.SectionListObject> items) {
        // The range starts at the old size: with 10 rows and 5 new items, positions 10 to 14 are
        // announced as inserted, so existing rows are not rebound.
        int currentListSize = mItemsList.size();
        int newItemsSize = items.size();
        mItemsList.addAll(items);
        notifyItemRangeInserted(currentListSize, newItemsSize);
    }

    public void clearItems() {
        mItemsList.clear();
        // Every position is gone, so a full refresh is needed rather than a range notice.
        notifyDataSetChanged();
    }


    /**
     * Holders are recycled across positions, so setData must set or reset every view it touches
     * rather than rely on earlier state.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvTitle, tvDescription, tvHour, tvDate;
        public ImageView imageView, imageTag;
        private ImageView mContentType;

        private View rootView;

        public SectionViewHolder(View v) {
            super(v);
            rootView = v;

            imageView = v.findViewById(R.id.image);

            tvTitle = v.findViewById(R.id.title);
            tvDescription = v.findViewById(R.id.description);
            tvHour = v.findViewById(R.id.hour);
            tvDate = v.findViewById(R.id.date);
            mContentType = v.findViewById(R.id.contentType);

            imageTag = v.findViewById(R.id.image_tag);

        }

        public void setData(ListObjectUtils.SectionListObject item) {
            boolean hasScraperItem;
            boolean hasPreTitle;

            String preTitle = item.getPreTitle();
            // An empty pre-title counts as missing and sets the title view to GONE, so it takes no
            // space.
            hasPreTitle = preTitle != null && !preTitle.isEmpty();

            tvTitle.setVisibility(hasPreTitle ? View.VISIBLE : View.GONE);
            tvTitle.setText(item.getPreTitle());

            tvDescription.setText(item.getTitle());

            DateTime date = item.getPubDate();
            // A duration, when present, replaces the clock time in the hour view. Otherwise the
            // publication time shows in 24-hour form, e.g. 14:05, and with neither the view is
            // blanked.
            if (item.getDuration() != null)
                tvHour.setText(ListObjectUtils.getDurationString(item.getDuration()));
            else
                tvHour.setText(date != null ? date.toString("HH:mm") : "");

            // Shows the day and abbreviated month in the default locale, upper-cased, e.g. 07 MAR
            // in an English locale. It is cleared when there is no date, so a recycled row shows
            // none.
            tvDate.setText(date != null ? date.toString("dd MMM").toUpperCase() : "");

            hasScraperItem = item.getScraperItem() != null;

            // Scraper items use their SEO image URL; other entries pass getImage, which
            // setItemImage treats as a type key for resizers built from the id.
            String imageUrl = hasScraperItem ? item.getScraperItem().getImageSEO() : item.getImage();
            setItemImage(imageView, imageUrl, item.getId(), hasScraperItem);

            rootView.setOnClickListener(mOnItemClickListener);

            Object tag = null;

            // Tag priority is section, then scraper item, then RtveJson item; the first one
            // present wins, and with none the tag stays null so onClick does nothing. For item
            // tags, the adapter's title and section are written onto the shared item object, so
            // the listener can read where it came from.
            if (item.getSection() != null) tag = item.getSection();
            else if (item.getScraperItem() != null) {
                tag = item.getScraperItem();
                ((Item) tag).parentTitle = mSectionTitle;
                ((Item) tag).parentSection = mSection;
            } else if (item.getRtveJsonItem() != null) {
                tag = item.getRtveJsonItem();
                ((com.sytenex.mas24.ParseObjects.RtveJson.Item) tag).parentTitle = mSectionTitle;
                ((com.sytenex.mas24.ParseObjects.RtveJson.Item) tag).parentSection = mSection;
            }

            // The icon is hidden first because a recycled holder may still show the previous row's
            // icon. Only a "video" or "audio" type below shows it again; any other value leaves it
            // hidden.
            if (mContentType != null) {
                mContentType.setVisibility(View.GONE);
            }
            // The RtveJson content type is checked before the scraper multimedia type, so an entry
            // with both uses the RtveJson one.
            if (item.getRtveJsonItem() != null && item.getRtveJsonItem().getContentType() != null) {
                switch (item.getRtveJsonItem().getContentType()) {
                    case "video":
                        if (mContentType != null) {
                            mContentType.setVisibility(View.VISIBLE);
                            mContentType.setImageResource(R.drawable.ic_play_arrow_white_24dp);
                        }
                        break;
                    case "audio":
                        if (mContentType != null) {
                            mContentType.setVisibility(View.VISIBLE);
                            mContentType.setImageResource(R.drawable.ic_icon_speaker);
                        }

                        break;
                }
            } else if (item.getScraperItem() != null && item.getScraperItem().getMultimediaDestacadoType() != null) {

                switch (item.getScraperItem().getMultimediaDestacadoType()) {
                    case "video":
                        if (mContentType != null) {
                            mContentType.setVisibility(View.VISIBLE);
                            mContentType.setImageResource(R.drawable.ic_play_arrow_white_24dp);
                        }

                        break;
                    case "audio":
                        if (mContentType != null) {
                            mContentType.setVisibility(View.VISIBLE);
                            mContentType.setImageResource(R.drawable.ic_icon_speaker);
                        }

                        break;
                }
            }

            // The image tag gets this holder as its listener while the row keeps the outer one.
            // Both carry the same tag, which onClick and performClick rely on.
            if (imageTag != null) {
                imageTag.setOnClickListener(this);
                imageTag.setTag(tag);
            }
            rootView.setTag(tag);


        }

        /**
         * Handles image tag clicks only. For a scraper item with both a multimedia type and id, it
         * builds a RtveJson item from the multimedia id and the item's titles and plays that; an
         * RtveJson item plays by its own content type. Audio goes to ZtnerUtils with whether the
         * screen's cast session is connected, and video goes to MultimediaLauncherUtils. Any other
         * type, or none, replays the click on the row. Section tags get no action here.
         */
        @Override
        public void onClick(View v) {
            if (v != null && v.getTag() != null) {
                if (v.getTag() instanceof Item) {
                    Item item = (Item) v.getTag();
                    if (item.getMultimediaDestacadoType() != null && item.getMultimediaDestacadoId() != null) {
                        com.sytenex.mas24.ParseObjects.RtveJson.Item rtveJsonItem = new com.sytenex.mas24.ParseObjects.RtveJson.Item();
                        rtveJsonItem.setId(item.getMultimediaDestacadoId());
                        rtveJsonItem.setTitle(item.getTitle());
                        rtveJsonItem.setLongTitle(item.getLongTitle());

                        switch (item.getMultimediaDestacadoType()) {
                            case "audio":
                                // The context must be a MediaScreen for the player, and the cast
                                // check reads MainScreen when the context is one and otherwise
                                // casts the context to SectionScreen, so other contexts make these
                                // casts throw.
                                ZtnerUtils.getInstance(mContext, (MediaScreen) mContext).resolveAudioUrl(mContext, rtveJsonItem, mContext instanceof MainScreen ? ((MainScreen) mContext).getCasty() != null && ((MainScreen) mContext).getCasty().isConnected() : ((SectionScreen) mContext).getCasty() != null && ((SectionScreen) mContext).getCasty().isConnected());
                                break;
                            case "video":
                                MultimediaLauncherUtils.launchVodVideo(mContext, rtveJsonItem, true);
                                break;
                            default:
                                rootView.performClick();
                        }
                    } else {
                        rootView.performClick();
                    }
                } else if (v.getTag() instanceof com.sytenex.mas24.ParseObjects.RtveJson.Item) {
                    com.sytenex.mas24.ParseObjects.RtveJson.Item item = (com.sytenex.mas24.ParseObjects.RtveJson.Item) v.getTag();
                    if (item.getContentType() != null) {
                        switch (item.getContentType()) {
                            case "audio":
                                ZtnerUtils.getInstance(mContext, (MediaScreen) mContext).resolveAudioUrl(mContext, item, mContext instanceof MainScreen ? ((MainScreen) mContext).getCasty() != null && ((MainScreen) mContext).getCasty().isConnected() : ((SectionScreen) mContext).getCasty() != null && ((SectionScreen) mContext).getCasty().isConnected());
                                break;
                            case "video":
                                MultimediaLauncherUtils.launchVodVideo(mContext, item, true);
                                break;
                            default:
                                rootView.performClick();
                        }
                    } else {
                        rootView.performClick();
                    }
                }
            }
        }

        /**
         * Returns without loading when the context, view or url is null, leaving the view's
         * current image. The load is posted to the view's message queue so its size is read later,
         * after the view can be laid out, instead of at bind time when a new view can still
         * measure 0.
         */
        private void setItemImage(final ImageView imageView, final String url, final String id, final boolean isScraperImage) {
            if (mContext == null || imageView == null || url == null) {
                return;
            }
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    String imageUrl;
                    // Scraper URLs are resized directly. For other entries, url is only a type
                    // key, and each resizer, including the default one, builds the address from id
                    // at the view's size.
                    if (isScraperImage) {
                        imageUrl = ImageUtils.getUrlResizer(url, imageView.getWidth(), imageView.getHeight());
                    } else {
                        // Type keys pick the resizer built from the element id
                        switch (url) {
                            case "image_video":
                                imageUrl = ImageUtils.getVideoImageUrlResizer(
                                        id,
                                        imageView.getWidth(),
                                        imageView.getHeight());
                                break;
                            case "image_audio":
                                imageUrl = ImageUtils.getAudioImageUrlResizer(
                                        id,
                                        imageView.getWidth(),
                                        imageView.getHeight());
                                break;
                            case "image_programa":
                                imageUrl = ImageUtils.getProgramaImageUrlResizer(
                                        id,
                                        imageView.getWidth(),
                                        imageView.getHeight());
                                break;
                            case "image_noticia":
                                imageUrl = ImageUtils.getNoticiaImageUrlResizer(
                                        id,
                                        imageView.getWidth(),
                                        imageView.getHeight());
                                break;
                            default:
                                imageUrl = ImageUtils.getUrlResizer(
                                        id,
                                        imageView.getWidth(),
                                        imageView.getHeight());
                                break;
                        }

                    }
                    // A failed load shows the placeholder drawable.
                    InfGlide.with(mContext)
                            .load(imageUrl)
                            .error(R.drawable.placeholder)
                            .into(imageView);
                }
            });
        }
    }

}
