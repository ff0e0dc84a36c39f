/*
 * Shows a titled, swipeable pager of stories loaded through StoriesViewModel, using a URL and a
 * flag taken from the fragment's arguments. onViewCreated reads the arguments, starts collecting
 * the view model's data state and then requests content. Loading, Error and Success states show a
 * spinner, show a retry panel, or build the pager. The pager adapter uses a FragmentManager and
 * Lifecycle handed in through setData, and pages are looked up by tag so only the selected page's
 * player is configured while the previous one is reset. Players are reset and the adapter dropped
 * on destroy, and the screen is kept on only while resumed.
 */
package com.sytenex.mas24.ui.view.fragment.stories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.sytenex.mas24.databinding.FragmentStoriesBinding
import com.sytenex.mas24.domain.singleton.AdobeMobileSingleton
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.orFalse
import com.sytenex.mas24.ui.view.fragment.stories.adapter.StoriesPagerAdapter
import com.sytenex.mas24.ui.view.fragment.stories.fragment.StoryFragment
import com.sytenex.mas24.ui.view.fragment.stories.fragment.data.StoryFragmentData
import com.sytenex.mas24.ui.view.fragment.stories.viewmodel.StoriesViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StoriesFragment : Hilt_StoriesFragment() {
    /**
     * Callers put the title and URL as strings and the flag as a boolean under these keys.
     */
    companion object {
        const val TITLE_EXTRA_KEY =
            "com.sytenex.mas24.ui.view.fragment.stories.stories_fragment_title_extra_key"
        const val URL_CONTENT_EXTRA_KEY =
            "com.sytenex.mas24.ui.view.fragment.stories.stories_fragment_url_content_extra_key"
        const val IS_BESOCY_EXTRA_KEY =
            "com.sytenex.mas24.ui.view.fragment.stories.stories_fragment_is_besocy_key"
    }

    lateinit var binding: FragmentStoriesBinding
    private lateinit var pfm: FragmentManager
    private lateinit var plc: Lifecycle
    private val viewModel: StoriesViewModel by viewModels()
    private lateinit var title: String
    private lateinit var urlContent: String
    private var isBesocy: Boolean? = null
    /**
     * Page whose player was last configured; starts at 0 to match the setCurrentItem(0) in
     * configurePager.
     */
    private var currentFragmentPosition = 0
    private val pagerOnPageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            // Swiping from page 1 to page 2 resets the player of tag "f1", configures "f2" and
            // stores 2; the adapter check skips this once clearContent has nulled the adapter.
            override fun onPageSelected(position: Int) {
                try {
                    if (binding.pager.adapter != null) {
                        findFragment(currentFragmentPosition)?.resetPlayer()
                        findFragment(position)?.configPlayer()
                        currentFragmentPosition = position
                    }
                } catch (ex: Exception) {
                }
                super.onPageSelected(position)
            }

        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentStoriesBinding.inflate(inflater, container, false)
        // Kept for sendAdobeStats, which passes it with each screen view.
        fragmentContext = requireContext()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendAdobeStats()
        // Arguments must be read before getContent, which would otherwise throw on the
        // uninitialized urlContent.
        configureArguments()
        setTitle()
        subscribeDataStateContentObservers()
        getContent()
    }

    /**
     * Both values are lateinit and feed the pager adapter and findFragment, so this must be called
     * before a Success state arrives.
     */
    fun setData(fm: FragmentManager, lifecycle: Lifecycle) {
        pfm = fm
        plc = lifecycle
    }

    private fun configureArguments() {
        // Missing arguments give an empty title and URL.
        title = arguments?.getString(TITLE_EXTRA_KEY) ?: ""
        urlContent = arguments?.getString(URL_CONTENT_EXTRA_KEY) ?: ""
        // Stays null only when there is no arguments bundle; getContent then treats it as false
        // through orFalse.
        isBesocy = arguments?.getBoolean(IS_BESOCY_EXTRA_KEY)
    }

    private fun setTitle() {
        try {
            binding.title.text = title
        } catch (ex: Exception) {
        }
    }

    /**
     * Also run again by the retry button in the error panel.
     */
    internal fun getContent() = viewModel.getContent(urlContent, isBesocy.orFalse())

    private fun subscribeDataStateContentObservers() = lifecycleScope.launch {
        viewModel.dataStateContent.collect { dataState ->
            when (dataState) {
                // No state has been produced yet, so nothing changes on screen.
                null -> {}
                is DataState.Loading -> visibilityOfLoading(true)
                is DataState.Error -> {
                    visibilityOfLoading(false)
                    configNoContent(dataState) {
                        getContent()
                    }
                }
                is DataState.Success -> {
                    visibilityOfLoading(false)
                    binding.noContent.visibility = View.GONE
                    configurePager(dataState.data)
                }
            }
        }
    }

    /**
     * Each Success builds a fresh adapter that replaces any earlier one and starts at page 0.
     * offscreenPageLimit 4 keeps up to four pages on each side alive, so their fragments stay
     * findable by tag.
     */
    internal fun configurePager(itemList: ArrayList<StoryFragmentData>) {
        try {
            binding.pager.also { pager ->
                pager.offscreenPageLimit = 4
                pager.adapter = StoriesPagerAdapter(
                    pfm,
                    plc,
                    itemList,
                    0,
                    pager
                )
                pager.setCurrentItem(0, false)
                // Posting defers registration until after the adapter swap and the jump to page 0
                // have been processed.
                pager.post {
                    pager.registerOnPageChangeCallback(pagerOnPageChangeCallback)
                }
            }
        } catch (ex: Exception) {
        }
    }

    fun visibilityOfLoading(isVisible: Boolean) {
        binding.loading.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    // Pager fragments are tagged "f" followed by their position
    private fun findFragment(position: Int): StoryFragment? =
        pfm.findFragmentByTag("f$position") as? StoryFragment?

    private fun clearContent() {
        try {
            resetFragmentsPlayer()
            binding.pager.adapter = null
        } catch (ex: Exception) {
        }
    }

    /**
     * Reaches every index below itemCount; pages that were never created return null and are
     * skipped.
     */
    private fun resetFragmentsPlayer() {
        try {
            if (binding.pager.adapter != null) {
                (0 until (binding.pager.adapter?.itemCount ?: 0)).forEach { position ->
                    findFragment(position)?.resetPlayer(true)
                }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * The error state supplies both the message resource and the animation resource.
     */
    internal fun configNoContent(
        dataState: DataState.Error,
        retryClick: () -> Unit,
    ) {
        binding.noContent.visibility = View.VISIBLE
        binding.noContentTxt.setText(dataState.resourceText)
        binding.noContentImg.setAnimation(dataState.resourceImage)
        binding.noContentImg.playAnimation()
        binding.noContentRetry.setOnClickListener {
            retryClick()
        }
    }

    /**
     * Sets the flag on the host activity's window; onResume turns it on and onPause turns it off.
     */
    private fun keepScreenOn(activate: Boolean) {
        try {
            activate.let {
                if (it) requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                else requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        } catch (ex: Exception) {
        }
    }

    override fun onFragmentDestroy() {
        // Both destroy paths call clearContent; on a second call the adapter is already null, so
        // no player is reset again.
        clearContent()
        super.onFragmentDestroy()
    }

    override fun onDestroy() {
        clearContent()
        super.onDestroy()
    }

    override fun onFragmentResume() {
        sendAdobeStats()
        super.onFragmentResume()
    }

    override fun onPause() {
        keepScreenOn(false)
        super.onPause()
    }

    override fun onResume() {
        keepScreenOn(true)
        super.onResume()
    }

    /**
     * Reports a "Stories" screen view both when the view is created and on onFragmentResume.
     */
    private fun sendAdobeStats() {
        AdobeMobileSingleton.getInstance().sendScreenView(fragmentContext, lifecycleScope, "Stories", null)
    }
}
