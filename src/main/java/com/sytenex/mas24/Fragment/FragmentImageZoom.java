/*
 * Shows the image at a given URL in an ImageView with pinch-zoom. afterViews requests the image
 * through InfGlide, with a placeholder while loading and on error, then attaches a
 * PhotoViewAttacher.
 */
package com.sytenex.mas24.Fragment;

import android.content.Context;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.sytenex.mas24.InfGlide;
import com.sytenex.mas24.R;

public class FragmentImageZoom
        extends FragmentBase {
    /**
     * Filled from the fragment arguments by the subclass before afterViews runs.
     */
    public String mImageUrl;

    public ImageView mImageZoom;


    private Context mContext;

    private PhotoViewAttacher mAttacher;

    public void afterViews() {
        mContext = getContext();

        // Nothing is loaded without a URL, or when the fragment has no context because it is
        // detached.
        if (mImageUrl == null || mContext == null) {
            return;
        }

        InfGlide
                .with(mContext)
                .load(mImageUrl)
                .error(R.drawable.placeholder)
                .placeholder(R.drawable.placeholder)
                .into(mImageZoom);

        // The attacher is created after the load request. update refreshes its zoom state for the
        // current drawable.
        mAttacher = new PhotoViewAttacher(mImageZoom);
        mAttacher.update();
    }

    // Keys
    private final String KEY_FRAGMENT_IMAGE_URL = "com.sytenex.mas24.KEY_FRAGMENT_IMAGE_URL";
}
