package talnolor

import de.talnolor.data.AltitudeInfo
import de.talnolor.data.Connection
import de.talnolor.data.LocationContentStyle
import de.talnolor.data.Stop
import de.talnolor.data.TariffData
import de.talnolor.rmv.external.DbTicketPrice
import de.talnolor.data.TalnolorDataTypes

/*
 * Names the connection overview's list (haf/ConnectionOverviewAdapter, ConnectionOverviewAdapter3, ConnectionTariffs,
 * the ticket button) and its callers use for members that the app declares under other names.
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

/** The ascent of a section's route, as the walk/bike/car rows name it. */
val AltitudeInfo.positiveAltitude: Int?
    get() = positive

/** The descent of a section's route, as the walk/bike/car rows name it. */
val AltitudeInfo.negativeAltitude: Int?
    get() = negative

/** The connection's problem state (cancellation), read through its getter's name. */
fun Connection.getProblemState(): TalnolorDataTypes.ProblemState? = problemState

/** A section's sharing or on-demand provider content ([ConnectionTariffs.contentStyleForSection]), as the list names it. */
typealias SharingLocationInfo = LocationContent

/** The same, as ConnectionOverviewAdapter3 names it. */
typealias ContentStyleItem = LocationContent

/**
 * A taxi provider's content ("taxide", "taxi_deutschland"), as [ConnectionTariffs] names it: the content with the
 * taxi icon.
 */
typealias TaxiContent = MvgMeinRadTaxiClusterStyle

/** The same, as the list names it. */
typealias TaxiLocationInfo = TaxiContent

/** The provider's link (its deep link). */
val LocationContent.link: String?
    get() = getDeepLink()

/** The provider's id, read as a property. */
val LocationContent.providerId: String?
    get() = getProviderId()

/** The provider's properties (`details.extras["PHONE"]`): its content style. */
val LocationContent.details: LocationContentStyle
    get() = contentStyle

/** A content style's properties by key. */
val LocationContentStyle.extras: Map<String, String>
    get() = properties
/** The row's DB ticket price, which the list's diff compares by identity. */
val ConnectionWrapper.marker: DbTicketPrice?
    get() = dbTicketPrice

/** The state of the row's DB ticket price request, which the list's diff compares. */
val ConnectionWrapper.info: TicketRetrievalState
    get() = status

/** The ticket offers an overview row's ticket button can show, which its click tracks. */
enum class ConnectionHolderType {
    /** The tariff's own ticket (no DB ticket for the connection). */
    ROUTE_OVERVIEW_TICKET_CTA,

    /** A DB ticket, its price loaded. */
    ROUTE_OVERVIEW_TICKET_CTA_DB
}

/** The ticket offer of the row; none while its DB ticket price loads or after that failed. */
val ConnectionWrapper.type: ConnectionHolderType?
    get() = when (status) {
        TicketRetrievalState.NO_TICKET_RETRIEVABLE -> ConnectionHolderType.ROUTE_OVERVIEW_TICKET_CTA
        TicketRetrievalState.SUCCESS -> ConnectionHolderType.ROUTE_OVERVIEW_TICKET_CTA_DB
        else -> null
    }

/* The connection's values under their getters' names, as the list's diff (ConnectionDiffCallback) reads them. */
fun Connection.getDuration(): Int = duration
fun Connection.getDepartureStop(): Stop = departureStop
fun Connection.getArrivalStop(): Stop = arrivalStop
fun Connection.getTariff(): TariffData? = tariff
fun Connection.getDistance(): Int = distance
fun Connection.getSectionCount(): Int = sectionCount
fun Connection.getId(): String? = id
fun Connection.getChecksum(): String = checksum
