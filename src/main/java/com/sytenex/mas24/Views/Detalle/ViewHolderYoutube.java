/*
 * Shows an embedded video inside a WebView by wrapping the given URL in a full-size iframe page
 * and loading it as inline HTML.
 */
package com.sytenex.mas24.Views.Detalle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.sytenex.mas24.R;

public class ViewHolderYoutube extends RecyclerView.ViewHolder {

    private WebView mWebView;

    public ViewHolderYoutube(View itemView) {
        super(itemView);
        mWebView = (WebView) itemView.findViewById(R.id.webView);
    }

    public void setYoutubeVideo(String youtubeUrl,Context context){
        if(youtubeUrl !=null && context != null && mWebView != null){
            String mimeType 		= "text/html; charset=UTF-8";
            // The URL is HTML-encoded because it sits inside a single-quoted src attribute, where
            // a raw quote or ampersand would break the markup.
            String html 			= "<html><body style='margin:0;padding:0;'>" +
                    "<iframe allowtransparency='true' frameborder='0' scrolling='no' " +
                    "height='100%' width='100%' src='"	+
                    TextUtils.htmlEncode(youtubeUrl)		+
                    "'></iframe>" +
                    "</body></html>";

            // With a WebViewClient set, pages opened from the iframe load inside this WebView
            // instead of being handed to another app.
            mWebView.setWebViewClient(new WebViewClient());
            // Lets scripts in the embedded page run inside the WebView.
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.loadData (html, mimeType, null);

        }
    }
}
