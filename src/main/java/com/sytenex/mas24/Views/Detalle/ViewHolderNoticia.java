/*
 * Shows a related-news card inside a detail screen. setNoticia resets the row and fetches the news
 * item by id in the background. onNoticiaReceived then fills one of four layouts, chosen by
 * whether an image is wanted and by left or right alignment. The holder serves as both the fetch
 * listener and the click listener. The fetched Item is stored as the root view's tag, and a tap on
 * the root opens it through DetailScreen.loadDetailPage. Exceptions in binding, fetching and
 * filling are caught and ignored, which leaves the row blank or partly filled.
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
import com.sytenex.mas24.Interfaces.OnNoticiaReceivedListener;
import com.sytenex.mas24.Network.Calls;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.ParseObjects.RtveJson.RtveJson;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Screen.DetailScreen;
import com.sytenex.mas24.Utils.ImageUtils;

public class ViewHolderNoticia extends RecyclerView.ViewHolder implements OnNoticiaReceivedListener, View.OnClickListener
{
    /**
     * Context of the last bind. It is used for strings and image loading, and onClick casts it to
     * DetailScreen.
     */
    @Nullable private Context mContext;
    /**
     * The fetch started by the latest bind; onPostExecute compares itself with this field to
     * discard results from earlier binds.
     */
    @Nullable private AsyncTask<Void, Void, RtveJson> mTask;

    @Nullable private View mRoot;
    @Nullable private View mProgress;

    /**
     * Four layout groups: image left, image right, text left and text right. Every bind hides all
     * four, and a received item shows at most one of them.
     */
    @Nullable private View mImageLeftCase;
    @Nullable private TextView mImageLeftCaseText;
    @Nullable private TextView mImageLeftCaseSign;
    @Nullable private ImageView mImageLeftCaseImg;

    @Nullable private View mImageRightCase;
    @Nullable private TextView mImageRightCaseText;
    @Nullable private TextView mImageRightCaseSign;
    @Nullable private ImageView mImageRightCaseImg;

    @Nullable private View mTextLeftCase;
    @Nullable private TextView mTextLeftCaseText;
    @Nullable private TextView mTextLeftCaseSign;

    @Nullable private View mTextRightCase;
    @Nullable private TextView mTextRightCaseText;
    @Nullable private TextView mTextRightCaseSign;


    public ViewHolderNoticia(View inflatedView)
    {
        super(inflatedView);
        mRoot = inflatedView.findViewById(R.id.root);
        mProgress = inflatedView.findViewById(R.id.progress);
        mImageLeftCase = inflatedView.findViewById(R.id.image_left_case);
        mImageLeftCaseText = inflatedView.findViewById(R.id.image_left_case_text);
        mImageLeftCaseSign = inflatedView.findViewById(R.id.image_left_case_sign);
        mImageLeftCaseImg = inflatedView.findViewById(R.id.image_left_case_img);
        mImageRightCase = inflatedView.findViewById(R.id.image_right_case);
        mImageRightCaseText = inflatedView.findViewById(R.id.image_right_case_text);
        mImageRightCaseSign = inflatedView.findViewById(R.id.image_right_case_sign);
        mImageRightCaseImg = inflatedView.findViewById(R.id.image_right_case_img);
        mTextLeftCase = inflatedView.findViewById(R.id.text_left_case);
        mTextLeftCaseText = inflatedView.findViewById(R.id.text_left_case_text);
        mTextLeftCaseSign = inflatedView.findViewById(R.id.text_left_case_sign);
        mTextRightCase = inflatedView.findViewById(R.id.text_right_case);
        mTextRightCaseText = inflatedView.findViewById(R.id.text_right_case_text);
        mTextRightCaseSign = inflatedView.findViewById(R.id.text_right_case_sign);
    }


    public void setNoticia(@NonNull final Context context, @NonNull final NoticiaDetalleObj noticiaDetalleObj)
    {
        try
        {
            mContext = context;
            // Clearing mTask first means a fetch still running for a previous bind fails the mTask
            // != this check and is discarded, even when this bind starts no new fetch.
            mTask = null;
            // A null tag makes onClick ignore taps until a news item has arrived for this bind.
            mRoot.setTag(null);
            mRoot.setOnClickListener(this);
            // The spinner stays hidden unless a fetch actually starts; onPreExecute shows it.
            mProgress.setVisibility(View.GONE);
            mImageLeftCase.setVisibility(View.GONE);
            mImageRightCase.setVisibility(View.GONE);
            mTextLeftCase.setVisibility(View.GONE);
            mTextRightCase.setVisibility(View.GONE);
            // A missing or empty id leaves the row with every layout hidden.
            if (context != null && noticiaDetalleObj != null && noticiaDetalleObj.getId() != null && !noticiaDetalleObj.getId().isEmpty())
                getNoticia(noticiaDetalleObj.getId(), this, noticiaDetalleObj);
        }
        catch (Exception e) { }
    }


    /**
     * Carga una noticia
     * @param idNoticia
     * @param listener
     */
    private void getNoticia(@NonNull final String idNoticia, @NonNull final OnNoticiaReceivedListener listener, @NonNull final NoticiaDetalleObj noticiaDetalleObj)
    {
        // Fetches the news with content type "noticia" on the default AsyncTask executor, showing
        // the progress view meanwhile. The result, which may be null, goes to the listener on the
        // main thread unless the holder has been bound again meanwhile.
        try
        {
            // mTask is assigned before execute runs, so onPostExecute later sees itself as the
            // current task.
            mTask = new AsyncTask<Void, Void, RtveJson>()
            {
                @Override protected void onPreExecute()
                {
                    try
                    {
                        // onPreExecute runs on the main thread before the background call, so the
                        // spinner shows as soon as the fetch is queued.
                        mProgress.setVisibility(View.VISIBLE);
                    }
                    catch (Exception e) { }
                }

                @Override protected RtveJson doInBackground(Void... params)
                {
                    return Calls.getRtveJson(idNoticia, "noticia");
                }

                @Override protected void onPostExecute(RtveJson rtveJson)
                {
                    try
                    {
                        // A later bind has replaced or cleared mTask, so this result belongs to an
                        // older id and is dropped, and the spinner is left to the newer bind.
                        if (mTask != this)
                            return;
                        mProgress.setVisibility(View.GONE);
                        // setNoticia passes the holder itself as the listener, so this call
                        // reaches onNoticiaReceived below with the result, which may be null.
                        listener.onNoticiaReceived(rtveJson, noticiaDetalleObj);
                    }
                    catch (Exception e) { }
                }
            }.execute();
        }
        catch (Exception e) { }
    }


    @Override public void onNoticiaReceived(@Nullable RtveJson rtveJson, NoticiaDetalleObj noticiaDetalleObj)
    {
        try
        {
            // hasItems guards the get(0) below. A null result or an empty page leaves every layout
            // hidden.
            if (rtveJson != null && rtveJson.hasItems() && noticiaDetalleObj != null)
            {
                Item item = rtveJson.getPage().getItems().get(0);
                // The tag is what makes the card clickable; only the first item of the page is
                // used.
                mRoot.setTag(item);
                // Con imagen
                if (noticiaDetalleObj.isPutImage())
                {
                    // The alignment must be exactly "L" or "R". Any other value shows no layout,
                    // although the item is stored and the root stays clickable.
                    if ("L".equals(noticiaDetalleObj.getAlign()))
                    {
                        mImageLeftCase.setVisibility(View.VISIBLE);
                        mImageLeftCaseText.setText(item.getTitle() != null ? item.getTitle() : "");
                        if (noticiaDetalleObj.isPutFirma())
                        {
                            mImageLeftCaseSign.setVisibility(View.VISIBLE);
                            // The signature falls back in order: the sign's name, then its firma,
                            // then the default author string. For example, a null name and a firma
                            // of X shows X.
                            mImageLeftCaseSign.setText(item.getSign().getName() != null ? item.getSign().getName() : (item.getSign().getFirma() != null) ? item.getSign().getFirma() : mContext.getString(R.string.default_author));
                        }
                        else
                            mImageLeftCaseSign.setVisibility(View.GONE);
                        // The item's SEO image URL is preferred. Without it, a resized URL is
                        // built from the item id.
                        InfGlide.with(mContext).load((item.getImageSEO() != null) ? item.getImageSEO() : ImageUtils.getNoticiaImageUrlResizer(item.getId())).into(mImageLeftCaseImg);
                    }
                    else if ("R".equals(noticiaDetalleObj.getAlign()))
                    {
                        mImageRightCase.setVisibility(View.VISIBLE);
                        mImageRightCaseText.setText(item.getTitle() != null ? item.getTitle() : "");
                        if (noticiaDetalleObj.isPutFirma())
                        {
                            mImageRightCaseSign.setVisibility(View.VISIBLE);
                            mImageRightCaseSign.setText(item.getSign().getName() != null ? item.getSign().getName() : (item.getSign().getFirma() != null) ? item.getSign().getFirma() : mContext.getString(R.string.default_author));
                        }
                        else
                            mImageRightCaseSign.setVisibility(View.GONE);
                        // Same as the left case, but filling the right-aligned image layout.
                        InfGlide.with(mContext).load((item.getImageSEO() != null) ? item.getImageSEO() : ImageUtils.getNoticiaImageUrlResizer(item.getId())).into(mImageRightCaseImg);
                    }
                }
                // Sin imagen
                else
                {
                    if ("L".equals(noticiaDetalleObj.getAlign()))
                    {
                        // The text-only layouts mirror the image ones and load no picture.
                        mTextLeftCase.setVisibility(View.VISIBLE);
                        mTextLeftCaseText.setText(item.getTitle() != null ? item.getTitle() : "");
                        if (noticiaDetalleObj.isPutFirma())
                        {
                            mTextLeftCaseSign.setVisibility(View.VISIBLE);
                            mTextLeftCaseSign.setText(item.getSign().getName() != null ? item.getSign().getName() : (item.getSign().getFirma() != null) ? item.getSign().getFirma() : mContext.getString(R.string.default_author));
                        }
                        else
                            mTextLeftCaseSign.setVisibility(View.GONE);
                    }
                    else if ("R".equals(noticiaDetalleObj.getAlign()))
                    {
                        mTextRightCase.setVisibility(View.VISIBLE);
                        mTextRightCaseText.setText(item.getTitle() != null ? item.getTitle() : "");
                        if (noticiaDetalleObj.isPutFirma())
                        {
                            mTextRightCaseSign.setVisibility(View.VISIBLE);
                            mTextRightCaseSign.setText(item.getSign().getName() != null ? item.getSign().getName() : (item.getSign().getFirma() != null) ? item.getSign().getFirma() : mContext.getString(R.string.default_author));
                        }
                        else
                            mTextRightCaseSign.setVisibility(View.GONE);
                    }
                }
            }
        }
        catch (Exception e) {}
    }


    @Override public void onClick(View view)
    {
        // Acts only on a view tagged with an Item, which is the root once a news item has arrived
        // for the current bind.
        if (view != null && view.getTag() != null && view.getTag() instanceof Item)
        {
            // Opens the tapped news item by its id and content type; the three boolean flags are
            // always passed as false.
            Item item = (Item) view.getTag();
            ((DetailScreen)mContext).loadDetailPage(item.getId(), item.getContentType(), false, false, false);
        }
    }
}
