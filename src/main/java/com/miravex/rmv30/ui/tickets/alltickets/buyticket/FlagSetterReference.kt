/*
 * Turns a mutable Boolean property reference into a callback that writes each received value into
 * it.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import kotlin.reflect.KMutableProperty0 as Settable

class FlagSetterReference(
    private val target: Settable<Boolean>
) : Function1<Boolean, Unit> {
    override fun invoke(flag: Boolean) {
        target.set(flag)
    }
}
