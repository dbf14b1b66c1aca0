/*
 * Scroll listener that closes the shared menu and hides the given views when a list scrolls down,
 * and reopens and shows them when it scrolls up, reporting the new visibility to the callback.
 */
package talnolor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.rmv.TalnolorLibraryDelegates

internal class MenuScrollListener(
    private val menuViews: Array<View?>,
    private val onMenuVisibilityChanged: ((Boolean) -> Unit)?
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val menuDelegate = TalnolorLibraryDelegates.getMenuDelegate()
        // Scrolls with |dy| of 2 or less are ignored. The menu closes only if it reports open, and
        // opens only if it reports closed, so repeated events do nothing. A null delegate or flag
        // never matches.
        if (dy > 2 && menuDelegate?.isMenuOpened()?.value == true) {
            menuDelegate?.closeMenu(true);
            menuViews.forEach { it?.visibility = View.GONE }
            onMenuVisibilityChanged?.invoke(false)
        } else if (dy < -2 && menuDelegate?.isMenuOpened()?.value == false) {
            menuDelegate?.openMenu(true);
            menuViews.forEach { it?.visibility = View.VISIBLE }
            onMenuVisibilityChanged?.invoke(true)
        }
    }

}
