package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import kotlin.reflect.KMutableProperty0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Forwards each Boolean to set on the receiver, which must be a KMutableProperty0.
 */
class BooleanSetterRef(private val receiver: Any?) : (Boolean) -> Unit {
    /**
     * @param p1 is [Boolean]
     */
    override fun invoke(p1: Boolean) {
        (receiver as KMutableProperty0<Boolean>).set(p1)
    }
}
