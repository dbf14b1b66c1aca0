/*
 * Mutable property reference to an HCIMessage receiver's _icoX; set casts the value to Int?, so
 * other types throw ClassCastException.
 */
package talnolor

import de.talnolor.hci.model.HCIMessage
import kotlin.jvm.internal.MutablePropertyReference0Impl

class IcoXPropertyReference(receiver: Any?) : MutablePropertyReference0Impl(receiver, HCIMessage::class.java, "_icoX", "get_icoX()Ljava/lang/Integer;", 0) {
    public override fun get(): Any? {
        return (receiver as HCIMessage)._icoX
    }

    public override fun set(value: Any?) {
        (receiver as HCIMessage)._icoX = value as Int?
    }
}
