/*
 * Feeds a ViewPager2 one story page per entry of the data list. Each page fragment is created
 * fresh and receives its item, the initial position, its own index and the pager through setData
 * before it is returned.
 */
package com.sytenex.mas24.ui.view.storiesplayer.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.sytenex.mas24.ui.view.storiesplayer.data.StoriesPlayerData
import com.sytenex.mas24.ui.view.storiesplayer.fragment.StoriesPlayerFragment

/**
 * Pager that shows one [StoriesPlayerFragment] per story.
 */
class StoriesPlayerPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    private val data: ArrayList<StoriesPlayerData>,
    private val initialPosition: Int,
    private val pager: ViewPager2
): FragmentStateAdapter(fm, lifecycle) {

    /**
     * The page count follows the list size, so an empty list gives a pager with no pages.
     */
    override fun getItemCount(): Int = data.size

    override fun createFragment(position: Int): Fragment {
        val fragment = StoriesPlayerFragment()
        val item = data[position]
        // The item is read again by index each time the adapter asks for a fragment, so position
        // must stay below data.size.
        fragment.setData(item, initialPosition, position, pager)
        return fragment
    }

}
