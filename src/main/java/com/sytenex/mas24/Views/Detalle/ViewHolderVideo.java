/*
 * Binds one video thumbnail in a detail list and plays that video when the thumbnail is tapped.
 * setVideo stores the id, the title, an image URL derived from the id and the context, then loads
 * the thumbnail. onClick rebuilds an Item from those stored fields and hands it to the launcher,
 * so a tap does nothing until setVideo has run with a non-null id.
 */
package com.sytenex.mas24.Views.Detalle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytenex.mas24.InfGlide;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Utils.ImageUtils;
import com.sytenex.mas24.Utils.MultimediaLauncherUtils;

public class ViewHolderVideo extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView imageVideo;
    private String mVideoId;
    private String mVideoTitle;
    private String mVideoImg;
    private Context mContext;

    public ViewHolderVideo(View itemView) {
        super(itemView);
        imageVideo = (ImageView) itemView.findViewById(R.id.img_video_detalle);
        imageVideo.setOnClickListener(this);
    }

    public void setVideo(String videoId, String title,Context context){
        // With a null id nothing is stored or loaded, so a recycled holder keeps the fields and
        // image from its previous bind.
        if(videoId != null){
            mVideoId = videoId;
            mVideoTitle = title;
            String videoImage = ImageUtils.getVideoImageUrlResizer(videoId);
            mVideoImg = videoImage;
            mContext = context;
            InfGlide.with(context)
                    .load(videoImage)
                    .error(R.drawable.placeholder)
                    .into(imageVideo);
        }
    }

    @Override
    public void onClick(View v) {
        if(mVideoId != null){
            Item item = new Item();
            item.setId(mVideoId);
            item.setTitle(mVideoTitle);
            item.setImageSEO(mVideoImg);
            MultimediaLauncherUtils.launchVodVideo(mContext, item, false);
        }
    }
}
