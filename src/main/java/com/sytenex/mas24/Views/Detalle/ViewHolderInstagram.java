/*
 * Embeds an Instagram post in a WebView. It builds an iframe that points at the post's embed page
 * from its identifier, with JavaScript on, and a custom client opens followed links in a custom
 * tab.
 */
package com.sytenex.mas24.Views.Detalle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenex.mas24.R;
import com.sytenex.mas24.Utils.CustomTabsUtils;

/**
 * Clase view holder para una publicacion de instagram
 */
public class ViewHolderInstagram extends RecyclerView.ViewHolder
{
    @Nullable
    private WebView mWebView;


    public ViewHolderInstagram(View inflatedView)
    {
        super(inflatedView);
        mWebView = inflatedView.findViewById(R.id.instagram_web);
    }


    public void setInstagramIdentifier(@NonNull final String identifier, @NonNull final Context context)
    {
        if (identifier != null && context != null)
        {
            WebSettings setting = mWebView.getSettings();
            setting.setJavaScriptEnabled(true);
            mWebView.setWebViewClient(new InstagramWebViewClient());
            // The identifier is HTML-encoded and placed in the post path; for example, identifier
            // abc gives an src ending in /p/abc/embed/.
            String html = "<iframe allowtransparency='true' frameborder='0' scrolling='no' height='100%' width='100%' src='https://www.instagram.com/p/"+TextUtils.htmlEncode(identifier)+"/embed/'></iframe>";
            mWebView.loadData(html, "text/html; charset=UTF-8", null);
        }
    }


    private class InstagramWebViewClient extends WebViewClient
    {
        /**
         * Returning true after launching the custom tab stops the WebView from loading that URL
         * itself, so followed links open outside the list row.
         */
        @Override public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            CustomTabsUtils.launchCustomTabItem(view.getContext() , url);
            return true;
        }
    }
}
