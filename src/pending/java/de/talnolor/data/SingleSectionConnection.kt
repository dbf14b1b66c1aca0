/*
 * Adapts a single ConSection to the Connection interface, so one section can be passed wherever a
 * whole connection is expected. The stops, distance and change count are read from the section
 * once at construction and kept in public fields. Section lookup and messages go back to the
 * section on each call. The remaining members return fixed values: no subscription, tariff,
 * service date, real-time data, alternatives or problems, and a direct connection with an OK error
 * type.
 */
package de.talnolor.data

/**
 * A connection implementation holding only one section.
 */
class SingleSectionConnection(
    /**
     * The underlying section.
     */
    @JvmField val section: ConSection
) : Connection {
    /**
     * The stops and distance are read once at construction, and the getters below return these
     * stored values rather than asking the section again.
     */
    @JvmField val departureStop: Stop = section.departureStop
    @JvmField val arrivalStop: Stop = section.arrivalStop
    /**
     * A change count of -1 from the section is reported as 0 interchanges; any other value, such
     * as 2, passes through unchanged.
     */
    @JvmField val interchanges: Int = if (section.changeCount == -1) 0 else section.changeCount
    @JvmField val distance: Int = section.distance
    override fun getSubscriptionState(): TalnolorDataTypes.SubscriptionState {
        return TalnolorDataTypes.SubscriptionState.NO
    }

    override fun getSecondarySubscriptionState(): TalnolorDataTypes.SubscriptionState {
        return TalnolorDataTypes.SubscriptionState.NO
    }

    override fun isPartiallyCancelled(): Boolean {
        return false
    }

    override fun getReconstructionKey(): String? {
        return null
    }

    override fun setTariff(data: TariffData?) {
        // tariff data is not kept for a single section
    }

    override fun isDirect(): Boolean {
        return true
    }

    override fun isCancelled(): Boolean {
        return false
    }

    /**
     * Every instance returns the same string, MASTERCON-0, so this id cannot tell two
     * single-section connections apart.
     */
    override fun getId(): String {
        return "MASTERCON-" + 0
    }

    override fun getGisType(): TalnolorDataTypes.ConnectionGisType {
        // Only IVConSection sections map to a specific GIS type: BIKE gives BIKEONLY, WALK gives
        // WALKONLY, CAR, TAXI and KISSRIDE all give CARONLY, and PARKRIDE gives PARKRIDE. Any
        // other section class or type yields UNKNOWN.
        return if (section !is IVConSection) {
            TalnolorDataTypes.ConnectionGisType.UNKNOWN
        } else when ((section as IVConSection?)!!.getType()) {
            TalnolorDataTypes.IVGisType.BIKE -> TalnolorDataTypes.ConnectionGisType.BIKEONLY
            TalnolorDataTypes.IVGisType.WALK -> TalnolorDataTypes.ConnectionGisType.WALKONLY
            TalnolorDataTypes.IVGisType.CAR, TalnolorDataTypes.IVGisType.TAXI, TalnolorDataTypes.IVGisType.KISSRIDE -> TalnolorDataTypes.ConnectionGisType.CARONLY
            TalnolorDataTypes.IVGisType.PARKRIDE -> TalnolorDataTypes.ConnectionGisType.PARKRIDE
            else -> TalnolorDataTypes.ConnectionGisType.UNKNOWN
        }
    }

    override fun getSectionCount(): Int {
        return 1
    }

    /**
     * The index is ignored, so any value, even one out of range, returns the one section, in line
     * with getSectionCount returning 1.
     */
    override fun getSection(index: Int): ConSection {
        return section
    }

    /**
     * Returns the section only when its sectionId is non-null and equal to the given id; a null
     * id, a mismatch or a section without an id all give null.
     */
    override fun findSectionById(id: String?): ConSection? {
        val sectionId = section.sectionId
        return if (sectionId != null && sectionId == id) {
            section
        } else null
    }

    override fun getChangeCount(): Int {
        return interchanges
    }

    override fun getOperationDays(): OperationDays? {
        return null
    }

    override fun getTariff(): TariffData? {
        return null
    }

    override fun getSotState(): SotState? {
        return null
    }

    override fun getDistance(): Int {
        return distance
    }

    override fun getDepartureStop(): Stop {
        return departureStop
    }

    override fun getArrivalStop(): Stop {
        return arrivalStop
    }

    override fun getIntermediateStops(): List<Stop> {
        return emptyList()
    }

    override fun getAlternatives(): TalnolorDataTypes.Alternatives {
        return TalnolorDataTypes.Alternatives.NO_ALTERNATIVE
    }

    /**
     * Real-time duration and price are fixed at -1 whatever the section holds.
     */
    override fun getRealtimeDuration(): Int {
        return -1
    }

    override fun getDayOffset(): Int {
        return 0
    }

    override fun getWalkingDistance(): Int {
        return 0
    }

    override fun hasRealtimeInfo(): Boolean {
        return false
    }

    override fun getPrice(): Int {
        return -1
    }

    override fun getProblemState(): TalnolorDataTypes.ProblemState? {
        return null
    }

    override fun getErrorType(): TalnolorDataTypes.ConnectionErrorType {
        return TalnolorDataTypes.ConnectionErrorType.OK
    }

    override fun getReservationState(): TalnolorDataTypes.ReservationState {
        return TalnolorDataTypes.ReservationState.UNKNOWN
    }

    override fun getSearchContext(): String? {
        return null
    }

    override fun getServiceDate(): MyCalendar? {
        return null
    }

    override fun getCheckSum(): String? {
        return null
    }

    override fun getChangeRating(): TalnolorDataTypes.ChangeRating {
        return TalnolorDataTypes.ChangeRating.IMPOSSIBLE
    }

    /**
     * Messages are delegated to the section, so valid indices are bounded by the section's
     * messageCount.
     */
    override fun getMessage(index: Int): Message {
        return section.getMessage(index)
    }

    override fun getMessageCount(): Int {
        return section.messageCount
    }

    /**
     * A new default EcoInformation is built on every call rather than cached.
     */
    override fun getEcoInformation(): EcoInformation {
        return EcoInformation()
    }
}
