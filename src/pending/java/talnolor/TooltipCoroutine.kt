/*
 * After 50 ms, shows the in/out button tooltip. Only if that tooltip was shown, it sets the
 * tertiary sheet to state 6, waits 300 ms and shows the map settings tooltip. The helper is read
 * again after the second delay, and a null helper at either point skips that tooltip.
 */
package talnolor

import de.talnolor.android.R
import kotlinx.coroutines.delay

class TooltipCoroutine(private val fragment: MapFragment) {
    suspend fun run() {
        delay(50L)
        // Ends without any tooltip when the helper is absent. A null button view is still passed
        // on to showTooltip.
        val tooltipHelper = fragment.tooltipHelper ?: return
        val keyRes = R.string.haf_rmv_tooltip_in_out_button_key
        val view = fragment.inOutButton?.button
        val shown = tooltipHelper.showTooltip(keyRes, view)
        // A false result means the tooltip was not shown, so the sheet change and the follow-up
        // tooltip are skipped.
        if (!shown) return
        val sheet = fragment.tertiarySheet
        if (sheet != null) {
            sheet.setState(6)
        }
        delay(300L)
        val followUpHelper = fragment.tooltipHelper
        if (followUpHelper != null) {
            val settingsKey = R.string.haf_rmv_tooltip_in_out_settings_key
            val settingsButton = fragment.mapSettingsButton
            followUpHelper.showTooltip(settingsKey, settingsButton)
        }
    }
}
