package talnolor

import android.view.View
import de.talnolor.utils.ViewUtils

/**
 * Shows or hides the activity's app bar for the screen on top.
 */
object ToolbarVisibility {

    /** Hides [toolbar] while the screen shown hides the app bar ([hide]), and shows it again otherwise. */
    @JvmStatic
    fun applyAppBarVisibility(toolbar: View?, hide: Boolean) {
        ViewUtils.setVisible(toolbar, !hide)
    }
}
