package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import kotlin.reflect.KMutableProperty0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Nullable variant: null is forwarded to set unchanged, so the KMutableProperty0 may hold null.
 */
class CharSequenceSetterRef(private val receiver: Any?) : (CharSequence?) -> Unit {
    /**
     * @param p1 is [CharSequence]
     */
    override fun invoke(p1: CharSequence?) {
        (receiver as KMutableProperty0<CharSequence?>).set(p1)
    }
}
