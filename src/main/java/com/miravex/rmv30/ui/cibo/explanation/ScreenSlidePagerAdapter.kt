/*
 * Supplies a ViewPager2 with one fragment per Page, each built from that page's content and given
 * the same onFaqClick callback.
 */
package com.miravex.rmv30.ui.cibo.explanation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ScreenSlidePagerAdapter(
    fa: FragmentActivity,
    private val items: List<Page>,
    private val onFaqClick: () -> Unit
) : FragmentStateAdapter(fa) {

    override fun getItemCount(): Int = items.size

    /**
     * The position indexes items directly and stays within getItemCount's range.
     */
    override fun createFragment(position: Int): Fragment = items[position]
        .content
        .let { CiboExplanationPageFragment.newInstance(it) }
        .apply { onOpenFaqClicked(onFaqClick) }
}
