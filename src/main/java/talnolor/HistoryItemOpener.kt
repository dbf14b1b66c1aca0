/*
 * Opens trips saved in history. showOfflineConnectionDetails shows a stored connection on a
 * details screen flagged for offline use. openHistoryConnection starts a fresh connection search
 * from stored search params. Each logs a tracking event first, then hands the screen or search to
 * the navigation it was given.
 */
package talnolor

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.data.Connection
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.tracking.Webbug
import de.talnolor.ui.planner.screen.ConnectionDetailsScreen

object HistoryItemOpener {

        @JvmStatic
        fun showOfflineConnectionDetails(
            activity: FragmentActivity,
            viewNavigation: ViewNavigation,
            historyItem: HistoryItem<*>
        ) {
            Webbug.trackEvent("mytrips-selected")
            // Data that is neither null nor a Connection makes this cast throw ClassCastException.
            val conn = historyItem.data as Connection?

            val bundle = Bundle()
            bundle.putBoolean("de.talnolor.arguments.details.forOfflineconnection", true)

            val fragment = ConnectionDetailsScreen()
            fragment.arguments = bundle

            // Without a connection, nothing is selected or shown.
            conn?.let {
                fragment.currentConnection = conn
                viewNavigation.changeView(fragment, 0)
            }
        }
        @JvmStatic
        fun openHistoryConnection(talnolorViewNavigation: TalnolorViewNavigation, historyItem: HistoryItem<*>) {
            // Items holding other data return quietly, before any tracking event is logged.
            if (historyItem.data !is TalnolorConnectionRequestParams) {
                return
            }

            val hsViewNavigation: TalnolorViewNavigation = talnolorViewNavigation
            // Favorites and plain history entries are logged under different event names.
            Webbug.trackEvent(if (historyItem.isFavorite) "favorite-connection-selected" else "history-connection-selected")
            val con =
                historyItem.data as TalnolorConnectionRequestParams
            // The date is cleared (null: now) on the new params object built from the stored one, not on the
            // stored object itself.
            val params = TalnolorConnectionRequestParams(con)

            params.date = null
            startConnectionSearch(hsViewNavigation, params, 1)
        }
}
