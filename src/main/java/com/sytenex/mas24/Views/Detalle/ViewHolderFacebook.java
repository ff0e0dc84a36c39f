/*
 * Shows an embedded Facebook video by wrapping the given source URL in a full-size iframe page
 * loaded into a WebView.
 */
package com.sytenex.mas24.Views.Detalle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenex.mas24.R;

/**
 * Clase view holder para un video de facebook
 */
public class ViewHolderFacebook extends RecyclerView.ViewHolder
{
    @Nullable
    private WebView mWebView;


    public ViewHolderFacebook(View inflatedView)
    {
        super(inflatedView);
        mWebView = inflatedView.findViewById(R.id.webView);
    }


    /**
     * Pone el video de facebook en la vista
     * @param src
     */
    public void setFacebookVideo(@NonNull final String src, @NonNull final Context context)
    {
        if (src != null && context != null && mWebView != null )
        {
            // htmlEncode escapes quotes and angle brackets, so the URL stays inside the
            // single-quoted src attribute. The body has zero margin and padding so that the iframe
            // fills the WebView.
            String html = "<html><body style='margin:0;padding:0;'><iframe allowtransparency='true' frameborder='0' scrolling='no' height='100%' width='100%' src='" + TextUtils.htmlEncode(src) + "'></iframe></body></html>";
            // A plain WebViewClient keeps navigation inside this WebView instead of handing URLs
            // to another app.
            mWebView.setWebViewClient(new WebViewClient());
            // JavaScript is enabled so the embedded player page can run.
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.loadData(html, "text/html; charset=UTF-8", null);
        }
    }
}
