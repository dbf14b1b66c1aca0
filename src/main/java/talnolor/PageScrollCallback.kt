package talnolor

import androidx.viewpager2.widget.ViewPager2
import de.talnolor.home.view.HomeModuleView

/**
 * Follows the pages of a home module's pager: each swipe the user starts counts as a use of the module and is
 * recorded under the module's tracking name.
 */
class PageScrollCallback(private val module: HomeModuleView) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            module.trackModulePressed()
        }
    }
}
