package talnolor

import de.talnolor.data.GeoPoint
import de.talnolor.data.GisRouteSegment
import de.talnolor.data.LocationContentStyle
import de.talnolor.data.MyCalendar
import de.talnolor.data.Stop
import de.talnolor.hci.model.ConSecStop
import de.talnolor.hci.model.ConSubscriptionState
import de.talnolor.hci.model.HCIConSection
import de.talnolor.hci.model.HCIConnection
import de.talnolor.hci.model.HCIConnectionErrorType
import de.talnolor.hci.model.HCIEco
import de.talnolor.hci.model.HCIGisRoute
import de.talnolor.hci.model.HCIGisRouteSegment
import de.talnolor.hci.model.HCIIcon
import de.talnolor.hci.model.HCIIntvlSubscriptionState
import de.talnolor.hci.model.HCIMessage
import de.talnolor.hci.model.HCIReservationState
import de.talnolor.hci.model.HCITariffRef
import de.talnolor.hci.model.HciCommon
import de.talnolor.hci.model.HciJourneyStop
import de.talnolor.hci.model.Jny

/*
 * Joins: ConnectionFactory and the mappers it calls (GisMapper, StopBuilder, StopSequences, HciUtils) read the server's
 * connection under other member names. Each name here reads the field of the app's model that stands
 * for it (matched by the value the mapper builds from it).
 */

// HCIConnection
val HCIConnection.hasAlternative: Boolean get() = hasAlt
val HCIConnection.isAlternative: Boolean get() = isAlt
val HCIConnection.durationString: String? get() = dur
val HCIConnection.distance: Int get() = dist
/** The number of changes; none sent means none. */
val HCIConnection.transferCount: Int get() = chg ?: 0

/** The usable time in minutes; the server's -1 (its default) means none. */
val HCIConnection.usableTime: Int? get() = useableTime.takeIf { it >= 0 }
val HCIConnection.connectionSubscription: ConSubscriptionState get() = conSubscr
val HCIConnection.intervalSubscription: HCIIntvlSubscriptionState get() = intvlSubscr
val HCIConnection.isSearchOnTrip: Boolean get() = isSotCon
val HCIConnection.reservation: HCIReservationState get() = resState
val HCIConnection.checksum: String? get() = cksum

/** The checksum that ignores the date and time (cksumDti): the same trip on any day. */
val HCIConnection.checksumAnyDay: String? get() = cksumDti
val HCIConnection.error: HCIConnectionErrorType get() = err

// The section's journey (HCIJourney), named by the JourneyConSection field each one fills
/** The journey's distance: JourneyConSection's distance, -1 (unknown) when null. */
val Jny.sectionIndex: Int? get() = dist

/** The journey's scheduled duration (durS), parsed into the section's duration. */
val Jny.departureHour: String? get() = durS

/** The real-time change duration: JourneyConSection's changeDuration. */
val Jny.position: Int get() = chgDurR

/** The real-time change rating; 0 means none, and the scheduled one is used. */
val Jny.changeRatingOverride: Int get() = chRatingRT
val Jny.changeRatingFallback: Int get() = chRatingSoll
val Jny.isCancelledSection: Boolean get() = isCncl

/** Whether the change to this journey can be reached; a section that cannot makes the connection too late. */
val Jny.isLateSection: Boolean get() = isRchbl

// The section's departure and arrival stops (HCIJourneyStop)
/** The partial-search context for earlier connections (psCtxArr). */
val ConSecStop.firstSearchContext: String? get() = psCtxArr

/** The partial-search context for later connections (psCtxDep). */
val ConSecStop.secondSearchContext: String? get() = psCtxDep
val ConSecStop.isCanceled: Boolean get() = depCancelled
val ConSecStop.isPartCancelled: Boolean get() = arrCancelled

// The common lists of an answer
val HciCommon.lDrawStyleList get() = lDrawStyleL
val HciCommon.trafficInfoList get() = trffMsgL
val HciCommon.locList get() = locL
// icoList, prodList and remList, HCIIcon.name and HciConverters.parseDate stand in HciUtilsJoins.kt

val HCIGisRoute.rRefList: List<Int> get() = rRefL
val HCIMessage.trafficInfoX: Int? get() = trfMsgX

/** EcoInformation's rating and CO2 emission. */
val HCIEco.score: Int? get() = rating
val HCIEco.value: Double? get() = co2

/** The content keys a section's remarks may fill in a location content style. */
val LocationContentStyle.Companion.supportedContents: List<String> get() = propertyKeys

/** The connection's id (cid); ConnectionFactory keeps it when it is not empty. */
val HCIConnection.id: String? get() = cid

// GisMapper's names for the section's route (HCIGisRoute) and the answer's polylines
val HCIGisRoute.segList: List<HCIGisRouteSegment> get() = segL
val HCIGisRoute.msgList: List<HCIMessage> get() = msgL

/** GisData's first flag (isGetDescription, "getDscr") comes from the route's descr. */
val HCIGisRoute.polylineFlag: Boolean get() = descr

/** GisData's second flag (isGetPolyline, "getPly") comes from the route's poly. */
val HCIGisRoute.gisContextFlag: Boolean get() = poly
val HCIGisRouteSegment.messages: List<HCIMessage> get() = msgL
val HciCommon.polyList get() = polyL

// StopSequences' and StopBuilder's names for the connection's sections, the journey's stops and a stop's fields
val HCIConnection.sectionList: List<HCIConSection> get() = secL
val Jny.stopList: List<HciJourneyStop> get() = stopL
val Jny.messageList: List<HCIMessage> get() = msgL
val Jny.productIndex: Int? get() = prodX
val ConSecStop.locationIndex: Int? get() = loc
val ConSecStop.messageList: List<HCIMessage> get() = messages
val ConSecStop.plannedDepPlatform get() = depPlatformSched
val ConSecStop.plannedArrPlatform get() = arrPlatformSched

/** The connection's operation days (its service days). */
val HCIConnection.operationDays get() = sDays

/** The connection's overview tariff references, which TariffDataMapper matches against the tariff result's fare sets. */
val HCIConnection.tariffRef: List<HCITariffRef> get() = ovwTrfRefL

/** A route segment's points (its decoded course). */
val GisRouteSegment.points: List<GeoPoint> get() = gisRoute

// StopBuilder's stop fields under the names it reads
val ConSecStop.depPlatformChanged: Boolean get() = depPlatformChg
val ConSecStop.arrPlatformChanged: Boolean get() = arrPlatformChg

/** The real-time platform, used when the platform changed or no planned one is known. */
val ConSecStop.depPlatform get() = depPlatformRt
val ConSecStop.arrPlatform get() = arrPlatformRt
val ConSecStop.depIconIndex: Int? get() = depIconRt
val ConSecStop.arrIconIndex: Int? get() = arrIconRt

/** StopBuilder's "realtime" flags fill Stop's hide-time slots, its hasRealtime the additional-stop slot: the stop's fields for those. */
val ConSecStop.depRealtime: Boolean get() = depHidden
val ConSecStop.arrRealtime: Boolean get() = arrHidden
val ConSecStop.hasRealtime: Boolean get() = isAdd

// StopBuilder's steps under the names ConnectionFactory and StopSequences call
fun StopBuilder.parseDeparture() = applyDepartureData()
fun StopBuilder.parseArrival() = applyArrivalData()
fun StopBuilder.withDeparture() = applyDepartureData()
fun StopBuilder.withArrival() = applyArrivalData()
fun StopBuilder.build(): Stop = toStop()


// ConnectionFactory's connection fields, named by the Connection slot each one fills
/** The index of the section marked as bad for reconstruction (Connection.rtBadElementIndex). */
val HCIConnection.reconstructionKey: Int? get() = badSecRefX

/**
 * The connection's rating, read with the section ratings' codes into Connection.changeRating: the app's connection
 * has one connection-wide rating, the search-on-trip rating (sotRating).
 */
val HCIConnection.rating: Int get() = sotRating

/** Negated, it fills Connection.isRideable: the connection's not-rideable flag. */
val HCIConnection.tariffDataNotUpdated: Boolean get() = isNotRdbl

/** JourneyConSection.isSubscribable, which the factory fills from the journey's own flag. */
fun de.talnolor.data.Journey.hasRealtime(): Boolean = isSubscribable

/** A traffic message icon's colour, which ConnectionFactory gives its route segments as background. */
val HCIIcon.color get() = backgroundColor

fun HciConverters.toColorInt(color: de.talnolor.hci.model.HciColor?): Int = toColor(color)

/**
 * The stops the connection goes via (Connection.viaLocations): where it passes from one section into the next, read
 * as each later section's departure stop. The answer's own via list (viaL) holds elements without fields in this
 * version's model.
 */
val HCIConnection.stops: List<HciJourneyStop> get() = secL.drop(1).mapNotNull { it.dep }
