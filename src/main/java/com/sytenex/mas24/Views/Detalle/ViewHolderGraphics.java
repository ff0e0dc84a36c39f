package com.sytenex.mas24.Views.Detalle;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenex.mas24.R;

/**
 * Clase view holder para un graphic
 */
public class ViewHolderGraphics extends RecyclerView.ViewHolder
{
    @Nullable
    private WebView mWebView;


    public ViewHolderGraphics(View inflatedView)
    {
        super(inflatedView);
        mWebView = inflatedView.findViewById(R.id.webView);
    }


    /**
     * Pone el contenido html en la vista
     * @param src
     */
    public void setData(@NonNull final String src)
    {
        // src is markup placed directly into the body, with margins removed so it fills the view.
        // JavaScript is enabled so scripts in it run.
        if (src != null  && mWebView != null )
        {
            String html = "<html><body style='margin:0;padding:0;'>"+src+"</body></html>";
            mWebView.setWebViewClient(new WebViewClient());
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.loadData(html, "text/html; charset=UTF-8", null);
        }
    }
}
