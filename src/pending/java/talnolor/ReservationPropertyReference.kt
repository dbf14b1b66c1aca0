/*
 * Exposes ReservationData's _reservation field as a mutable property reference bound to a
 * receiver. Both get and set cast that receiver to ReservationData.
 */
package talnolor

import de.talnolor.hci.model.ReservationData
import kotlin.jvm.internal.MutablePropertyReference0Impl

class ReservationPropertyReference(obj: Any?) : MutablePropertyReference0Impl(
    obj, ReservationData::class.java, "_reservation", "get_reservation()Ljava/lang/String;", 0
) {
    override fun get(): Any? {
        return (this.receiver as ReservationData)._reservation
    }

    override fun set(value: Any?) {
        (this.receiver as ReservationData)._reservation = value as String?
    }
}
