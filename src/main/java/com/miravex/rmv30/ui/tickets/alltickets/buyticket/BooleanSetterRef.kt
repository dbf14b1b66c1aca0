package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import talnolor.d23
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Forwards each Boolean to set on the receiver, which must be a d23.
 */
class BooleanSetterRef(private val receiver: Any?) : (Boolean) -> Unit {
    /**
     * @param p1 is [Boolean]
     */
    override fun invoke(p1: Boolean) {
        (receiver as d23<Boolean>).set(p1)
    }
}
