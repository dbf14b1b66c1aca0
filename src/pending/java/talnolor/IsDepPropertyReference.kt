/*
 * Reads and writes the _isDep flag of a StationBoardRequest receiver as a Kotlin mutable property
 * reference. Both get and set cast the receiver, so any other receiver type throws.
 */
package talnolor

import de.talnolor.hci.model.StationBoardRequest
import kotlin.jvm.internal.MutablePropertyReference0Impl

class IsDepPropertyReference(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver,
        StationBoardRequest::class.java,
        "_isDep",
        "get_isDep()Z",
        0
    ) {
    public override operator fun get(): Any? {
        return (receiver as StationBoardRequest)._isDep
    }

    public override fun set(value: Any?) {
        (receiver as StationBoardRequest)._isDep = value as Boolean
    }
}
