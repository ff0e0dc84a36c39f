/*
 * Shows the cover of a photo gallery in a detail row. It fetches the gallery by id in a background
 * task, loads the first item's image sized to the view, and on a tap opens PhotoGalleryScreen_
 * with the image URLs and the title. Each bind cancels the previous task before starting a new
 * one. The row is hidden when the inputs are missing or the gallery comes back empty. The click
 * listener reads mItems and mTitle when tapped.
 */
package com.sytenex.mas24.Views.Detalle;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenex.mas24.InfGlide;
import com.sytenex.mas24.Network.Calls;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.ParseObjects.RtveJson.RtveJson;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Screen.PhotoGalleryScreen_;
import com.sytenex.mas24.Utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewHolderFotoGaleria extends RecyclerView.ViewHolder
{
    @Nullable private Context mContext;
    @Nullable private List<Item> mItems;
    @Nullable private String mTitle;
    @Nullable private ImageView imageView;
    @Nullable private ProgressBar mProgress;
    /**
     * Task started by the latest bind; it is kept so that the next bind can cancel it.
     */
    @Nullable private GetFotoGaleriaTask mTask;


    public ViewHolderFotoGaleria(View itemView)
    {
        super(itemView);
        imageView = itemView.findViewById(R.id.img_fotogaleria_detalle);
        mProgress = itemView.findViewById(R.id.progress_fotogaleria_detalle);
    }


    public void setFotoGaleria(@NonNull final String fotoGaleriaId, @NonNull final String title, @NonNull final Context context)
    {
        mContext = context;
        mTitle = title;
        if (mTask != null)
            mTask.cancel(false);
        mTask = null;
        if (context != null && fotoGaleriaId != null && imageView != null && mProgress != null)
        {
            // The row is made visible again because an earlier bind or an empty result may have
            // set it to GONE.
            itemView.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.VISIBLE);
            mTask = new GetFotoGaleriaTask();
            // execute uses AsyncTask's serial executor, so gallery fetches from several rows run
            // one after another.
            mTask.execute(fotoGaleriaId);
        }
        else
        {
            if (itemView != null)
                itemView.setVisibility(View.GONE);
        }
    }


    class GetFotoGaleriaTask extends AsyncTask<String, Void, RtveJson>
    {
        @Override
        protected RtveJson doInBackground(String... fotoGaleriaIds)
        {
            // Only the first id is used. With no id the result is null, which onPostExecute
            // handles as an empty gallery.
            if (fotoGaleriaIds != null && fotoGaleriaIds.length > 0)
                return Calls.getFotoGaleria(fotoGaleriaIds[0]);
            else
                return null;
        }

        @Override
        protected void onPostExecute(RtveJson rtveJson)
        {
            // This runs on the main thread. The spinner is hidden whatever the outcome.
            mProgress.setVisibility(View.GONE);
            if (rtveJson == null || rtveJson.getPage() == null || rtveJson.getPage().getItems() == null || rtveJson.getPage().getItems().isEmpty())
                itemView.setVisibility(View.GONE);
            else
            {
                mItems = rtveJson.getPage().getItems();
                // Posted so the resizer gets the image view's laid-out width and height. The
                // context is cast to Activity so the load can be skipped once that Activity is
                // destroyed.
                imageView.post(() -> {
                    if (mItems != null && mItems.get(0).getId() != null && mContext != null && !((Activity) mContext).isDestroyed())
                        InfGlide.with(mContext).load(ImageUtils.getImageUrlResizer(mItems.get(0).getId(), imageView.getWidth(), imageView.getHeight())).error(R.drawable.placeholder).into(imageView);
                });
                imageView.setOnClickListener(view -> {
                    ArrayList<String> imageUrls = new ArrayList<>();
                    // URLs are built at tap time from the stored list. Items without an id are
                    // skipped, so the gallery can hold fewer images than there are items.
                    for (Item item : mItems)
                        if (item.getId() != null)
                            imageUrls.add(ImageUtils.getImageUrlResizer(item.getId()));
                    PhotoGalleryScreen_.intent(mContext)
                            .mImageUrls(imageUrls)
                            .mTitleText(mTitle != null ? mTitle : "")
                            .start();
                });
            }
            super.onPostExecute(rtveJson);
        }
    }
}
