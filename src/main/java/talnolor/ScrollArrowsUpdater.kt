/*
 * Shows the previous-message area only past the first position and the next-message area only
 * before the last one; with 3 items, position 2 hides the next area.
 */
package talnolor

import androidx.recyclerview.widget.LinearLayoutManager
import de.talnolor.utils.ViewUtils

class ScrollArrowsUpdater(val host: MessageAreaHost) : (LinearLayoutManager, Int) -> Unit {
    override fun invoke(layoutManager: LinearLayoutManager, position: Int) {
        host.prevMessageArea?.let { ViewUtils.setVisible(it, position > 0) }
        host.nextMessageArea?.let { ViewUtils.setVisible(it, position < layoutManager.itemCount - 1) }
    }
}
