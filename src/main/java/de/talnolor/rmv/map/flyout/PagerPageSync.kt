package de.talnolor.rmv.map.flyout

import androidx.viewpager2.widget.ViewPager2

/**
 * Keeps [ViewPager2] in sync with a tab id.
 */
class PagerPageSync(private val pager: ViewPager2) : (Int?) -> Unit {

    override fun invoke(tab: Int?) {
        // A null tab selects the first page.
        val newTab = tab ?: 0

        if (pager.currentItem != newTab) {
            // The jump is not animated.
            pager.setCurrentItem(newTab, false)
        }
    }

}
