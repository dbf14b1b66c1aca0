/*
 * Gives property-reference access to the _vr_amount_travellers field of a HCIVrTravellers
 * receiver. get returns it boxed, and set casts the value to Int before storing it.
 */
package talnolor

import de.talnolor.hci.model.HCIVrTravellers
import kotlin.jvm.internal.MutablePropertyReference0Impl

class AmountTravellersProperty(receiver: Any?) : MutablePropertyReference0Impl(
    receiver, HCIVrTravellers::class.java, "_vr_amount_travellers", "get_vr_amount_travellers()I",
    0
) {
    override fun get(): Any? = (receiver as HCIVrTravellers)._vr_amount_travellers

    override fun set(value: Any?) {
        (receiver as HCIVrTravellers)._vr_amount_travellers = value as Int
    }
}
