/*
 * Holds one journey connection (its departure date, ordered sections and server metadata) and is
 * serialized with kotlinx.serialization, with private fields written under public names. Tariff
 * data is read through getters and changed only through updateTariff. The two checksums come from
 * the server or, on first access, from calculateChecksum over the journey sections. Builder copies
 * every value of an existing connection into mutable properties, and build creates a new instance
 * rather than changing the original. Departure and arrival stops are taken from the first and last
 * section, so both need a non-empty section list.
 */
package de.talnolor.model

import java.util.Locale
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.periodUntil
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Only constructor properties take part in equals, copy and serialization, so iosPayload and the
 * lazy checksums declared in the body are left out of all three.
 */
@Serializable
data class Connection(
    // Date of departure
    @Contextual
    val departureDate: LocalDate,

    // Sections
    val sections: List<@Contextual ConSection>,

    // Duration (in seconds)
    override val durationInSeconds: Int? = null,

    /**
     * Duration in seconds including realtime delays.
     *
     * NULL, if there is no realtime information.
     */
    val realtimeDurationInSeconds: Int? = null,

    // The total distance travelled in this connection.
    override val distance: Int = -1,

    // The actually usable time in seconds
    val usableTimeInSeconds: Int? = null,

    // Number of transfers
    val transferCount: Int,

    // The operation days for this connection.
    val operationDays: OperationDays? = null,

    // Eco information
    val ecoInformation: EcoInformation = EcoInformation(),

    // The connection ID.
    val id: String? = null,

    // GIS type of this connection
    val gisType: ConnectionGisType? = null,

    /**
     * Key used to reconstruct the connection.
     */
    val reconstructionKey: String? = null,

    /**
     * Index of the first real-time problem, if available. -1 if no problem is associated.
     */
    val rtBadElementIndex: Int = -1,

    /**
     * State of realtime problems
     */
    val problemState: ProblemState = ProblemState.NO_INFO,

    /**
     * State of available alternative information
     */
    val alternativeState: ConnectionAlternativeState = ConnectionAlternativeState.UNKNOWN,

    /**
     * Rating of this connection's change times computed by the server.
     */
    val changeRating: ChangeRating = ChangeRating.NO_INFO,

    /**
     * Subscription state of this connection.
     */
    val connectionSubscriptionState: ConnectionSubscriptionState = ConnectionSubscriptionState.NO,

    /**
     * Subscription state for the affected time interval of this connection.
     */
    val intervalSubscriptionState: ConnectionSubscriptionState = ConnectionSubscriptionState.NO,

    /**
     * Old tariff data format.
     */
    @SerialName("tariff")
    private var _tariff: TariffData? = null,

    /**
     * Whether search on trip is allowed for this connection
     */
    val isSearchOnTripAllowed: Boolean = false,

    /**
     * Some sort of checksum (server given or calculated).
     */
    @SerialName("checksum")
    private val _checksum: String? = null,

    /**
     * Another sort of checksum (server given or calculated).
     */
    @SerialName("checksumAnyDay")
    private val _checksumAnyDay: String? = null,

    /**
     * Whether the tariff data has been updated
     */
    @SerialName("isTariffDataUpdated")
    private var _isTariffDataUpdated: Boolean = false,

    /**
     * Whether this connection is rideable.
     */
    val isRideable: Boolean = true,

    /**
     * Indicates whether the connection was reconstructed by a given [reconstructionKey].
     */
    val isReconstructed: Boolean = false,

    /**
     * Include stops that are searched on trip
     */
    val viaLocations: List<Stop> = listOf(),

    /**
     * Calculation time as provided by the server.
     */
    @Serializable(with = InstantIso8601Serializer::class)
    val calculationTime: Instant? = null,

    /**
     * Messages resulting out of entering stations, footways and changing trains.
     */
    override val messages: List<Message> = listOf()
) : RecursiveMessageHolder, Transition, IosLegacyCompatible {
    /**
     * Payload for iOS, not serialized.
     */
    @Transient override var iosPayload: Any? = null

    // Read-only view of the private tariff field, which changes only through updateTariff,
    // deserialization or Builder.build.
    val tariff
        get() = _tariff

    // True only after updateTariff received a non-null value, or when the flag was deserialized or
    // built as true.
    val isTariffDataUpdated
        get() = _isTariffDataUpdated

    /**
     * Returns the checksum provided from the server. A fallback checksum is calculated here if no
     * checksum was provided.
     */
    val checksum by lazy { _checksum ?: calculateChecksum(false) }

    /**
     * Returns the checksum provided from the server. A fallback checksum is calculated here if no
     * checksum was provided. @see [checksum]
     */
    val checksumAnyDay by lazy { _checksumAnyDay ?: calculateChecksum(true) }

    // Uses plain list indexing, so an index outside 0 until sectionCount throws instead of
    // returning null.
    fun getSection(item: Int) = sections[item]

    /**
     * Get a section by section ID, or null if no ID is given.
     */
    fun getSection(secId: String?): ConSection? {
        // A null ID never matches, even if some section has a null secId.
        if (secId == null) return null
        // If several sections share the ID, the first one in list order wins.
        return sections.firstOrNull { it.secId == secId }
    }

    val sectionCount: Int
        get() = sections.size

    // Sections are exposed as child holders so their messages are collected together with this
    // connection's own messages.
    override val childMessageHolders: List<MessageHolder>
        get() = sections

    // Throws NoSuchElementException when sections is empty, as arrivalStop does.
    override val departureStop: Stop
        get() = sections.first().departureStop

    override val arrivalStop: Stop
        get() = sections.last().arrivalStop

    /**
     * Returns a copy of this connection with the same values.
     */
    fun clone(): Connection = copy()

    /**
     * Sets the tariff data and marks it as updated if it is not null.
     */
    fun updateTariff(tariff: TariffData?) {
        // Setting null also clears the updated flag, so a removed tariff never counts as updated.
        _tariff = tariff
        _isTariffDataUpdated = tariff != null
    }

    /**
     * Calculates a fallback checksum from the times, stop IDs and names of the journey sections.
     *
     * @return checkSum
     */
    internal fun calculateChecksum(forAnyDay: Boolean): String {
        // i accumulates across all journey sections; only its low 32 bits survive the masking
        // below and the final formatting.
        var i: Long = 0
        // Other section types are skipped; with no journey section i stays 0 and the result is
        // "00000000_4".
        sections.filterIsInstance<JourneyConSection>().forEach { sec ->
            var k = 1
            // Fixed reference date; when it equals the date returned by withTime, the period term
            // is zero and a time contributes only minute + hour * 60.
            val timeBorder = LocalDate(1980, 1, 1)
            // forAnyDay switches the date given to withTime from the fixed border to the
            // connection's departure date, which is how checksum and checksumAnyDay can differ.
            val dateBorder: LocalDate = if (forAnyDay) {
                departureDate
            } else timeBorder
            // Example with i = 0, departure 08:15 and arrival 09:00 on the border date: 495
            // becomes 0x01EF0000 after the half swap, plus 540 gives 0x01EF021C, and the byte swap
            // then gives 0xEF011C02 before both extIdAsInt values are added. Bits above 32 in the
            // running value are lost in the first swap because of the 0xffff0000 mask.
            i = withTime(dateBorder, sec.departureStop.departureTime)
                .run { minute + hour * 60 + timeBorder.periodUntil(date).minutes }
                .let { departureTime ->
                    i + departureTime
                }
                .let { withDeparture ->
                    // Swap the 16-bit halves and add the arrival time
                    ((withDeparture and 0xffff0000L) shr 16) +
                            ((withDeparture and 0xffffL) shl 16) +
                            withTime(dateBorder, sec.arrivalStop.arrivalTime)
                                .run { minute + hour * 60 + timeBorder.periodUntil(date).minutes }
                }
                .let { overflowIntGuard ->
                    // Swap the bytes within each 16-bit half and add the stop IDs
                    ((overflowIntGuard and 0xff000000L) shr 8) +
                            ((overflowIntGuard and 0xff0000L) shl 8) +
                            ((overflowIntGuard and 0xff00L) shr 8) +
                            ((overflowIntGuard and 0xffL) shl 8) +
                            sec.departureStop.location.extIdAsInt + sec.arrivalStop.location.extIdAsInt
                }
            // Non-space characters are weighted by their position among non-spaces, restarting at
            // 1 for each section: "S 1" adds 83 * 1 + 49 * 2 = 181.
            sec.name.forEach { c ->
                if (c != ' ') {
                    i += (c.code * k).toLong()
                    k++
                }
            }
        }
        // A negative i keeps only its low 32 bits, so the hex text has at most eight digits and is
        // zero-padded to exactly eight before the suffix is appended.
        return ((i and 0xffffffffL).toString(16))
            .padStart(8, '0')
            .uppercase(Locale.ROOT)
            .uppercase(Locale.ROOT) + "_4"
    }

    // Every property starts as the original's value, and lists are shared, not copied.
    class Builder(original: Connection) {
        var departureDate: LocalDate = original.departureDate
        var sections: List<ConSection> = original.sections
        var durationInSeconds: Int? = original.durationInSeconds
        var realtimeDurationInSeconds: Int? = original.realtimeDurationInSeconds
        var distance: Int = original.distance
        var usableTimeInSeconds: Int? = original.usableTimeInSeconds
        var transferCount: Int = original.transferCount
        var operationDays: OperationDays? = original.operationDays
        var ecoInformation: EcoInformation = original.ecoInformation
        var id: String? = original.id
        var gisType: ConnectionGisType? = original.gisType
        var reconstructionKey: String? = original.reconstructionKey
        var rtBadElementIndex: Int = original.rtBadElementIndex
        var problemState: ProblemState = original.problemState
        var alternativeState: ConnectionAlternativeState = original.alternativeState
        var changeRating: ChangeRating = original.changeRating
        var connectionSubscriptionState: ConnectionSubscriptionState = original.connectionSubscriptionState
        var intervalSubscriptionState: ConnectionSubscriptionState = original.intervalSubscriptionState
        var tariff: TariffData? = original.tariff
        var isSearchOnTripAllowed: Boolean = original.isSearchOnTripAllowed
        /**
         * Reading checksum here triggers the lazy calculation, and build passes the result on as
         * if the server had sent it, so a changed sections list does not recompute either
         * checksum.
         */
        var checksum: String = original.checksum
        var checksumAnyDay: String = original.checksumAnyDay
        var isTariffDataUpdated: Boolean = original.isTariffDataUpdated
        var isRideable: Boolean = original.isRideable
        var isReconstructed: Boolean = original.isReconstructed
        var viaLocations: List<Stop> = original.viaLocations
        var calculationTime: Instant? = original.calculationTime
        var messages: List<Message> = original.messages
        /**
         * Carries over the payload that copy() and serialization would drop.
         */
        var iosPaylod: Any? = original.iosPayload

        /**
         * Minimal constructor with the required values only.
         */
        constructor(
            departureDate: LocalDate,
            sections: List<ConSection>,
            transferCount: Int
        ) : this(
            Connection(departureDate, sections, transferCount = transferCount)
        )

        /**
         * Produces a new Connection each call; the builder can be changed and built again without
         * affecting earlier results.
         */
        fun build(): Connection {
            return Connection(
                departureDate = departureDate,
                sections = sections,
                durationInSeconds = durationInSeconds,
                realtimeDurationInSeconds = realtimeDurationInSeconds,
                distance = distance,
                usableTimeInSeconds = usableTimeInSeconds,
                transferCount = transferCount,
                operationDays = operationDays,
                ecoInformation = ecoInformation,
                id = id,
                gisType = gisType,
                reconstructionKey = reconstructionKey,
                rtBadElementIndex = rtBadElementIndex,
                problemState = problemState,
                alternativeState = alternativeState,
                changeRating = changeRating,
                connectionSubscriptionState = connectionSubscriptionState,
                intervalSubscriptionState = intervalSubscriptionState,
                _tariff = tariff,
                isSearchOnTripAllowed = isSearchOnTripAllowed,
                _checksum = checksum,
                _checksumAnyDay = checksumAnyDay,
                _isTariffDataUpdated = isTariffDataUpdated,
                isRideable = isRideable,
                isReconstructed = isReconstructed,
                viaLocations = viaLocations,
                calculationTime = calculationTime,
                messages = messages,
            ).apply {
                // iosPayload is not a constructor parameter, so it must be assigned after
                // construction.
                iosPayload = iosPaylod
            }
        }
    }

    companion object {
        const val ID_MASTERCON_0 = "MASTERCON-0"
    }
}
