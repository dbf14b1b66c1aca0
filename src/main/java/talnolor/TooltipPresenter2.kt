package talnolor

import de.talnolor.android.R
import de.talnolor.ui.planner.screen.ConnectionDetailsScreen
import kotlinx.coroutines.delay

class TooltipPresenter2(
    private val owner: ConnectionDetailsScreen
) {

    /**
     * Shows the refresh tooltip on the refresh button after a short delay.
     */
    suspend fun run() {
        delay(220L)
        // When the owner has no tooltipController or refresh button, the delay still runs and nothing is shown.
        val button = owner.refreshButton ?: return
        owner.tooltipController?.showTooltip(R.string.haf_rmv_tooltip_connection_details_refresh_key, button)
    }
}
