/*
 * Fills one horizontal strip of a section row with entries, each shown as an image with an
 * optional title. Each bind first tags the item view with the entry's section, scraper item or
 * RtveJson item and attaches the shared click listener. It then resets the holder and shows the
 * image layout when the entry has an image or at least a title. Images load once the view has been
 * posted, at its measured size, through ImageUtils resizers chosen by a type key or taken from a
 * URL.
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
import com.sytenex.mas24.ParseObjects.Scraper.Section;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Utils.ImageUtils;
import com.sytenex.mas24.Utils.ListObjectUtils;

import java.util.List;

public class SectionItemSectionScraperAdapterRecycler extends RecyclerView.Adapter<SectionItemSectionScraperAdapterRecycler.Holder> {


    private List<ListObjectUtils.SectionListObject> mItems;
    /**
     * This parent section is written onto RtveJson items at bind time; the other tag types are set
     * as they are.
     */
    private Section mSection;

    private View.OnClickListener mOnClickListener;

    private Context mContext;

    public SectionItemSectionScraperAdapterRecycler(Context context, List<ListObjectUtils.SectionListObject> items, View.OnClickListener onClickListener, Section section) {
        mItems = items;
        mOnClickListener = onClickListener;
        mContext = context;
        mSection = section;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.section_item_section_adapter_recycler, viewGroup, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int i) {
        ListObjectUtils.SectionListObject item = mItems.get(i);

        // Tag priority is section, then scraper item, then RtveJson item. An entry with none gets
        // a null tag, so a recycled view does not keep the previous row's object.
        if (item.getSection() != null) {
            holder.itemView.setTag(item.getSection());
        } else if (item.getScraperItem() != null) {
            holder.itemView.setTag(item.getScraperItem());
        } else if (item.getRtveJsonItem() != null) {
            // Only parentSection is written here, on the shared item object, so the click listener
            // can reach the section.
            item.getRtveJsonItem().parentSection = mSection;
            holder.itemView.setTag(item.getRtveJsonItem());
        } else {
            holder.itemView.setTag(null);
        }

        holder.itemView.setOnClickListener(mOnClickListener);

        // This must come before the branches below, which only turn views on; anything they skip
        // stays hidden from this reset.
        holder.resetViews();

        // miramos que los elementos que tengamos sean distintos de null
        if (item.getImage() != null && !item.getImage().isEmpty()) {
            // Elemento con imagen
            holder.elementWithImageLayout.setVisibility(View.VISIBLE);
            // A non-empty image string is either a URL or one of the type keys handled in
            // setItemImage.
            setItemImage(holder.elementWithImageImage, item.getImage(), item.getId());
            // The title shows only when non-empty; otherwise only the image is visible.
            if (item.getTitle() != null && !item.getTitle().isEmpty()) {
                holder.elementWithImageTitle.setVisibility(View.VISIBLE);
                holder.elementWithImageTitle.setText(item.getTitle());
            }
        } else {
            // With no image, a non-null title gets the same image layout and a news-type image
            // built from the entry id. An entry with neither an image nor a title stays fully
            // hidden but is still clickable with its tag.
            if (item.getTitle() != null) {
                // Elemento sin imagen
                holder.elementWithImageLayout.setVisibility(View.VISIBLE);
                setItemImage(holder.elementWithImageImage, "image_noticia", item.getId());
                if (item.getTitle() != null && !item.getTitle().isEmpty()) {
                    holder.elementWithImageTitle.setVisibility(View.VISIBLE);
                    holder.elementWithImageTitle.setText(item.getTitle());
                }

            }
        }

    }

    /**
     * Returns without loading when the context, view or url is null. Posting defers reading the
     * view's width and height, which can still be zero at bind time, until the queued runnable
     * runs.
     */
    private void setItemImage(final ImageView imageView, final String url, final String id) {
        if (mContext == null || imageView == null || url == null) {
            return;
        }
        imageView.post(new Runnable() {
            @Override
            public void run() {
                // Type keys pick a resizer built from id at the view's size; any other string is
                // resized as a URL. A failed load shows the placeholder.
                switch (url) {
                    case "image_video":
                        InfGlide.with(mContext)
                                .load(ImageUtils.getVideoImageUrlResizer(id,
                                        imageView.getWidth(),
                                        imageView.getHeight()))
                                .error(R.drawable.placeholder)
                                .into(imageView);
                        break;
                    case "image_audio":
                        InfGlide.with(mContext)
                                .load(ImageUtils.getVideoImageUrlResizer(id,
                                        imageView.getWidth(),
                                        imageView.getHeight()))
                                .error(R.drawable.placeholder)
                                .into(imageView);

                        break;
                    case "image_programa":
                        InfGlide.with(mContext)
                                .load(ImageUtils.getProgramaImageUrlResizer(id,
                                        imageView.getWidth(),
                                        imageView.getHeight()))
                                .error(R.drawable.placeholder)
                                .into(imageView);

                        break;
                    case "image_noticia":
                        InfGlide.with(mContext)
                                .load(ImageUtils.getNoticiaImageUrlResizer(id,
                                        imageView.getWidth(),
                                        imageView.getHeight()))
                                .error(R.drawable.placeholder)
                                .into(imageView);

                        break;
                    default:
                        InfGlide.with(mContext)
                                .load(ImageUtils.getUrlResizer(url,
                                        imageView.getWidth(),
                                        imageView.getHeight()))
                                .error(R.drawable.placeholder)
                                .into(imageView);

                        break;
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    class Holder extends RecyclerView.ViewHolder {
        public ImageView elementWithImageImage;
        public View elementWithImageLayout;
        public TextView elementWithImageTitle;
        public View elementWithoutImageLayout;
        public TextView elementWithoutImageTitle;

        public Holder(View itemView) {
            super(itemView);
            elementWithImageImage = itemView.findViewById(R.id.element_with_image_image);
            elementWithImageLayout = itemView.findViewById(R.id.element_with_image_root);
            elementWithImageTitle = itemView.findViewById(R.id.element_with_image_title);
            elementWithoutImageLayout = itemView.findViewById(R.id.element_without_image_root);
            elementWithoutImageTitle = itemView.findViewById(R.id.element_without_image_title);
        }

        /**
         * Clears what the previous bind may have left: every layout and title is hidden, titles
         * are emptied and the placeholder image is set.
         */
        public void resetViews() {
            elementWithImageLayout.setVisibility(View.GONE);
            elementWithImageImage.setImageResource(R.drawable.placeholder);
            elementWithImageTitle.setText("");
            elementWithImageTitle.setVisibility(View.GONE);
            elementWithoutImageLayout.setVisibility(View.GONE);
            elementWithoutImageTitle.setText("");
            elementWithoutImageTitle.setVisibility(View.GONE);

        }
    }
}
