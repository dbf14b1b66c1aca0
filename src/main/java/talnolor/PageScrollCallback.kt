package talnolor

import androidx.viewpager2.widget.ViewPager2
import de.talnolor.home.view.HomeModulePagerView

/**
 * Follows the pages of a home module's pager: each swipe the user starts counts as a use of the module and is
 * recorded under the module's tracking name. The module hears when the user starts swiping and when the pages come
 * to rest again ([HomeModulePagerView.onUserScrolling]).
 */
class PageScrollCallback(private val module: HomeModulePagerView) : ViewPager2.OnPageChangeCallback() {
    private var userScrolling = false

    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            module.trackModulePressed()
            if (!userScrolling) {
                userScrolling = true
                module.onUserScrolling(true)
            }
        } else if (state == ViewPager2.SCROLL_STATE_IDLE && userScrolling) {
            userScrolling = false
            module.onUserScrolling(false)
        }
    }
}
