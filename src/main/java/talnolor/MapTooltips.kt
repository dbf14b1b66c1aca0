package talnolor

import android.view.View
import de.talnolor.android.R

/*
 * The map screen's form of [TooltipPresenter.showTooltip].
 */

/**
 * Shows the map screen's tooltips below [root] one after the other: first the one on the check-in/be-out button, then,
 * only when that one was shown, the one on the map settings button (as [TooltipCoroutine] does for the map).
 */
suspend fun TooltipPresenter.show(root: View) {
    val inOutButton = root.findViewById<View>(R.id.button_in_out) ?: return
    if (!showTooltip(R.string.haf_rmv_tooltip_in_out_button_key, inOutButton)) return
    val settingsButton = root.findViewById<View>(R.id.fab_map_settings) ?: return
    showTooltip(R.string.haf_rmv_tooltip_in_out_settings_key, settingsButton)
}
