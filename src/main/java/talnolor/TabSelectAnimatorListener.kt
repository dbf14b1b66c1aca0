package talnolor

import android.animation.ValueAnimator
import de.talnolor.ui.bottomnavigation.BottomNavigationTab

/**
 * Moves a bottom navigation tab's content to the animated top padding while the tab is selected.
 */
open class TabSelectAnimatorListener(private val tab: BottomNavigationTab) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val content = tab.contentView
        content.setPadding(content.paddingLeft, animation.animatedValue as Int, content.paddingRight, content.paddingBottom)
    }
}

/**
 * Moves a bottom navigation tab's content to the animated top padding while the tab is deselected.
 */
class TabDeselectAnimatorListener(tab: BottomNavigationTab) : TabSelectAnimatorListener(tab)
