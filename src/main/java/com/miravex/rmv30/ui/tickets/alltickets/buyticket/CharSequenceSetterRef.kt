package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import talnolor.d23
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Nullable variant: null is forwarded to set unchanged, so the d23 may hold null.
 */
class CharSequenceSetterRef(private val receiver: Any?) : (CharSequence?) -> Unit {
    /**
     * @param p1 is [CharSequence]
     */
    override fun invoke(p1: CharSequence?) {
        (receiver as d23<CharSequence?>).set(p1)
    }
}
