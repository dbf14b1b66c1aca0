/*
 * Property reference bound to a receiver that must be a TripSearchRequest. get returns _minChgDur,
 * and set stores any Number's Int value.
 */
package talnolor

import de.talnolor.hci.model.TripSearchRequest
import kotlin.jvm.internal.MutablePropertyReference0Impl

class MinChangeDurationProperty(receiver: Any?) : MutablePropertyReference0Impl(
    receiver, TripSearchRequest::class.java, "_minChgDur", "get_minChgDur()I", 0
) {
    override fun get(): Any? {
        return (receiver as TripSearchRequest)._minChgDur
    }

    override fun set(value: Any?) {
        (receiver as TripSearchRequest)._minChgDur = (value as Number).toInt()
    }
}
