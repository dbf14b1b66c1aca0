package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import talnolor.d23
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Receiver is fixed at construction; every invoke writes to that same d23.
 */
class FlagSinkRefD(receiver: Any?) : FunctionReferenceImpl(1, receiver, d23::class.java, "set", "set(Ljava/lang/Object;)V", 0), (Boolean) -> Unit {
    /**
     * @param p1 is [Boolean]
     */
    override fun invoke(p1: Boolean) {
        (receiver as d23<Boolean>).set(p1)
    }
}
