/*
 * Shows a list of related items, each as an image and a long title, and opens the tapped item in
 * the hosting DetailScreen. Each row picks its image URL from the item's content type after
 * layout, when the view's measured size is known. The row casts the adapter's context to
 * AppCompatActivity to skip image loads once that activity is destroyed, so the context must be an
 * activity.
 */
package com.sytenex.mas24.Adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenex.mas24.InfGlide;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Screen.DetailScreen;
import com.sytenex.mas24.Utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class RelatedNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The constructor replaces this empty list with the caller's list reference, so the adapter
     * shows whatever that list holds.
     */
    private List<Item> mItems =  new ArrayList<>();
    private Context mContext;

    public RelatedNewsAdapter(Context context, List<Item> items) {
        mItems = items;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context rather than mContext, and not attached to the parent,
        // which RecyclerView does itself.
        return new RelatedNewsAdapter.ViewHolderRelatedNews(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_related_news,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolderRelatedNews)holder).setData(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    private class ViewHolderRelatedNews extends RecyclerView.ViewHolder{

        private ImageView mImage;
        private TextView mText;
        private View mContainer;

        public ViewHolderRelatedNews(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.related_image);
            mText = itemView.findViewById(R.id.related_text);
            mContainer = itemView;
        }

        public void setData (Item item){

            // The image work is posted so it runs after layout, when the image view's width and
            // height are measured.
            mImage.post(new Runnable() {
                @Override
                public void run() {
                    
                        // The posted block can run after the activity is gone, so it loads nothing
                        // once the activity reports being destroyed.
                        if (!isActivityDestroyed((AppCompatActivity) mContext)) {

                        // Despite the names, these are the image view's measured width and height,
                        // not the screen's.
                        int screenWidth = mImage.getWidth();
                        int screenHeight = mImage.getHeight();

                        String imageUrl = "";
                        // The content type chooses the resizer and the id to use. An unknown or
                        // null type falls back to the news resizer fed with the item's SEO image
                        // instead of its id.
                        if(item.getContentType() != null) {
                            switch (item.getContentType()) {

                                case "noticia":
                                    imageUrl = ImageUtils.getNoticiaImageUrlResizer(item.getId(), screenWidth, screenHeight);
                                    break;

                                case "image_programa":
                                    imageUrl = ImageUtils.getProgramaImageUrlResizer(item.getId(), screenWidth, screenHeight);
                                    break;

                                case "image_audio":
                                    imageUrl = ImageUtils.getAudioImageUrlResizer(item.getId(), screenWidth, screenHeight);
                                    break;

                                case "image_video":
                                    imageUrl = ImageUtils.getVideoImageUrlResizer(item.getId(), screenWidth, screenHeight);
                                    break;

                                default:
                                    imageUrl = ImageUtils.getNoticiaImageUrlResizer(item.getImageSEO(), screenWidth, screenHeight);
                                    break;
                            }
                        }else{
                            imageUrl = ImageUtils.getNoticiaImageUrlResizer(item.getImageSEO(), screenWidth, screenHeight);
                        }
                        // If the image load fails, a placeholder drawable is shown.
                        InfGlide.with(mContext)
                                .load(imageUrl)
                                .error(R.drawable.placeholder)
                                .into(mImage);

                    }
                }
            });

            // With no long title, the text of a recycled view is cleared.
            mText.setText(item.getLongTitle() != null ? item.getLongTitle() : "");
            // A new listener is set on each bind and captures this item, so a recycled row opens
            // the item it now shows.
            mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps only do something when the adapter's context is a DetailScreen; the
                    // item's id and content type are passed with three false flags.
                    if(mContext instanceof DetailScreen) {
                        ((DetailScreen) mContext).loadDetailPage(item.getId(), item.getContentType(), false, false, false);
                    }
                }
            });
        }
    }

    /**
     * isDestroyed exists only from API 17 (Jelly Bean MR1). On older versions the activity is
     * always treated as not destroyed.
     */
    public boolean isActivityDestroyed(AppCompatActivity activity)
    {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            return activity.isDestroyed();
        }
        else
        {
            return false;
        }
    }
}
