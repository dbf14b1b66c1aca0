/*
 * Property reference that reads and writes the nullable Integer _fIdx of an HCIMessage receiver.
 */
package talnolor

import de.talnolor.hci.model.HCIMessage
import kotlin.jvm.internal.MutablePropertyReference0Impl

class StopFIdxProperty(receiver: Any?) : MutablePropertyReference0Impl(
    receiver,
    HCIMessage::class.java,
    "_fIdx",
    "get_fIdx()Ljava/lang/Integer;",
    0
) {
    override fun get(): Any? {
        return (this.receiver as HCIMessage)._fIdx
    }

    /**
     * Accepts null or an Int; any other type fails the cast.
     */
    override fun set(value: Any?) {
        (this.receiver as HCIMessage)._fIdx = value as Int?
    }
}
