/*
 * Binds home-screen entries to RecyclerView rows. Each row shows a pretitle, a title, a
 * content-type icon and a sized image, and carries a tag object chosen from the entry's section,
 * scraper item or RTVE JSON item. Taps on the row root go straight to the listener passed in. Taps
 * on the image_tag view go through the holder's onClick, which starts video playback or audio
 * resolution for playable items and hands everything else to that same listener. The audio path
 * casts the context to the app's screen classes, so whenever audio items can be tapped the context
 * must be a MainScreen or SectionScreen that is also a MediaScreen.
 */
package com.sytenex.mas24.Adapter.Tablet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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

public class HomeFragmentItemRecyclerViewAdapter extends RecyclerView.Adapter<HomeFragmentItemRecyclerViewAdapter.HomeViewHolder> {

    /**
     * Used both for image loading and, in onClick, as the launching screen whose cast session
     * state is read.
     */
    private Context mContext;
    private List<ListObjectUtils.HomeListObject> mItemsList;
    /**
     * Receives root clicks directly, plus every image_tag click that onClick does not launch
     * itself.
     */
    private View.OnClickListener mOnItemClickListener;

    public HomeFragmentItemRecyclerViewAdapter(Context context, List<ListObjectUtils.HomeListObject> homeItemsList,
                                               View.OnClickListener onItemClickListener) {
        this.mContext = context;
        this.mItemsList = homeItemsList;
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public HomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_item_adapter, parent, false);
        return new HomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeViewHolder holder, int position) {
        holder.setData(mItemsList.get(position));
    }

    @Override
    public int getItemCount() {
        if (mItemsList == null) {
            return 0;
        }
        return mItemsList.size();
    }

    /**
     * Both methods change the list passed to the constructor in place and then redraw all rows.
     */
    public void addItems(List<ListObjectUtils.HomeListObject> items) {
        mItemsList.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        mItemsList.clear();
        notifyDataSetChanged();
    }

    /**
     * Each holder also listens to its own image_tag view, so click handling there can read the tag
     * set in setData.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View rootView;
        private ImageView mContentType;
        public ImageView imageView;
        public ImageView imageViewTag;
        public TextView tvTitle;
        public TextView tvDescription;
        public TextView tvHour;
        public TextView tvDate;

        public HomeViewHolder(@NonNull View itemView) {
            super(itemView);
            // rootView is the whole row, and it receives the outer click listener and the tag.
            rootView = itemView;
            imageView = itemView.findViewById(R.id.image);
            imageViewTag = itemView.findViewById(R.id.image_tag);
            tvTitle = itemView.findViewById(R.id.title);
            tvDescription = itemView.findViewById(R.id.description);
            tvHour = itemView.findViewById(R.id.hour);
            tvDate = itemView.findViewById(R.id.date);
            mContentType = itemView.findViewById(R.id.contentType);
        }

        public void setData(ListObjectUtils.HomeListObject homeListObject) {
            boolean isScraper = false;
            // The pretitle goes into tvTitle, which is hidden when the pretitle is null or empty,
            // and the title goes into tvDescription.
            boolean showTitle = (homeListObject.getPreTitle() != null && !homeListObject.getPreTitle().isEmpty());
            tvTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
            tvTitle.setText(homeListObject.getPreTitle());
            tvDescription.setText(homeListObject.getTitle());
            isScraper = homeListObject.getScraperItem() != null;

            // Scraper entries use their SEO image; other entries use getImage, which may be a
            // marker key resolved in setItemImage.
            String itemImage = isScraper ? homeListObject.getScraperItem().getImageSEO() : homeListObject.getImage();
            // A null or unknown content type hides the icon.
            if (mContentType != null) {
                // Reset before the switch so a recycled row never keeps the icon of its previous
                // entry.
                mContentType.setVisibility(View.GONE);
            }
            if (homeListObject.getItemContentType() != null && mContentType != null) {
                // Only video and audio show an icon, a play arrow or a speaker; any other type
                // leaves it hidden.
                switch (homeListObject.getItemContentType()) {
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
            }
            setItemImage(imageView, itemImage, homeListObject.getId(), isScraper);

            rootView.setOnClickListener(mOnItemClickListener);
            // The tag follows a fixed priority: a section wins over a scraper item, which wins
            // over an RTVE JSON item. With none of these the tag is null, and onClick ignores
            // image_tag taps.
            Object tagObject = null;
            if (homeListObject.getSection() != null) {
                tagObject = homeListObject.getSection();
            } else if (homeListObject.getScraperItem() != null) {
                tagObject = homeListObject.getScraperItem();
            } else if (homeListObject.getRtveJsonItem() != null) {
                tagObject = homeListObject.getRtveJsonItem();
            }

            if (imageViewTag != null) {
                imageViewTag.setOnClickListener(this);
                imageViewTag.setTag(tagObject);
            }
            // The root gets the same tag, so the outer listener sees the same object from either
            // view.
            rootView.setTag(tagObject);
        }

        /**
         * The URL is built inside the posted task, after the view is laid out, so the resizer
         * receives its measured width and height.
         */
        private void setItemImage(final ImageView itemImage, final String imageUrl, final String elementId, final boolean isScraper) {
            if (mContext != null && itemImage != null) {
                itemImage.post(new Runnable() {
                    @Override
                    public void run() {
                        String resourceImage = null;
                        if (imageUrl != null) {
                            // For scraper entries the string is resized as a URL without checking
                            // for marker keys.
                            if (isScraper) {
                                resourceImage = ImageUtils.getUrlResizer(imageUrl, itemImage.getWidth(), itemImage.getHeight());
                            } else {
                                // For other entries these keys mean the address is built from the
                                // element id by type; any other string is resized as a URL.
                                switch (imageUrl) {
                                    case "image_noticia":
                                        resourceImage = ImageUtils.getNoticiaImageUrlResizer(elementId, itemImage.getWidth(), itemImage.getHeight());
                                        break;
                                    case "image_video":
                                        resourceImage = ImageUtils.getVideoImageUrlResizer(elementId, itemImage.getWidth(), itemImage.getHeight());
                                        break;
                                    case "image_audio":
                                        resourceImage = ImageUtils.getAudioImageUrlResizer(elementId, itemImage.getWidth(), itemImage.getHeight());
                                        break;
                                    case "image_programa":
                                        resourceImage = ImageUtils.getProgramaImageUrlResizer(elementId, itemImage.getWidth(), itemImage.getHeight());
                                        break;
                                    default:
                                        resourceImage = ImageUtils.getUrlResizer(imageUrl, itemImage.getWidth(), itemImage.getHeight());
                                        break;
                                }
                            }

                        } else {
                            // With no image string at all, the getNoticiaImageUrlResizer form is
                            // used with the element id.
                            resourceImage = ImageUtils.getNoticiaImageUrlResizer(elementId, itemImage.getWidth(), itemImage.getHeight());
                        }

                        // A failed load shows the placeholder drawable.
                        InfGlide.with(mContext).load(resourceImage).error(R.drawable.placeholder)
                                .into(itemImage);
                    }
                });

            }
        }

        @Override
        public void onClick(View view) {
            // Untagged views do nothing, which covers entries that had no section, scraper item or
            // RTVE JSON item.
            if (view != null && view.getTag() != null) {
                if (view.getTag() instanceof Item) {
                    Item scraperItem = (Item) view.getTag();
                    // A scraper item with a featured multimedia type and id is played directly
                    // through a new RTVE JSON item that carries that id and the scraper titles.
                    // For example, type audio with id 42 resolves audio for id 42.
                    if (scraperItem.getMultimediaDestacadoType() != null && scraperItem.getMultimediaDestacadoId() != null) {
                        com.sytenex.mas24.ParseObjects.RtveJson.Item rtveJsonItem = new com.sytenex.mas24.ParseObjects.RtveJson.Item();
                        rtveJsonItem.setId(scraperItem.getMultimediaDestacadoId());
                        rtveJsonItem.setTitle(scraperItem.getTitle());
                        rtveJsonItem.setLongTitle(scraperItem.getLongTitle());

                        // Video opens the VOD player, audio is resolved through ZtnerUtils, and
                        // any other type falls back to the listener.
                        switch (scraperItem.getMultimediaDestacadoType()) {
                            case "video":
                                MultimediaLauncherUtils.launchVodVideo(mContext, rtveJsonItem, true);
                                break;
                            case "audio":

                                // isConnected is true only when the screen's Casty instance exists
                                // and reports a connection; a context that is not a MainScreen is
                                // cast to SectionScreen without a check.
                                boolean isConnected = false;
                                if (mContext instanceof MainScreen) {
                                    if (((MainScreen) mContext).getCasty() != null && ((MainScreen) mContext).getCasty().isConnected()) {
                                        isConnected = true;
                                    }
                                } else {
                                    if (((SectionScreen)mContext).getCasty() != null && ((SectionScreen)mContext).getCasty().isConnected()) {
                                        isConnected = true;
                                    }
                                }
                                // The context is also cast to MediaScreen here, so it must fill
                                // both roles.
                                ZtnerUtils.getInstance(mContext, (MediaScreen)mContext).resolveAudioUrl(mContext, rtveJsonItem, isConnected);
                                break;
                            default:
                                mOnItemClickListener.onClick(view);
                                break;
                        }
                    } else {
                        mOnItemClickListener.onClick(view);
                    }
                } else {
                    // RTVE JSON items are dispatched by their own content type with the same
                    // video, audio and fallback rules; a null type goes to the listener.
                    if (view.getTag() instanceof com.sytenex.mas24.ParseObjects.RtveJson.Item) {
                        com.sytenex.mas24.ParseObjects.RtveJson.Item item = (com.sytenex.mas24.ParseObjects.RtveJson.Item) view.getTag();
                        if (item.getContentType() != null) {

                            switch (item.getContentType()) {
                                case "video":
                                    MultimediaLauncherUtils.launchVodVideo(mContext, item, true);
                                    break;
                                case "audio":

                                    boolean isConnected = false;
                                    if (mContext instanceof MainScreen) {
                                        if (((MainScreen) mContext).getCasty() != null && ((MainScreen) mContext).getCasty().isConnected()) {
                                            isConnected = true;
                                        }
                                    } else {
                                        if (((SectionScreen)mContext).getCasty() != null && ((SectionScreen)mContext).getCasty().isConnected()) {
                                            isConnected = true;
                                        }
                                    }
                                    ZtnerUtils.getInstance(mContext, (MediaScreen)mContext).resolveAudioUrl(mContext, item, isConnected);
                                    break;
                                default:
                                    mOnItemClickListener.onClick(view);
                                    break;
                            }
                        } else {
                            mOnItemClickListener.onClick(view);
                        }
                    } else {
                        // Any other tag, such as a section, is handed to the listener unchanged.
                        mOnItemClickListener.onClick(view);
                    }
                }
            }
        }
    }
}
