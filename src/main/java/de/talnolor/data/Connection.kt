/*
 * Connection holds one result of a connection query: its departure date, its ordered sections, its
 * duration and transfers, its tariff and a set of state flags. Start and end stops come from the
 * first and last sections. Identity rests on the checksum, which is the serialized value when
 * present and otherwise is computed lazily from this object by DataUtils.computeChecksum; equals
 * and hashCode both use it. The tariff is the only field that can be reassigned, and assigning it
 * also sets the tariff-updated flag.
 */
package de.talnolor.data

import de.talnolor.data.request.Transition
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Class that holds the result of a connection query
 */
@Serializable
class Connection @JvmOverloads constructor(
    @Serializable(with = MyCalendarSerializer::class)
    val departureDate: MyCalendar,
    val sections: List<@Serializable(with = ConSectionSerializer::class) ConSection>,
    val duration: Int,
    override val distance: Int = -1,
    val usableTime: Int = -1,
    val transferCount: Int,
    val operationDays: OperationDays? = null,
    val ecoInformation: EcoInformation = EcoInformation(),
    val id: String? = null,
    val gisType: TalnolorDataTypes.ConnectionGisType? = null,
    // reconstruction key
    val reconstructionKey: String? = null,
    // The index of the section marked as bad for reconstruction
    val rtBadElementIndex: Int = -1,
    val problemState: TalnolorDataTypes.ProblemState? = null,
    val alternativeState: TalnolorDataTypes.Alternatives? = null,
    /**
     * a rating of the comfort of changes
     */
    val changeRating: TalnolorDataTypes.ChangeRating = TalnolorDataTypes.ChangeRating.NO_INFO,
    /**
     * if the user can subscribe this connection
     */
    val connectionSubscriptionState: TalnolorDataTypes.SubscriptionState = TalnolorDataTypes.SubscriptionState.NO,
    /**
     * if the user can subscribe an interval search
     */
    val intervalSubscriptionState: TalnolorDataTypes.SubscriptionState = TalnolorDataTypes.SubscriptionState.NO,
    @SerialName("tariff")
    private var _tariff: TariffData? = null,
    val isSearchOnTripAllowed: Boolean = false,
    val sotState: SotState? = null,
    val reservationState: TalnolorDataTypes.ReservationState = TalnolorDataTypes.ReservationState.UNKNOWN,
    @SerialName("checksum")
    private val _checksum: String? = null,
    @SerialName("checksumAnyDay")
    private val _checksumAnyDay: String? = null,
    @SerialName("isTariffDataUpdated")
    private var _isTariffDataUpdated: Boolean = false,
    val error: TalnolorDataTypes.ConnectionErrorType = TalnolorDataTypes.ConnectionErrorType.OK,

    val isRideable: Boolean = true,
    val isReconstructed: Boolean = false,

    val viaLocations: List<Stop> = listOf(),
    val messages: List<Message> = listOf()
) : RecursiveMessageHolder, Transition {
    // The serializer is built by the reflectiveSerializer helper in de.talnolor.data.json rather
    // than being generated from the annotations.
    companion object { fun serializer(): kotlinx.serialization.KSerializer<Connection> = de.talnolor.data.json.reflectiveSerializer() }


    // @Transient keeps the lazy holder out of serialized output. The value is computed on first
    // read and then cached, so later changes to this object do not recompute it.
    @Transient
    private val checksumFallbackLazy = lazy {
        DataUtils.computeChecksum(this, TalnolorDataTypes.ConnectionChecksumType.NORMAL)
    }

    // The any-day variant is computed and cached the same way but with the ANYDAY checksum type.
    @Transient
    private val checksumAnyDayFallbackLazy = lazy {
        DataUtils.computeChecksum(this, TalnolorDataTypes.ConnectionChecksumType.ANYDAY)
    }

    val checksumFallback: String
        get() = checksumFallbackLazy.value
    val checksumAnyDayFallback: String
        get() = checksumAnyDayFallbackLazy.value

    // The elvis operator only evaluates the fallback when no checksum was supplied, so a
    // connection that already carries a checksum never triggers the computation.
    val checksum: String
        get() = _checksum ?: checksumFallback
    val checksumAnyDay: String
        get() = _checksumAnyDay ?: checksumAnyDayFallback

    val isTariffDataUpdated: Boolean
        get() = _isTariffDataUpdated

    // Transition's time is this connection's duration.
    override val time: Int
        get() = duration

    /** The names older callers use for departureDate and sections. */
    val date: MyCalendar
        get() = departureDate
    val sectionList: List<ConSection>
        get() = sections
    val departureStop: Stop
        get() = fromStop
    val arrivalStop: Stop
        get() = toStop

    // Its value is the size of sections, not transferCount; the two are stored separately and are
    // not checked against each other.
    val sectionCount: Int
        get() = sections.size

    override fun getMessageCount(): Int =
            messages.size

    // first() throws NoSuchElementException when sections is empty, and so does last() for toStop.
    // departureStop and arrivalStop inherit the same behaviour.
    override val fromStop: Stop
        get() = sections.first().fromStop

    override val toStop: Stop
        get() = sections.last().toStop

    // The sections are returned as the child message holders for RecursiveMessageHolder.
    override fun getChildMessageHolders(): List<ConSection> = sections

    // An index outside 0 until getMessageCount() throws IndexOutOfBoundsException.
    override fun getMessage(index: Int): Message {
        return messages[index]
    }

    // An index outside 0 until sectionCount throws IndexOutOfBoundsException.
    fun getSection(index: Int): ConSection {
        return sections[index]
    }

    // A null id returns null at once without scanning. Otherwise the result is the first section
    // whose secId equals id, or null if none does.
    fun findSectionById(id: String?): ConSection? {
        if (id == null) return null
        return sections.find { it.secId == id }
    }

    var tariff: TariffData?
        get() = _tariff
        set(value) {
            _tariff = value

            // Assigning a TariffData sets the flag to true, and assigning null resets it to false.
            // For example, tariff = t followed by tariff = null leaves isTariffDataUpdated false.
            _isTariffDataUpdated = value != null
        }

    override fun toString(): String {
        // Only the raw _checksum and _checksumAnyDay fields are printed, so calling toString never
        // starts a checksum computation.
        return "Connection(departureDate=$departureDate, sections=$sections, duration=$duration, distance=$distance, usableTime=$usableTime, transferCount=$transferCount, operationDays=$operationDays, ecoInformation=$ecoInformation, id=$id, gisType=$gisType, reconstructionKey=$reconstructionKey, rtBadElementIndex=$rtBadElementIndex, problemState=$problemState, alternativeState=$alternativeState, changeRating=$changeRating, connectionSubscriptionState=$connectionSubscriptionState, intervalSubscriptionState=$intervalSubscriptionState, _tariff=$tariff, isSearchOnTripAllowed=$isSearchOnTripAllowed, sotState=$sotState, reservationState=$reservationState, _checksum=$_checksum, _checksumAnyDay=$_checksumAnyDay, _isTariffDataUpdated=$_isTariffDataUpdated, error=$error, isRideable=$isRideable, isReconstructed=$isReconstructed, viaLocations=$viaLocations, messages=$messages)"
    }

    // The raw checksum fields are passed on rather than the public getters. A copy of a connection
    // that had no supplied checksum therefore computes its own fallback from its own fields. The
    // tariff goes straight to the constructor, so isTariffDataUpdated is copied as it is rather
    // than derived again by the setter.
    fun copy(
        departureDate: MyCalendar = this.departureDate,
        sections: List<ConSection> = this.sections,
        duration: Int = this.duration,
        distance: Int = this.distance,
        usableTime: Int = this.usableTime,
        transferCount: Int = this.transferCount,
        operationDays: OperationDays? = this.operationDays,
        ecoInformation: EcoInformation = this.ecoInformation,
        id: String? = this.id,
        gisType: TalnolorDataTypes.ConnectionGisType? = this.gisType,
        reconstructionKey: String? = this.reconstructionKey,
        rtBadElementIndex: Int = this.rtBadElementIndex,
        problemState: TalnolorDataTypes.ProblemState? = this.problemState,
        alternativeState: TalnolorDataTypes.Alternatives? = this.alternativeState,
        changeRating: TalnolorDataTypes.ChangeRating = this.changeRating,
        connectionSubscriptionState: TalnolorDataTypes.SubscriptionState = this.connectionSubscriptionState,
        intervalSubscriptionState: TalnolorDataTypes.SubscriptionState = this.intervalSubscriptionState,
        tariff: TariffData? = this.tariff,
        isSearchOnTripAllowed: Boolean = this.isSearchOnTripAllowed,
        sotState: SotState? = this.sotState,
        reservationState: TalnolorDataTypes.ReservationState = this.reservationState,
        checksum: String? = this._checksum,
        checksumAnyDay: String? = this._checksumAnyDay,
        isTariffDataUpdated: Boolean = this._isTariffDataUpdated,
        error: TalnolorDataTypes.ConnectionErrorType = this.error,
        isRideable: Boolean = this.isRideable,
        isReconstructed: Boolean = this.isReconstructed,
        viaLocations: List<Stop> = this.viaLocations,
        messages: List<Message> = this.messages,
    ): Connection {
        return Connection(
            departureDate,
            sections,
            duration,
            distance,
            usableTime,
            transferCount,
            operationDays,
            ecoInformation,
            id,
            gisType,
            reconstructionKey,
            rtBadElementIndex,
            problemState,
            alternativeState,
            changeRating,
            connectionSubscriptionState,
            intervalSubscriptionState,
            tariff,
            isSearchOnTripAllowed,
            sotState,
            reservationState,
            checksum,
            checksumAnyDay,
            isTariffDataUpdated,
            error,
            isRideable,
            isReconstructed,
            viaLocations,
            messages
        )
    }

    // Every argument keeps its default, so the result has the same field values as this one but
    // its own uncomputed lazy checksum holders.
    fun copyEmpty() = copy()

    // Only the checksums are compared. Connections whose fields differ but whose checksums match
    // count as equal, and the comparison may compute the fallback checksum on both sides.
    override fun equals(other: Any?) = other is Connection && other.checksum == checksum

    // Hashing the same checksum keeps hashCode consistent with equals.
    override fun hashCode() = checksum.hashCode()
}
