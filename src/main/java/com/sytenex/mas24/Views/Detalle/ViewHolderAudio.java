/*
 * Binds an audio item to a list row: it shows the item's title, loads its artwork sized to the
 * image view, and on a tap of the play control asks ZtnerUtils to resolve the audio URL. setAudio
 * stores the context and item that onClick reads later, so a tap before the first bind does
 * nothing.
 */
package com.sytenex.mas24.Views.Detalle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenex.mas24.InfGlide;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Screen.DetailScreen;
import com.sytenex.mas24.Screen.PlayerCore.ZtnerUtils;
import com.sytenex.mas24.Storage.Constants;
import com.sytenex.mas24.Utils.ImageUtils;

/**
 * Clase view holder para un audio
 */
public class ViewHolderAudio extends RecyclerView.ViewHolder implements View.OnClickListener
{
    @Nullable
    private Context mContext;
    @Nullable
    private Item mItem;
    @Nullable
    private TextView mTitle;
    @Nullable
    private ImageView mImage;
    @Nullable
    private View mPlay;


    public ViewHolderAudio(View inflatedView)
    {
        super(inflatedView);
        mTitle = inflatedView.findViewById(R.id.title);
        mImage = inflatedView.findViewById(R.id.image);
        mPlay = inflatedView.findViewById(R.id.play);
        // The holder itself handles play taps. The views are looked up once here and reused on
        // every bind.
        mPlay.setOnClickListener(this);
    }


    /**
     * Pone el audio en la vista
     * @param context
     * @param item
     */
    public void setAudio(@NonNull final Context context, @NonNull final Item item)
    {
        // These fields are stored before the null check, so onClick always acts on the most recent
        // bind.
        mItem = item;
        mContext = context;
        if (item != null && context != null)
        {
            if (mTitle != null)
                mTitle.setText((mItem.getTitle() != null) ? mItem.getTitle() : "");
            if (mImage != null && mItem.getId() != null)
                mImage.post(new Runnable()
                {
                    @Override public void run()
                    {
                        // The Runnable reads mItem and mContext when it runs, not when it was
                        // posted, so after a quick rebind it loads the newest item's image. On
                        // failure the placeholder drawable is shown.
                        InfGlide.with(mContext).load(ImageUtils.getAudioImageUrlResizer(mItem.getId(), mImage.getWidth(), mImage.getHeight())).error(R.drawable.placeholder).into(mImage);
                    }
                });
        }
    }


    @Override public void onClick(View v)
    {
        if (mContext != null && mItem != null)
        {
            // Only a DetailScreen host can start playback; taps under any other context are
            // ignored.
            if (mContext instanceof  DetailScreen)
            {
                if(Constants.LAST_PLAYER_CORE_ACTIVITY_OPEN != null)
                {
                    // A player activity that is still open is finalized before the new audio is
                    // resolved.
                    Constants.LAST_PLAYER_CORE_ACTIVITY_OPEN.finalizePlayer();
                }
                // The last argument is true only when getCasty() is non-null and reports a
                // connection.
                ZtnerUtils.getInstance(mContext, (DetailScreen) mContext).resolveAudioUrl(mContext, mItem, ((DetailScreen)mContext).getCasty() != null && ((DetailScreen)mContext).getCasty().isConnected());
            }
        }
    }
}
