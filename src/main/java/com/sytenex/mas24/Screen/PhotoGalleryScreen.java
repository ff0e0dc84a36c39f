/*
 * Shows a full-screen, swipeable gallery of images whose URLs arrive as an intent extra, with a
 * title and a close button. Once the views are bound, afterViews fills in the title. Only when the
 * URL list has entries does it attach a pager adapter, which builds one zoomable image fragment
 * per URL.
 */
package com.sytenex.mas24.Screen;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sytenex.mas24.Fragment.FragmentImageZoom_;
import com.sytenex.mas24.R;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.photo_gallery_screen)
public class PhotoGalleryScreen
    extends MediaScreen
{

    private final String KEY_PHOTO_GALLERY_SCREEN_IMAGE_URLS = "com.sytenex.mas24.KEY_PHOTO_GALLERY_SCREEN_IMAGE_URLS";
    private final String KEY_PHOTO_GALLERY_SCREEN_TITLE = "com.sytenex.mas24.KEY_PHOTO_GALLERY_SCREEN_TITLE";

    @Extra(KEY_PHOTO_GALLERY_SCREEN_IMAGE_URLS)
    public ArrayList<String> mImageUrls;
    @Extra(KEY_PHOTO_GALLERY_SCREEN_TITLE)
    public String mTitleText;

    @ViewById(R.id.pager)
    public ViewPager mPager;
    @ViewById(R.id.title)
    public TextView  mTitle;

    // region LIFE
    @AfterViews
    public void afterViews()
    {
        // A missing title shows as empty text instead of "null".
        mTitle.setText( mTitleText == null ? "" : mTitleText );

        // With a null or empty list no adapter is set, so the pager stays blank and getCount never
        // reads a null list.
        if ( mImageUrls != null && !mImageUrls.isEmpty() )
        {
            // Keeps every page alive. With 5 URLs the limit is 5, so each fragment, once built,
            // stays in memory while the user swipes.
            mPager.setOffscreenPageLimit(mImageUrls.size());
            mPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.photo_gallery_screen_pager_separator));
            mPager.setAdapter(new GalleryPagerAdapter(getSupportFragmentManager()));
        }
    }

    // endregion

    // region EVENTS

    @Click(R.id.close)
    public void clickClose( View pView )
    {
        // Closes only this gallery activity.
        finish();
    }

    // endregion

    // region INNER_CLASSES

    private class GalleryPagerAdapter extends FragmentStatePagerAdapter
    {

        public GalleryPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int i)
        {
            // Builds a fresh fragment for position i. FragmentStatePagerAdapter may destroy it and
            // call this again when the page comes back into range.
            return FragmentImageZoom_.builder().mImageUrl( mImageUrls.get( i ) ).build();
        }

        @Override
        public int getCount()
        {
            return mImageUrls.size();
        }

    }

    // endregion

}
