/*
 * Renders one featured-content tile: a title, a badge for the content type, an image sized to its
 * view, and click handling. mItem and the view fields must be assigned before afterViews runs;
 * initView then fills the tile and posts the image load until layout is done. A click on the whole
 * tile forwards mItem to the IOnSectionItemClick listener. A click on the tag image starts audio
 * or video playback directly, or falls back to a tile click for other types. mContext, captured in
 * initView, is shared with onClick and cast to host-screen types there.
 */
package com.sytenex.mas24.Fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.sytenex.mas24.InfGlide;
import com.sytenex.mas24.Interfaces.IOnSectionItemClick;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Screen.MainScreen;
import com.sytenex.mas24.Screen.MediaScreen;
import com.sytenex.mas24.Screen.PlayerCore.ZtnerUtils;
import com.sytenex.mas24.Screen.SectionScreen;
import com.sytenex.mas24.Utils.ImageUtils;
import com.sytenex.mas24.Utils.MultimediaLauncherUtils;

public class FragmentFeaturedContentItem extends Fragment implements View.OnClickListener {

    /**
     * Same key that the builder and injectFragmentArguments_ use for the serialized Item.
     */
    public static final String ITEM_EXTRA = "com.sytenex.mas24.Fragment.item_extra";

    public Item mItem;

    public ImageView mImageView;

    public ImageView mImageTag;

    public ImageView mContentType;

    public TextView mTvTitle;

    /**
     * Optional; while null, tile clicks (including the performClick fallbacks) do nothing.
     */
    private IOnSectionItemClick mOnClickListener;

    /**
     * Set in initView; onClick uses it for every cast and launch, so the tile must be initialised
     * before a tag click.
     */
    private Context mContext;

    public void setOnClickListener(IOnSectionItemClick onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Precondition: mTvTitle, mImageView and the fragment's root view must already exist, since
     * initView dereferences them without checks.
     */
    public void afterViews() {
        initView();
    }

    private void initView() {
        mContext = getContext();

        if (mItem != null) {

            // A null or empty title becomes an empty string, so setText never gets null.
            final String title = mItem.getTitle() != null && !mItem.getTitle().isEmpty() ?
                    mItem.getTitle() :
                    "";

            mTvTitle.setText(title);

            // With a null content type or no badge view, the badge keeps its layout visibility.
            // Only "video" and "audio" show it; any other type hides it.
            if (mItem.getContentType() != null && mContentType != null) {
                switch (mItem.getContentType()) {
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

            if (mImageTag != null) {
                mImageTag.setOnClickListener(this);
                // Tagging the view with the item lets onClick see an RtveJson Item and route by
                // its content type.
                mImageTag.setTag(mItem);
            }

            setImage();
        }

        // Registered even when mItem is null, in which case the listener receives null.
        getView().setOnClickListener(view -> {
            if (mOnClickListener != null) {
                mOnClickListener.onSectionItemClick(mItem);
            }
        });
    }

    private void setImage() {
        // Posting defers the work until after layout, so getWidth/getHeight return measured sizes
        // rather than 0 when they are passed to the resizers.
        mImageView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Skips the load when the host activity is gone or the fragment has no
                        // context.
                        if (isActivityDestroyed()) return;

                        int width  = mImageView.getWidth();
                        int height = mImageView.getHeight();


                        String imgUrl;

                        if (mItem != null) {
                            if (mItem.getContentType() != null) {
                                // "programa", "video" and "noticia" build the URL from the item
                                // id; any other type, and a null type, resize the item's imageSEO
                                // URL.
                                switch (mItem.getContentType()) {
                                    case "programa":
                                        imgUrl = ImageUtils.getProgramaImageUrlResizer(
                                                mItem.getId(), width, height);
                                        break;
                                    case "video":
                                        imgUrl = ImageUtils.getVideoImageUrlResizer(
                                                mItem.getId(), width, height);
                                        break;
                                    case "noticia":
                                        imgUrl = ImageUtils.getNoticiaImageUrlResizer(
                                                mItem.getId(), width, height);
                                        break;
                                    default:
                                        imgUrl = ImageUtils.getUrlResizer(
                                                mItem.getImageSEO(), width, height);
                                        break;
                                }
                            } else {
                                imgUrl = ImageUtils.getUrlResizer(
                                        mItem.getImageSEO(), width, height);
                            }

                            // If the load fails, the placeholder drawable is shown instead.
                            InfGlide.with(getContext()).load(imgUrl)
                                    .error(R.drawable.placeholder)
                                    .into(mImageView);
                        }

                    }
                }
        );
    }

    /**
     * Returns true when there is no context or it is not an AppCompatActivity. Before API 17 the
     * activity is treated as alive, because Activity.isDestroyed only exists from that level. For
     * example, a detached fragment (getContext() null) yields true.
     */
    public boolean isActivityDestroyed() {
        boolean isDestroyed = true;

        if (getContext() != null &&
                getContext() instanceof AppCompatActivity) {

            AppCompatActivity activity = (AppCompatActivity) getContext();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                    || !activity.isDestroyed()) {
                isDestroyed = false;
            }
        }

        return isDestroyed;
    }

    @Override
    public void onClick(View v) {
        // Check if this item has multimediaDestacado info attached
        // if it does, we don't navigate to the container's url

        if (v != null && v.getTag() != null) {

            // A scraper item carries separate featured-multimedia fields. These are copied into a
            // fresh RtveJson Item (id, title, long title) so the launch helpers receive the type
            // they accept.
            if (v.getTag() instanceof com.sytenex.mas24.ParseObjects.Scraper.Item) {
                com.sytenex.mas24.ParseObjects.Scraper.Item item = (com.sytenex.mas24.ParseObjects.Scraper.Item) v.getTag();

                if (item.getMultimediaDestacadoType() != null &&
                    item.getMultimediaDestacadoId() != null) {

                    Item itemVod = new Item();
                    itemVod.setId(item.getMultimediaDestacadoId());
                    itemVod.setTitle(item.getTitle());
                    itemVod.setLongTitle(item.getLongTitle());

                    switch (item.getMultimediaDestacadoType()) {
                        case "audio":
                            // Requires mContext to be a MediaScreen and either a MainScreen or a
                            // SectionScreen. The last argument is true only when that screen has a
                            // Casty instance that is connected.
                            ZtnerUtils.getInstance(mContext, (MediaScreen) mContext)
                                    .resolveAudioUrl(mContext, itemVod,
                                            mContext instanceof MainScreen ?
                                                ((MainScreen) mContext).getCasty() != null &&
                                                ((MainScreen) mContext).getCasty().isConnected()
                                                :
                                                ((SectionScreen) mContext).getCasty() != null &&
                                                ((SectionScreen) mContext).getCasty().isConnected());

                            break;
                        case "video":
                            MultimediaLauncherUtils.launchVodVideo(mContext,
                                    itemVod,
                                    true);
                            break;
                        default:
                            // For an unrecognised featured type, the tag click is re-routed
                            // through the tile's own click handler, which forwards mItem to the
                            // listener.
                            getView().performClick();
                            break;
                    }
                } else {
                    // A scraper item with no featured type or id navigates like a plain tile
                    // click.
                    getView().performClick();
                }
            } else if (v.getTag() instanceof Item) {
                Item item = (Item) v.getTag();

                if (item.getContentType() != null) {
                    switch (item.getContentType()) {
                        case "audio":
                            // For this branch the host must be both a MediaScreen and a
                            // MainScreen, since the cast state is read only through MainScreen.
                            ZtnerUtils.getInstance(mContext, (MediaScreen) mContext)
                                    .resolveAudioUrl(mContext, item,
                                            ((MainScreen) mContext).getCasty() != null &&
                                            ((MainScreen) mContext).getCasty().isConnected());

                            break;
                        case "video":
                            MultimediaLauncherUtils.launchVodVideo(mContext,
                                    item,
                                    true);
                            break;
                        default:
                            getView().performClick();
                            break;
                    }
                } else {
                    // An item with no content type falls back to the tile click, as above.
                    getView().performClick();
                }
            }

        }

    }
}
