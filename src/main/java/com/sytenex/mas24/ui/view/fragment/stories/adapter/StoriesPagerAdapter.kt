/*
 * Supplies a ViewPager2 with one StoryFragment per entry of itemList, so the page count follows
 * the list size. Each fragment gets its own data and index, plus the starting position and pager
 * that every page shares.
 */
package com.sytenex.mas24.ui.view.fragment.stories.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.sytenex.mas24.ui.view.fragment.stories.fragment.StoryFragment
import com.sytenex.mas24.ui.view.fragment.stories.fragment.data.StoryFragmentData

class StoriesPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    private val itemList: ArrayList<StoryFragmentData>,
    private val initialStoryPosition: Int,
    private val pager: ViewPager2
) : FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun createFragment(position: Int): Fragment {
        val item = StoryFragment()
        // For position 2 in a five-item list, the fragment gets itemList[2], index 2 and the same
        // initialStoryPosition that every other page gets.
        item.setData(itemList[position], initialStoryPosition, position, pager)
        return item
    }
}
