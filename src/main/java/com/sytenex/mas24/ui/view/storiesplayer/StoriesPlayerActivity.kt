/*
 * Hosts a swipeable player for a list of stories fetched through StoriesPlayerViewModel. Intent
 * extras give the content URL, the flag and the start page. The view model's state stream drives a
 * loading view, a retry screen or a ViewPager2 of StoriesPlayerFragment pages. When a page is
 * selected, the fragment being left has its player reset and the newly shown fragment has its
 * player configured. currentFragmentPosition tracks the page being left.
 */
package com.sytenex.mas24.ui.view.storiesplayer

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.sytenex.mas24.databinding.ActivityStoryPlayerBinding
import com.sytenex.mas24.domain.singleton.AdobeMobileSingleton
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.orFalse
import com.sytenex.mas24.ext.orZero
import com.sytenex.mas24.ui.view.base.BaseBarActivity
import com.sytenex.mas24.ui.view.storiesplayer.adapter.StoriesPlayerPagerAdapter
import com.sytenex.mas24.ui.view.storiesplayer.data.StoriesPlayerData
import com.sytenex.mas24.ui.view.storiesplayer.fragment.StoriesPlayerFragment
import com.sytenex.mas24.ui.view.storiesplayer.viewmodel.StoriesPlayerViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StoriesPlayerActivity : Hilt_StoriesPlayerActivity() {

    private val viewModel: StoriesPlayerViewModel by viewModels()

    private var initialPosition: Int? = null
    private var urlContent: String? = null
    /**
     * Stays null only when the intent has no extras, because Bundle.getBoolean and getInt return
     * false and 0 for a missing key.
     */
    private var isBesocy: Boolean? = null
    /**
     * The page whose player was last configured, so onPageSelected knows which fragment to reset.
     */
    private var currentFragmentPosition: Int = 0

    lateinit var binding: ActivityStoryPlayerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStoryPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyInsets(binding.topBar)
        applyInsets(binding.loading)
        applyInsets(binding.noContent)

        // Extras must be read before getContent, which passes urlContent and isBesocy to the view
        // model.
        configureExtras()
        subscribeObservers()
        configViews()
        // A null URL becomes an empty string and a null flag becomes false.
        getContent()
    }

    private fun configViews() {
        try {
            binding.backIcon.setOnClickListener {
                finish()
            }
        } catch (_: Exception) {
        }
    }

    private fun configureExtras() {
        try {
            urlContent = intent?.extras?.getString(URL_CONTENT_EXTRA_KEY)
            initialPosition = intent?.extras?.getInt(INITIAL_POSITION_EXTRA_KEY)
            isBesocy = intent?.extras?.getBoolean(IS_BESOCY_EXTRA_KEY)
        } catch (_: Exception) {
        }
    }

    private fun subscribeObservers() = lifecycleScope.launch {
        viewModel.dataStateContent.collect { dataState ->
            when (dataState) {
                // A null state means nothing has been requested yet, so the screen is left
                // unchanged.
                null -> {}
                is DataState.Error -> {
                    visibilityOfLoading(false)
                    // Retry repeats the same request with the same extras.
                    configNoContent(dataState, retryClick = {
                        getContent()
                    })
                }
                is DataState.Loading -> {
                    visibilityOfLoading(true)
                }
                is DataState.Success -> {
                    visibilityOfLoading(false)
                    binding.noContent.visibility = View.GONE
                    // The adapter is rebuilt from the delivered list each time Success arrives.
                    configurePager(dataState.data)
                }
            }
        }
    }

    private fun getContent() =
        viewModel.getContent(urlContent.orEmpty(), isBesocy.orFalse())

    private fun configurePager(data: ArrayList<StoriesPlayerData>) {
        try {
            this.binding.pager.apply {
                // Keeps up to four pages on each side alive, so neighbouring fragments stay
                // attached and findFragment can reach them.
                offscreenPageLimit = 4

                adapter = StoriesPlayerPagerAdapter(
                    supportFragmentManager,
                    lifecycle,
                    data,
                    initialPosition.orZero(),
                    this
                )

                // Jumps without animation. currentFragmentPosition is then set by hand because the
                // callback is not registered yet and will not see this first selection.
                setCurrentItem(initialPosition.orZero(), false)
                currentFragmentPosition = initialPosition.orZero()

                // Registering after the pending layout pass keeps the initial setCurrentItem from
                // reaching the callback.
                post {
                    registerOnPageChangeCallback(pagerOnPageChangeCallback)
                }
            }
        } catch (_: Exception) {
        }
    }

    private val pagerOnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            try {
                if (binding.pager.adapter != null) {
                    // For example, a swipe from page 2 to page 3 resets the player in tag "f2",
                    // configures "f3" and stores 3. A page without an attached fragment yields
                    // null and is skipped.
                    findFragment(currentFragmentPosition)?.resetPlayer()
                    findFragment(position)?.configPlayer()
                    currentFragmentPosition = position
                }
            } catch (_: Exception) {
            }

            super.onPageSelected(position)
        }
    }

    /**
     * Only toggles the spinner; callers hide the no-content view separately.
     */
    fun visibilityOfLoading(condition: Boolean) {
        this.binding.loading.visibility = if (condition) View.VISIBLE else View.GONE
    }

    // The pager adapter registers each page fragment under the tag "f" + position
    private fun findFragment(position: Int): StoriesPlayerFragment? {
        return supportFragmentManager.findFragmentByTag("f$position")
                as? StoriesPlayerFragment
    }

    internal fun configNoContent(
        dataState: DataState.Error,
        retryClick: () -> Unit
    ) {
        this.binding.noContent.visibility = View.VISIBLE
        // The Error state carries a string resource and an animation resource, which are shown and
        // played here.
        this.binding.noContentTxt.setText(dataState.resourceText)
        this.binding.noContentImg.setAnimation(dataState.resourceImage)
        this.binding.noContentImg.playAnimation()
        this.binding.noContentRetry.setOnClickListener {
            retryClick.invoke()
        }
    }

    private fun clearContent() {
        try {
            // Must run before the adapter is cleared, since resetFragmentsPlayer does nothing once
            // the adapter is null.
            resetFragmentsPlayer()
            binding.pager.adapter = null
        } catch (_: Exception) {
        }
    }

    private fun resetFragmentsPlayer() {
        try {
            if (binding.pager.adapter != null) {
                val fragmentCount = binding.pager.adapter?.itemCount.orZero()

                // Positions whose fragment is not attached return null and are skipped.
                for (i in 0..fragmentCount) {
                    findFragment(i)?.resetPlayer(true)
                }
            }
        } catch (_: Exception) {
        }
    }

    override fun onDestroy() {
        // Stops every page's player before the activity is torn down.
        clearContent()
        super.onDestroy()
    }

    override fun onResume() {
        // A screen view is sent on every resume, not just on first launch.
        sendAdobeStats()
        super.onResume()
    }

    private fun sendAdobeStats() {
        AdobeMobileSingleton.getInstance()
            .sendScreenView(this, lifecycleScope, "Besocy", null)
    }

    companion object {
        const val URL_CONTENT_EXTRA_KEY = "com.sytenex.mas24.ui.view.storiesplayer.stories_player_activity_url_content_key"
        const val INITIAL_POSITION_EXTRA_KEY = "com.sytenex.mas24.ui.view.storiesplayer.stories_player_activity_initial_position_key"
        const val IS_BESOCY_EXTRA_KEY = "com.sytenex.mas24.ui.view.storiesplayer.stories_player_activity_is_besocy_key"
    }
}
