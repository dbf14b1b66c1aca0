/*
 * Writes each non-null CharSequence through set on a KMutableProperty0 receiver, which is cast on
 * every call rather than at construction.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import kotlin.reflect.KMutableProperty0
import kotlin.jvm.internal.FunctionReferenceImpl

class CharSequenceSetterRefB(private val receiver: Any?) : (CharSequence) -> Unit {
    /**
     * @param p1 is [CharSequence]
     */
    override fun invoke(p1: CharSequence) {
        (receiver as KMutableProperty0<CharSequence>).set(p1)
    }
}
