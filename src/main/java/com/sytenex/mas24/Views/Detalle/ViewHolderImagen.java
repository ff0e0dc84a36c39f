/*
 * Shows a single image by id in a detail row, fetches its caption separately, and opens
 * PhotoGalleryScreen_ on a tap. setImage loads the image and starts loadFoot. The caption is
 * applied only if the holder still shows the same id, which is tracked in mFootId. The gallery
 * title is titulo when it is non-empty, otherwise the fetched caption, otherwise an empty string.
 */
package com.sytenex.mas24.Views.Detalle;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class ViewHolderImagen extends RecyclerView.ViewHolder
{
    @Nullable private ImageView imageView;
    @Nullable private TextView mFootText;
    @Nullable private String mTitle;
    /**
     * Caption item from the latest matching fetch. It is null until that fetch arrives, so a tap
     * before then falls back to an empty title when titulo is empty.
     */
    @Nullable private Item mImageFoot;
    /**
     * Id of the currently bound image; onPostExecute compares against it to drop captions fetched
     * for an earlier bind.
     */
    @Nullable private String mFootId;


    public ViewHolderImagen(View itemView)
    {
        super(itemView);
        imageView = itemView.findViewById(R.id.img_imagen_detalle);
        mFootText = itemView.findViewById(R.id.img_imagen_foot_text);
    }


    public void setImage(@NonNull final String id, @Nullable final String titulo, @NonNull final Context context)
    {
        mTitle = titulo;
        // Reset first so a recycled row shows no old caption and its tap title cannot come from
        // the previous image.
        mImageFoot = null;
        mFootId = id;
        if (mFootText != null)
            mFootText.setText("");
        if (id != null  && context != null && imageView != null )
        {
            InfGlide.with(context).load(ImageUtils.getImageUrlResizer(id)).error(R.drawable.placeholder).centerCrop().into(imageView);
            // The listener reads mTitle and mImageFoot when tapped, so a caption that arrives
            // after binding is still used as the title.
            imageView.setOnClickListener(view -> {
                ArrayList<String> imageUrl = new ArrayList<>();
                imageUrl.add(ImageUtils.getImageUrlResizer(id));
                PhotoGalleryScreen_.intent(context).mImageUrls(imageUrl).mTitleText((mTitle != null && !mTitle.isEmpty()) ? mTitle :
                        (mImageFoot != null && mImageFoot.getFoot() != null) ? mImageFoot.getFoot() : "").start();
            });
            loadFoot(id);
        }
    }


    private void loadFoot(@NonNull final String id)
    {
        if (id != null)
        {
            // Runs on THREAD_POOL_EXECUTOR, so caption fetches run in parallel rather than queuing
            // behind serial AsyncTasks. No handle is kept, so the task is never cancelled; the id
            // check below discards stale results instead.
            new AsyncTask<Void, Void, RtveJson>()
            {
                @Override protected RtveJson doInBackground(Void... params)
                {
                    return Calls.getFootImage(id);
                }

                @Override protected void onPostExecute(RtveJson rtveJson)
                {
                    // Example: the row is bound to id A, then rebound to B before A's caption
                    // returns. mFootId is now B, so A's result is ignored.
                    if (id.equals(mFootId) && rtveJson != null && rtveJson.getPage() != null && rtveJson.getPage().getItems() != null && !rtveJson.getPage().getItems().isEmpty())
                    {
                        Item item = rtveJson.getPage().getItems().get(0);
                        mImageFoot = item;
                        if (item != null && item.getFoot() != null && mFootText != null)
                            mFootText.setText(item.getFoot());
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
