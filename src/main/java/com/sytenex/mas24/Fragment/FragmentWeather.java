package com.sytenex.mas24.Fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.sytenex.mas24.Storage.Constants;
import com.sytenex.mas24.Storage.PreferencesManager;
import com.sytenex.mas24.Utils.StatsManagerUtils;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * Fragment that contains the webview to show the information about weather
 *
 */
public class FragmentWeather extends Fragment {

    public String mTitleScreen;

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
                // The bar is set to null when the view is destroyed, so page callbacks that arrive
                // later skip it.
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

                // Read again on each navigation, so the value reflects the latest toggle.
                String oldId = PreferencesManager.getString("com.sytenex.mas24.key_city_fav", null);

                // For a city link the tapped id is compared with the stored one: with "1234"
                // stored, tapping city 1234 removes the key and tapping city 5678 stores 5678;
                // returning true keeps the WebView on the current page.
                if (url.contains(".shtml?comunidadId=")) {
                    String cityId = getIdCityFromUrl(url);
                    // A null id falls through to return false, so the WebView loads the link
                    // normally.
                    if (cityId != null) {
                        if (oldId != null && oldId.equals(cityId)) {
                            PreferencesManager.removeKey("com.sytenex.mas24.key_city_fav");
                        } else {
                            PreferencesManager.setString("com.sytenex.mas24.key_city_fav", cityId);
                        }
                        return true;
                    }
                } else {
                    // Other links are reloaded with the favorite appended, e.g. "page?a=1" becomes
                    // "page?a=1&idFavorita=1234"; without a favorite the WebView follows them
                    // unchanged.
                    if (oldId != null) {
                        view.loadUrl(url + "&idFavorita=" + oldId);
                        return true;
                    }
                }
                return false;
            }

        });

        String oldId = PreferencesManager.getString("com.sytenex.mas24.key_city_fav", null);

        // {0} is filled with the value that COMMUNITIES_KEYS maps from the stored community
        // setting.
        MessageFormat formatter = new MessageFormat("http://www.rtve.es/components/tiempo/webview/main.shtml?comunidadId={0}");

        // Detect user communitie ID
        if (PreferencesManager.getString("com.sytenex.mas24.config_weather_communitie_id", null) != null) {
            // With a favorite city, "&locale=<language>&idCiudad=<id>" is appended after the
            // formatted URL.
            if (oldId == null) {
                mWebView.loadUrl(formatter.format(
                        new Object[]{Constants.COMMUNITIES_KEYS.get(
                                PreferencesManager.getString("com.sytenex.mas24.config_weather_communitie_id", null))}));
            } else {
                // Example: with default language "es" and favorite "1234" the formatted URL gains
                // "&locale=es&idCiudad=1234".
                mWebView.loadUrl(formatter.format(
                        new Object[]{Constants.COMMUNITIES_KEYS.get(
                                PreferencesManager.getString("com.sytenex.mas24.config_weather_communitie_id", null))})
                        + "&" + "locale"
                        + "=" + Locale.getDefault().getLanguage()
                        + "&" + "idCiudad" + "=" + oldId);
            }
        } else {
            if (oldId == null) {
                mWebView.loadUrl(formatter.format(
                        new Object[]{Constants.COMMUNITIES_KEYS.get("Andaluc\u00eda")}));
            } else {
                mWebView.loadUrl(formatter.format(
                        new Object[]{Constants.COMMUNITIES_KEYS.get("Andaluc\u00eda")})
                        + "&" + "locale"
                        + "=" + Locale.getDefault().getLanguage()
                        + "&" + "idCiudad" + "=" + oldId);
            }
        }

        // Enviar la vista de pantalla a las estadísticas
        StatsManagerUtils.sendScreenView(getContext(), mTitleScreen, null);
    }

    /**
     * Takes the last "/" segment and cuts it at the first dot, e.g. "a/b/1234.shtml?comunidadId=7"
     * gives "1234"; any exception yields null.
     */
    private String getIdCityFromUrl(String url) {
        try {
            String[] split = url.split("/");
            return split[split.length - 1].split("\\.")[0];
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
