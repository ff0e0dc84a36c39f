/*
 * Shows a news body as HTML in a WebView. Unless the user has turned on the news-text-selection
 * preference, it blocks long presses so the text cannot be selected.
 */
package com.sytenex.mas24.Views.Detalle;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenex.mas24.R;
import com.sytenex.mas24.Storage.PreferencesManager;

public class ViewHolderTexto extends RecyclerView.ViewHolder
{
    WebView mText;


    public ViewHolderTexto(View inflatedView)
    {
        super(inflatedView);
        mText = (WebView) inflatedView.findViewById(R.id.tv_texto_detalle);
    }


    public void setTexto(@NonNull final String texto, @NonNull final Context context)
    {
        if (texto != null && !texto.isEmpty())
            mText.loadDataWithBaseURL(null, texto.replace("<p>", "").replace("</p>", ""), "text/html", "utf-8", null);
        if (!PreferencesManager.getBoolean("com.sytenex.mas24.config_select_news_text_key", false))
        {
            // Returning true consumes the long press. Turning off long-clickable and haptic
            // feedback stops the selection start and its vibration.
            mText.setOnLongClickListener(view -> {
                return true;
            });
            mText.setLongClickable(false);
            mText.setHapticFeedbackEnabled(false);
        }
    }
}
