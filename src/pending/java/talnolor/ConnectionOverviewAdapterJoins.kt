package talnolor

import de.talnolor.data.AltitudeInfo
import de.talnolor.data.Connection
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.rmv.ui.RmvReservationHintView
import de.talnolor.rmv.ui.sharing.RmvContentStyleOverviewListView
import haf.ConnectionOverviewAdapter

/*
 * Names the connection overview's list adapter (haf/ConnectionOverviewAdapter, extended by ConnectionOverviewAdapter3)
 * and its callers use for members that stand under other names in this version.
 */

/** The store-review tip the list shows as its "ODM" item ([StoreReviewViewHolder]): [StoreReviewPolicy] (`getInstance()`). */
typealias OdmFeatures = StoreReviewPolicy

/**
 * Whether the inline store-review tip is shown: the block time after the last rating or closing has passed and the
 * inline alarm set-up or calendar export counter (the counters [StoreReviewViewHolder] resets) has reached its threshold.
 */
fun StoreReviewPolicy.isTipEnabled(): Boolean =
    System.currentTimeMillis() >= StoreReviewPolicy.readValue(preferences, "review_blocked_until") &&
        (StoreReviewPolicy.readValue(preferences, "inline_alarm_setup_count") >= alarmSetupThreshold ||
            StoreReviewPolicy.readValue(preferences, "inline_calendar_export_count") >= calendarExportThreshold)

/** The message of a message row, under the adapter's name. */
val ConnectionWrapper.text: CharSequence?
    get() = message

/** The row's reservation hint, as ConnectionOverviewAdapter3 names it. */
internal val ConnectionOverviewAdapter.RealtimeConnectionHolder.hintView
    get() = reservationHintView

/** The row's sharing (content style) list, as ConnectionOverviewAdapter3 names it. */
internal val ConnectionOverviewAdapter.RealtimeConnectionHolder.listView
    get() = contentStyleList

/** The footer (later button) row, as the overview fragment names it. */
internal val ConnectionOverviewAdapter.Companion.footerItem: ConnectionHolder
    get() = ConnectionOverviewAdapter.FOOTER_ITEM

/** The ascent of a section's route, as the walk/bike/car rows name it. */
val AltitudeInfo.positiveAltitude: Int?
    get() = positive

/** The descent of a section's route, as the walk/bike/car rows name it. */
val AltitudeInfo.negativeAltitude: Int?
    get() = negative

/** The connection's problem state (cancellation), read through its getter's name. */
fun Connection.getProblemState(): TalnolorDataTypes.ProblemState? = problemState

/** The rows the reservation hints take in an overview row: one per hint. */
val RmvReservationHintView.rowCount: Int
    get() = hintCount

/** The rows the sharing list takes in an overview row: its lines. */
val RmvContentStyleOverviewListView.rowCount: Int
    get() = lineCount
