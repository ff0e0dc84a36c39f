/*
 * Shows the single web page at mWebUrl in a WebView, with a progress bar visible while each page
 * loads.
 */
package com.sytenex.mas24.Fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

public class FragmentWeb extends Fragment {
	
	public static final String KEY_WEB_URL = "com.sytenex.mastdp.KEY_WEB_URL";
	
	public String mWebUrl;
	
    public WebView mWebView;
	
    public ProgressBar mProgressBar;
	
	public void afterViews() {
		
		mWebView.setFocusable(true);
		mWebView.setFocusableInTouchMode(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        
        mWebView.setWebViewClient(new WebViewClient(){
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The bar may be null, so each callback checks it before changing its visibility.
				if (mProgressBar != null) {
					mProgressBar.setVisibility(View.VISIBLE);
				}
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				if (mProgressBar != null) {
					mProgressBar.setVisibility(View.GONE);
				}
				super.onPageFinished(view, url);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets this WebView load every link itself.
				return false;
			}
		});
        
        // With no URL set, the WebView stays empty.
        if (mWebUrl != null) {
        	mWebView.loadUrl(mWebUrl);
        }
        
        
	}
	
}
