/*
 * Shows one news article, read as a parcelable Item from the arguments, in a web view. On tablets
 * it also shows a list of further items taken from allNewsData. onViewCreated runs the setup in a
 * fixed order: the arguments are read before the page is loaded and before the screen view is
 * reported. The web view client keeps links on the article's host inside the view, swaps in a
 * retry panel when loading fails, and ends pull-to-refresh when a page finishes. Tapping a list
 * item either loads that article into the same web view or launches it elsewhere.
 */
package com.sytenex.mas24.ui.view.fragment.newsdetail

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sytenex.mas24.R
import com.sytenex.mas24.core.App
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.FragmentNewsDetailBinding
import com.sytenex.mas24.domain.enums.ApiContentType
import com.sytenex.mas24.domain.singleton.AdobeMobileSingleton
import com.sytenex.mas24.domain.singleton.AppPreferencesSingleton
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.launch
import com.sytenex.mas24.ext.orEmpty
import com.sytenex.mas24.ext.orFalse
import com.sytenex.mas24.ext.isTablet
import com.sytenex.mas24.ext.showNewShareIntent
import com.sytenex.mas24.ext.showShortToast
import com.sytenex.mas24.ui.commonadapter.content.ContentAdapter
import com.sytenex.mas24.ui.commonadapter.content.data.ContentAdapterData
import com.sytenex.mas24.ui.view.base.BaseCastActivity
import com.sytenex.mas24.ui.view.base.BaseFragment
import com.sytenex.mas24.ui.view.fragment.newsdetail.data.AllNewsData
import com.sytenex.mas24.ui.view.fragment.newsdetail.webView.WebAppInterface
import com.sytenex.mas24.util.NetworkUtil
import com.sytenex.mas24.util.NewsDetailWebViewUtil

class NewsDetailFragment : BaseFragment() {

    /**
     * Assigned in onCreateView. Every method here that touches it must run after that point.
     */
    private lateinit var binding: FragmentNewsDetailBinding

    /**
     * The article currently displayed. It starts from the arguments and is replaced when a list
     * item is opened in place.
     */
    private var myNews: Item? = null

    /**
     * Set from outside this class. While it is null, the side list stays hidden and gets no
     * adapter.
     */
    var allNewsData: AllNewsData? = null

    companion object {
        /**
         * The arguments key that configureArguments reads the Item from.
         */
        const val MY_NEWS_PARCELABLE_KEY =
            "com.sytenex.mas24.ui.view.fragment.newsdetail.news_detail_fragment_my_news_parcelable_key"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNewsDetailBinding.inflate(inflater, container, false).also {
            // fragmentContext is set here so that every setup step in onViewCreated can use it.
            fragmentContext = requireContext()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        checkVisibilityOfNewsRv()
        configureSwipeRlLayout()
        // This must come before configureMyNews and sendAdobeStats, because both of them read
        // myNews.
        configureArguments()
        configureClicks()
        configureMyNews()
        configureNewsRv()

        sendAdobeStats()
    }

    private fun configureSwipeRlLayout() {
        // A pull reloads the current page. The spinner is stopped in onPageFinished.
        binding.swipeRl.setOnRefreshListener {
            binding.webView.reload()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Checks again after a configuration change, so that rotating the device shows or hides
        // the side list.
        checkVisibilityOfNewsRv()
    }

    private fun checkVisibilityOfNewsRv() {
        try {
            // Configuration uses 1 for portrait. The list therefore shows only in other
            // orientations, and only once allNewsData is set.
            binding.newsRv.isVisible = resources.configuration.orientation != 1 && allNewsData != null
        } catch (e: Exception) {
        }
    }

    private fun configureClicks() {
        binding.backIcon.setOnClickListener {
            finalizeFragment()
        }
        binding.shareIcon.setOnClickListener {
            // Sharing does nothing when no article was passed.
            myNews?.let {
                fragmentContext.showNewShareIntent(it)
            }
        }
    }

    private fun configureArguments() {
        arguments?.let {
            // If the argument is missing, myNews stays null, no page loads and sharing is inert.
            myNews = BundleCompat.getParcelable(
                it,
                MY_NEWS_PARCELABLE_KEY,
                Item::class.java
            )
        }
    }

    private fun configureMyNews() {
        try {
            myNews?.let {
                // Items without an htmlUrl leave the web view as it was. This method is also
                // called again for items tapped in the side list.
                if (!it.htmlUrl.isNullOrEmpty()) {
                    binding.webView.apply {
                        isFocusable = true
                        isFocusableInTouchMode = true
                        settings.apply {
                            javaScriptEnabled = true
                            // Each load goes to the network instead of the cache.
                            cacheMode = WebSettings.LOAD_NO_CACHE
                            domStorageEnabled = true
                            setTextZoom(NewsDetailWebViewUtil.getTextZoom(fragmentContext))
                        }
                        scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
                        webViewClient = object : WebViewClient() {
                            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                                binding.webProgress.visibility = View.VISIBLE
                                super.onPageStarted(view, url, favicon)
                            }

                            override fun onPageFinished(view: WebView?, url: String?) {
                                binding.webProgress.visibility = View.GONE
                                binding.swipeRl.isRefreshing = false
                                super.onPageFinished(view, url)
                            }

                            @Deprecated(
                                "Deprecated in Java",
                                ReplaceWith(
                                    "super.onReceivedError(view, errorCode, description, failingUrl)",
                                    "android.webkit.WebViewClient"
                                )
                            )
                            override fun onReceivedError(
                                view: WebView?,
                                errorCode: Int,
                                description: String?,
                                failingUrl: String?
                            ) {
                                // A failed load hides the page and shows the no-content panel.
                                // Without connectivity it shows the no-internet text and wifi
                                // animation, otherwise the not-found text and search animation.
                                // Retry reverses this and reloads.
                                binding.webView.visibility = View.GONE
                                configNoContent(
                                    if (!NetworkUtil.checkInternet(fragmentContext)) {
                                        DataState.Error(
                                            R.string.no_internet_connection,
                                            R.raw.wifi_lottie
                                        )
                                    } else {
                                        DataState.Error(
                                            R.string.not_found_nothing_here,
                                            R.raw.lupa_lottie
                                        )
                                    }
                                ) {
                                    binding.noContent.visibility = View.GONE
                                    binding.webView.visibility = View.VISIBLE
                                    binding.webView.reload()
                                }

                                super.onReceivedError(view, errorCode, description, failingUrl)
                            }

                            @Deprecated("Deprecated in Java")
                            override fun shouldOverrideUrlLoading(
                                wv: WebView?,
                                url: String
                            ): Boolean {
                                // If parsing or startActivity throws, for instance when no app can
                                // open the link, a toast is shown and true is still returned, so
                                // the web view loads nothing.
                                return try {
                                    // Only http and https links on the article's own host stay
                                    // inside the web view. Anything else is handed to an external
                                    // app, and true stops the web view from loading it.
                                    return if (URLUtil.isNetworkUrl(url) &&
                                        Uri.parse(url).host == Uri.parse(myNews?.htmlUrl.orEmpty()).host
                                    ) {
                                        false
                                    } else {
                                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                        startActivity(intent)
                                        true
                                    }
                                } catch (e: Exception) {
                                    fragmentContext.showShortToast(
                                        R.string.not_have_app_installed_to_make_this_action
                                    )
                                    true
                                }
                            }
                        }
                        // Page scripts can reach WebAppInterface as "Android". The cast requires
                        // the host activity to be a BaseCastActivity; otherwise the outer catch
                        // swallows the exception and loadUrl is never reached.
                        addJavascriptInterface(WebAppInterface(fragmentContext as BaseCastActivity), "Android")
                        // A page address U becomes U?origen=app_movil.
                        val urlFull = String.format("%s?origen=app_movil", it.htmlUrl.orEmpty())
                        // The stored theme defaults to 0 when nothing has been saved.
                        val themeSelected = AppPreferencesSingleton.getInstance().getInt(
                            fragmentContext,
                            "KEY_APP_THEME_SELECTED",
                            0
                        )
                        // 0 follows the system night mode, 2 forces dark mode
                        val url = if (themeSelected == 0) {
                            val uiModeManager =
                                fragmentContext.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
                            if (uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES) {
                                "$urlFull&modo=dark"
                            } else {
                                urlFull
                            }
                        } else if (themeSelected == 2) {
                            "$urlFull&modo=dark"
                        } else {
                            urlFull
                        }
                        // Examples: theme 0 with system night mode on, or theme 2, loads
                        // urlFull&modo=dark. Theme 0 with night mode off, or any other value,
                        // loads urlFull unchanged.
                        loadUrl(url)
                    }
                }
            }
        } catch (e: Exception) {
            // Catch web view exceptions //
        }
    }

    private fun configureNewsRv() {
        try {
            // Only tablets get an adapter, so on phones the list stays empty even when it is
            // visible.
            if (fragmentContext.isTablet()) {
                allNewsData?.let {
                    binding.newsRv.apply {
                        layoutManager = LinearLayoutManager(fragmentContext, RecyclerView.VERTICAL, false)

                        // The adapter is built from allNewsData's item list, madridDt and url.
                        val contentAdapter = ContentAdapter(
                            ContentAdapterData(
                                it.itemList,
                                it.madridDt,
                                it.url
                            ),
                            { item ->
                                if (!(ApiContentType.NOTICIA.type == item.contentType.orEmpty() && !item.isFake.orFalse())
                                ) {
                                    // Reached for every item except a non-fake NOTICIA. A LINK
                                    // with an empty titleUrl is opened in this web view, while a
                                    // LINK with a titleUrl and all other types are launched
                                    // through launch.
                                    if (ApiContentType.LINK.type == item.contentType.orEmpty()) {
                                        if (item.titleUrl.isNullOrEmpty()) {
                                            myNews = item
                                            configureMyNews()
                                        } else {
                                            item.launch(fragmentContext)
                                        }
                                    } else {
                                        item.launch(fragmentContext)
                                    }
                                } else {
                                    // A non-fake NOTICIA replaces myNews and reloads the web view
                                    // in place, so share then uses this item.
                                    myNews = item
                                    configureMyNews()
                                }
                            },
                            null
                        )

                        // RecyclerView only allows stable ids to be enabled before observers are
                        // registered, which is why this happens before the adapter is attached.
                        contentAdapter.setHasStableIds(true)

                        adapter = contentAdapter
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun finalizeFragment() {
        try {
            (fragmentContext.applicationContext as App).mainActivity?.goBackOnNavigation()
        } catch (e: Exception) {
        }
    }

    /**
     * Sets the panel's text and animation from the error state and starts the animation. Each call
     * replaces the previous retry listener.
     */
    private fun configNoContent(dataState: DataState.Error, retryClick: () -> Unit) {
        binding.noContent.visibility = View.VISIBLE
        binding.noContentTxt.setText(dataState.resourceText)
        binding.noContentImg.setAnimation(dataState.resourceImage)
        binding.noContentImg.playAnimation()
        binding.noContentRetry.setOnClickListener {
            retryClick()
        }
    }

    override fun onFragmentResume() {
        // Reports the screen view again on every resume, in addition to the report made in
        // onViewCreated.
        sendAdobeStats()
        super.onFragmentResume()
    }

    private fun sendAdobeStats() {
        // Reports the screen as "Detalle noticia" together with the current article, which may be
        // null.
        AdobeMobileSingleton.getInstance().sendScreenView(
            fragmentContext,
            lifecycleScope,
            "Detalle noticia",
            myNews
        )
    }

    override fun onFragmentDestroy() {
        // Loading a blank page replaces the article page. Clearing allNewsData means any later
        // visibility check hides the list.
        binding.webView.loadUrl("about:blank")
        allNewsData = null
        super.onFragmentDestroy()
    }
}
