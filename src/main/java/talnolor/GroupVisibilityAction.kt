/*
 * Shows the group when called with true; false does nothing, and null throws.
 */
package talnolor

import androidx.constraintlayout.widget.Group
import de.talnolor.utils.ViewUtils

internal class GroupVisibilityAction(private val group: Group) : (Boolean?) -> Unit {
    override fun invoke(visible: Boolean?) {
        if (visible!!) ViewUtils.setVisible(group, true)
    }
}
