/*
 * Shows one news item in a detail screen. afterViews can make the text views selectable, then
 * setContentDetail fills the title, subtitles, author, date, body and header image from
 * mRtveJsonItem. It picks which play button to show from the item's own type or, for news, from
 * mRelatedItem, and stores that type and id in mMultimediaContentType and mMultimediaIdentifier
 * for onMultimediaButtonClick. Related news are fetched by the item id and shown in a horizontal
 * list, or that section is hidden. Sharing first checks storage permissions. The view and item
 * fields are public and are read by afterViews, so they must be set before it runs.
 */
package com.sytenex.mas24.Fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.sytenex.mas24.Adapter.RelatedNewsAdapter;
import com.sytenex.mas24.InfGlide;
import com.sytenex.mas24.Network.Calls;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.ParseObjects.RtveJson.RtveJson;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Screen.DetailScreen;
import com.sytenex.mas24.Screen.PlayerCore.ZtnerUtils;
import com.sytenex.mas24.Storage.PreferencesManager;
import com.sytenex.mas24.Utils.ImageUtils;
import com.sytenex.mas24.Utils.MovementCheckUtils;
import com.sytenex.mas24.Utils.MultimediaLauncherUtils;
import com.sytenex.mas24.Utils.ShareUtils;
import com.sytenex.mas24.Utils.StatsManagerUtils;
import com.sytenex.mas24.Views.Detalle.DetalleRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.joda.time.DateTime;

public class FragmentDetail extends FragmentBase {

    public TextView mDateText;
    public TextView mTitleText;
    public TextView mLongTitleText;
    public TextView mShortTitleText;
    public TextView mAuthorText;
    public TextView mSummaryText;
    public CircleImageView mImgAutorDetalle;
    public ImageView mImage;
    public DetalleRecyclerView mDetalleRecyclerView;
    /**
     * setContentDetail only ever makes these three views visible and nothing in this class hides
     * them, so their starting state comes from wherever the views are created.
     */
    public View mVideoPlayButton;
    public View mAudioPlayButton;
    public View mMultimediaIcon;
    /* News is main screen */
    public Item mRtveJsonItem;
    /* From detail news interaction (audio or video) */
    public Item mRelatedItem;

    /**
     * Id of the media behind the play button: set from mRelatedItem for news, or from the main
     * item for video and audio. When it is null, the header image uses the item's own id.
     */
    private String mMultimediaIdentifier;
    /**
     * Stays null unless a play button was shown. onMultimediaButtonClick reads it only when
     * mRelatedItem has no content type.
     */
    private String mMultimediaContentType;

    /* Related News */
    public View mShareButton;
    public RecyclerView mRelatedNewsRecycler;
    public View mRelatedNewsLayout;

    public static final String KEY_DETALLE_RTVE_JSON = "com.sytenex.mas24.KEY_DETALLE_RTVE_JSON";
    public static final String KEY_DETALLE_RELATED_ITEM = "com.sytenex.mas24.KEY_DETALLE_RELATED_ITEM";

    /**
     * Passed to requestPermissions and compared in onRequestPermissionsResult, so only the result
     * of this request triggers a share.
     */
    private static final int EXTERNAL_STORAGE_CODE_REQUEST = 0x65;

    private Context mContext;
    /**
     * Main item title, reused for the title view, the screen-view stat and the body view.
     */
    private String detailTitle;
    private AQuery mAquery;

    /**
     * Fallback shown when the item has no sign, or its sign has neither a name nor a firma.
     */
    private String defaultAuthor;


    /**
     * mContext and mAquery are set here first because setContentDetail and the setters below
     * depend on them.
     */
    public void afterViews() {
        mContext = getContext();
        defaultAuthor = getString(R.string.default_author);

        mAquery = new AQuery(mContext);

        if (isAdded()) {
            // With this preference on, the summary and the three title views become selectable so
            // their text can be copied. With it off or missing, they keep their layout settings.
            if (PreferencesManager.getBoolean("com.sytenex.mas24.config_select_news_text_key", false)) {
                mSummaryText.setEnabled(true);
                mSummaryText.setTextIsSelectable(true);
                mSummaryText.setFocusable(true);
                mSummaryText.setLongClickable(true);

                mTitleText.setEnabled(true);
                mTitleText.setTextIsSelectable(true);
                mTitleText.setFocusable(true);
                mTitleText.setLongClickable(true);

                mLongTitleText.setEnabled(true);
                mLongTitleText.setTextIsSelectable(true);
                mLongTitleText.setFocusable(true);
                mLongTitleText.setLongClickable(true);

                mShortTitleText.setEnabled(true);
                mShortTitleText.setTextIsSelectable(true);
                mShortTitleText.setFocusable(true);
                mShortTitleText.setLongClickable(true);
            }

            // Content is filled only while the fragment is attached to an activity.
            setContentDetail();
        }
    }

    /* Carga el contenido y las imagenes con una petición sencilla */
    public void setContentDetail() {
        // Any exception stops the remaining steps, including the related-news request at the end.
        try {
            // Stays null when there is no main item, and getRelatedNews is then called with null.
            String idItem = null;
            if (mRtveJsonItem != null) {
                String auxContentType = mRtveJsonItem.getContentType();
                idItem = mRtveJsonItem.getId();
                String auxLongTitle = "";
                String auxShortTitle = mRtveJsonItem.getShortTitle();
                detailTitle = mRtveJsonItem.getTitle();
                String auxSummary = mRtveJsonItem.getSummary();
                String auxAuthorPhotoUrl = null;
                String auxAuthor = defaultAuthor;

                // The photo comes from the sign whatever its name fields hold. The author text
                // prefers name, then firma, then defaultAuthor.
                if (mRtveJsonItem.getSign() != null) {
                    auxAuthorPhotoUrl = mRtveJsonItem.getSign().getPhoto();
                    if (mRtveJsonItem.getSign().getName() != null) {
                        auxAuthor = mRtveJsonItem.getSign().getName();
                    } else if (mRtveJsonItem.getSign().getFirma() != null) {
                        auxAuthor = mRtveJsonItem.getSign().getFirma();
                    }
                }


                // -1 marks "no date". A timestamp of 0 is treated the same, so the date line shows
                // the current day.
                long auxDate = -1;
                if (0 != mRtveJsonItem.getPublicationDateTimestamp()) {
                    auxDate = mRtveJsonItem.getPublicationDateTimestamp();
                }

                // The body prefers the full text and falls back to the description.
                String auxNewsContent = null;
                if (mRtveJsonItem.getText() != null) {
                    auxNewsContent = mRtveJsonItem.getText();
                } else {
                    auxNewsContent = mRtveJsonItem.getDescription();
                }

                // "noticia" must match exactly, while "video" and "audio" ignore case. For video
                // and audio items, the short title and summary are nulled so the setters below
                // hide them.
                if (auxContentType != null && !auxContentType.isEmpty()) {
                    if (auxContentType.equals("noticia")) {
                        auxLongTitle = mRtveJsonItem.getMultimediaDestacadoFoot();
                        auxShortTitle = mRtveJsonItem.getAntetitle();
                        // A related item without a type is ignored: no play button is shown and
                        // the news keeps its own header image.
                        if (mRelatedItem != null && mRelatedItem.getContentType() != null) {
                            mMultimediaContentType = mRelatedItem.getContentType();
                            mMultimediaIdentifier = mRelatedItem.getId();
                            if (mMultimediaContentType.equalsIgnoreCase("audio")) {
                                mAquery.id(mAudioPlayButton).visible();
                                mAquery.id(mMultimediaIcon).visible();
                            } else if (mMultimediaContentType.equalsIgnoreCase("video")) {
                                mAquery.id(mVideoPlayButton).visible();
                                mAquery.id(mMultimediaIcon).visible();
                            }
                        }
                    } else if (auxContentType.equalsIgnoreCase("video")) {
                        mMultimediaContentType = mRtveJsonItem.getContentType();
                        mMultimediaIdentifier = mRtveJsonItem.getId();
                        mAquery.id(mVideoPlayButton).visible();
                        mAquery.id(mMultimediaIcon).visible();
                        auxShortTitle = null;
                        auxSummary = null;
                    } else if (auxContentType.equalsIgnoreCase("audio")) {
                        mMultimediaContentType = mRtveJsonItem.getContentType();
                        mMultimediaIdentifier = mRtveJsonItem.getId();
                        mAquery.id(mAudioPlayButton).visible();
                        mAquery.id(mMultimediaIcon).visible();
                        auxShortTitle = null;
                        auxSummary = null;
                    }
                }

                // For example, a news item "A" with a related video "B" gives "B" and "video", so
                // the header shows B's video image. Without a related item it gives "A" and
                // "noticia".
                String identifier = mMultimediaIdentifier != null ? mMultimediaIdentifier : idItem;
                String mcontentType = mMultimediaContentType != null ? mMultimediaContentType : auxContentType;
                setImageHeader(identifier, mcontentType);

                // Non-news items keep "" here, so the long title view shows empty text rather than
                // being hidden.
                mAquery.id(mLongTitleText).text(auxLongTitle);
                setShortTitleText(auxShortTitle);
                setTitleText(detailTitle);
                StatsManagerUtils.sendScreenView(mContext, detailTitle, mRtveJsonItem);
                setSummaryText(auxSummary);
                mAquery.id(mAuthorText).text(auxAuthor);

                if (auxAuthorPhotoUrl != null) {
                    mImgAutorDetalle.setVisibility(View.VISIBLE);
                    InfGlide.with(FragmentDetail.this).load(auxAuthorPhotoUrl).into(mImgAutorDetalle);
                } else {
                    mImgAutorDetalle.setVisibility(View.GONE);
                }

                // Joda reads the timestamp as milliseconds since the epoch. The month abbreviation
                // comes from the default locale and is then upper-cased.
                DateTime fecha = -1 != auxDate ? new DateTime(auxDate) : DateTime.now();
                String date = fecha.toString("dd MMM yyyy").toUpperCase();
                mAquery.id(mDateText).text(date);


                // The body view is filled only when there is content and the view exists.
                if (auxNewsContent != null && mDetalleRecyclerView != null) {
                    mDetalleRecyclerView.setContenido(auxNewsContent, detailTitle);
                }

            }

            getRelatedNews(idItem);
        } catch (Exception ignored) {
        }
    }

    /**
     * The result of Calls.getRelatedNewsRtveJson is passed straight on, so the list is built only
     * after that call returns.
     */
    public void getRelatedNews(String id) {
        RtveJson rtveJson = Calls.getRelatedNewsRtveJson(id);
        postGetRelatedNews(rtveJson);
    }

    public void postGetRelatedNews(RtveJson rtveJson) {
        try {
            // The list is shown only when the page has at least one item and both views exist. Any
            // other case hides the section.
            if (rtveJson != null && rtveJson.getPage() != null && rtveJson.getPage().getItems() != null
                    && !rtveJson.getPage().getItems().isEmpty() && mRelatedNewsLayout != null && mRelatedNewsRecycler != null) {
                // Each call installs a new horizontal layout manager and a new adapter, replacing
                // any earlier list.
                mRelatedNewsRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                mRelatedNewsRecycler.setAdapter(new RelatedNewsAdapter(mContext, rtveJson.getPage().getItems()));
                mRelatedNewsLayout.setVisibility(View.VISIBLE);
            } else {
                if (mRelatedNewsLayout != null) {
                    mRelatedNewsLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public void setSummaryText(String summary) {
        if (mSummaryText != null && mContext != null) {
            // A null summary hides the view. An empty one keeps it visible with no text. List
            // items are flattened before HTML parsing: "<li>A</li><li>B</li>" becomes "A<br /><br
            // />B<br /><br />", so each entry ends with a blank line. Tabs are dropped.
            mAquery.id(mSummaryText).visibility(summary != null ? View.VISIBLE : View.GONE).text(
                    summary != null && !summary.isEmpty() ?
                            Html.fromHtml(summary.
                                    replaceAll("<li>", "").replaceAll("</li>", "<br /><br />").replaceAll("\t", "")) : ""
            );

            // Set whether or not the summary is visible.
            mSummaryText.setMovementMethod(new MovementCheckUtils(mContext));
        }
    }

    public void setShortTitleText(String shortTitleText) {
        // A null title hides the view, while an empty string keeps it visible and blank.
        // setTitleText follows the same rule.
        mAquery.id(mShortTitleText).visibility(shortTitleText != null ? View.VISIBLE : View.GONE).text(shortTitleText);
    }

    public void setTitleText(String titleText) {
        mAquery.id(mTitleText).visibility(titleText != null ? View.VISIBLE : View.GONE).text(titleText);
    }

    /**
     * A related item with a content type takes precedence over the stored type. The audio path
     * casts mContext to DetailScreen, so this only works when hosted by that screen. The cast flag
     * is true only when getCasty() exists and is connected.
     */
    public void onMultimediaButtonClick(View v) {
        FragmentActivity activity = getActivity();
        if (mRelatedItem != null && mRelatedItem.getContentType() != null) {
            // The switch matches lowercase "video" and "audio" exactly. Any other value does
            // nothing.
            switch (mRelatedItem.getContentType()) {
                case "video":
                    MultimediaLauncherUtils.launchVodVideo(activity, mRelatedItem, true);
                    break;
                case "audio":
                    ZtnerUtils.getInstance(mContext, (DetailScreen) mContext).resolveAudioUrl(mContext, mRelatedItem, ((DetailScreen) mContext).getCasty() != null && ((DetailScreen) mContext).getCasty().isConnected());
                    break;
            }
        } else if (mMultimediaContentType != null) {
            switch (mMultimediaContentType) {
                case "video":
                    // Reached when mRelatedItem is null or has no type. It plays mRelatedItem if
                    // one exists, otherwise the main item.
                    MultimediaLauncherUtils.launchVodVideo(activity, mRelatedItem != null ? mRelatedItem : mRtveJsonItem, true);
                    break;
                case "audio":
                    ZtnerUtils.getInstance(mContext, (DetailScreen) mContext)
                            .resolveAudioUrl(mContext, mRelatedItem != null ? mRelatedItem : mRtveJsonItem, ((DetailScreen) mContext).getCasty() != null && ((DetailScreen) mContext).getCasty().isConnected());
                    break;
            }
        }
    }

    public void clickShare() {
        checkExternalStoragePermissionsAndShare();
    }

    private void checkExternalStoragePermissionsAndShare() {
        // From API 23 on, both storage permissions must already be granted to share at once.
        // Otherwise both are requested and sharing resumes in onRequestPermissionsResult. Older
        // versions share directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                shareItem();
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_CODE_REQUEST);
            }
        } else {
            shareItem();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == EXTERNAL_STORAGE_CODE_REQUEST) {
            // grantResults follows the order of the request, so index 0 is WRITE_EXTERNAL_STORAGE.
            // If it is denied, nothing is shared.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareItem();
            }
        }
    }

    private void shareItem() {
        // Always shares the main item, even when a related item is playing.
        ShareUtils.shareMediaItem(mContext, mRtveJsonItem);
    }

    public void setImageHeader(final String id, final String cType) {
        // Without an id or a type, the header shows the placeholder immediately.
        if (id != null && cType != null && mImage != null) {
            // Posting defers the work until after layout, so getWidth and getHeight return the
            // measured size instead of 0.
            mImage.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the field may have changed before the posted task
                    // runs.
                    if (mImage != null) {
                        String imgUrl;
                        if (cType.equalsIgnoreCase("noticia")) {
                            imgUrl = ImageUtils.getNoticiaImageUrlResizer(id, mImage.getWidth(), mImage.getHeight());
                        } else if (cType.equalsIgnoreCase("imagen")) {
                            imgUrl = ImageUtils.getImageUrlResizer(id, mImage.getWidth(), mImage.getHeight());
                        } else if (cType.equalsIgnoreCase("video")) {
                            imgUrl = ImageUtils.getVideoImageUrlResizer(id, mImage.getWidth(), mImage.getHeight());
                        } else {
                            // Any type other than noticia, imagen or video, including "audio",
                            // uses the audio resizer.
                            imgUrl = ImageUtils.getAudioImageUrlResizer(id, mImage.getWidth(), mImage.getHeight());
                        }
                        // If the resized image fails to load, the placeholder is shown instead.
                        InfGlide.with(FragmentDetail.this).load(imgUrl).error(R.drawable.placeholder).into(mImage);
                    }
                }
            });
        } else if (mImage != null) {
            InfGlide.with(FragmentDetail.this).load(R.drawable.placeholder).into(mImage);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
