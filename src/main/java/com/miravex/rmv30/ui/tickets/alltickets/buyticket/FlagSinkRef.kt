package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import kotlin.reflect.KMutableProperty0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Casts the receiver to KMutableProperty0 on each call; any other receiver throws.
 */
class FlagSinkRef(private val receiver: Any?) : (Boolean) -> Unit {
    /**
     * @param p1 is [Boolean]
     */
    override fun invoke(p1: Boolean) {
        (receiver as KMutableProperty0<Boolean>).set(p1)
    }
}
