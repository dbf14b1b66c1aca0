package talnolor

import de.talnolor.rmv.ui.RmvConnectionOverviewMessageView
import de.talnolor.rmv.ui.RmvMessageView
import de.talnolor.rmv.ui.RmvReservationHintView
import de.talnolor.rmv.ui.sharing.RmvContentStyleOverviewListView
import haf.ConnectionOverviewAdapter

/*
 * Names the connection overview's list adapter (haf/ConnectionOverviewAdapter, extended by ConnectionOverviewAdapter3)
 * and its callers use for members of its views that the app declares under other names. The joins that need
 * none of the adapter's views are in ConnectionOverviewJoins.kt.
 */

/** The row's reservation hint, as ConnectionOverviewAdapter3 names it. */
internal val ConnectionOverviewAdapter.RealtimeConnectionHolder.hintView
    get() = reservationHintView

/** The row's sharing (content style) list, as ConnectionOverviewAdapter3 names it. */
internal val ConnectionOverviewAdapter.RealtimeConnectionHolder.listView
    get() = contentStyleList

/** The footer (later button) row, as the overview fragment names it. */
internal val ConnectionOverviewAdapter.Companion.footerItem: ConnectionHolder
    get() = ConnectionOverviewAdapter.FOOTER_ITEM

/** The rows the reservation hints take in an overview row: one per hint. */
val RmvReservationHintView.rowCount: Int
    get() = hintCount

/** The rows the sharing list takes in an overview row: its lines. */
val RmvContentStyleOverviewListView.rowCount: Int
    get() = lineCount


/** The number of messages the view shows, read as a property. */
val RmvMessageView.messageCount: Int
    get() = getMessageCount()

/** The rows the messages take in an overview row: one per message. */
internal val RmvConnectionOverviewMessageView.rowCount: Int
    get() = getMessageCount()

/** The row's connection details (its section pearls), as ConnectionOverviewAdapter3 names them. */
internal val ConnectionOverviewAdapter.RealtimeConnectionHolder.detailsContainer
    get() = pearlView

/** The rows an overview row takes, as the map's card adapter (ConnectionOverviewMapAdapter) names them. */
internal val ConnectionOverviewAdapter.RealtimeConnectionHolder.rowCount: Int
    get() = countRows()

/** The row's connection details (its section pearls), as the map's card adapter names them. */
internal val ConnectionOverviewAdapter.RealtimeConnectionHolder.overviewContainer
    get() = pearlView
