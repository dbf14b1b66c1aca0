package talnolor

import de.talnolor.hci.model.LocGeoReachRequest

/**
 * Mutable access to the booking restriction flag of a [LocGeoReachRequest].
 */
class BookingRestrictionProperty(private val receiver: LocGeoReachRequest) {
    /**
     * Reads and writes the request's field directly; nothing is cached here.
     */
    var value: Boolean?
        get() = receiver._bookingRestriction
        set(v) {
            receiver._bookingRestriction = v
        }
}
