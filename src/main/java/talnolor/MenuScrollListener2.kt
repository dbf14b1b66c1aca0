/*
 * Scroll callback that hides the menu and the given views when content scrolls down, and shows
 * them again when it scrolls up, reporting each change through onToggle.
 */
package talnolor

import android.view.View
import androidx.core.widget.NestedScrollView
import de.talnolor.rmv.TalnolorLibraryDelegates

class MenuScrollListener2(
    private vararg val views: View?,
    private val onToggle: ((Boolean) -> Unit)?
) : Function5<NestedScrollView?, Int, Int, Int, Int, Unit?> {

    override fun invoke(
        scrollView: NestedScrollView?,
        x: Int,
        y: Int,
        oldX: Int,
        oldY: Int
    ) {
        val menu = TalnolorLibraryDelegates.getMenuDelegate()

        // A move counts only when it is more than 2 pixels: going from oldY 100 to y 104 closes an
        // open menu, while 100 to 102 does nothing.
        if (y > oldY && (y - oldY) > 2 && menu != null && menu.isMenuOpened()?.value == true
        ) {
            menu.closeMenu(true)
            views.forEach { it?.visibility = View.GONE }
            onToggle?.invoke(false)

        } else if ((oldY - y) > 2 && menu != null) {

            // A null open state matches neither true nor false, so neither branch acts.
            if (menu.isMenuOpened()?.value == false) {
                menu.openMenu(true)
                views.forEach { it?.visibility = View.VISIBLE }
                onToggle?.invoke(true)
            }
        }
    }
}
