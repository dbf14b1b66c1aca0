/*
 * Callback that stores each received Boolean into the mutable property reference it was built
 * with.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import kotlin.reflect.KMutableProperty0 as Settable

class PromoFlagSetterReference(
    private val target: Settable<Boolean>
) : Function1<Boolean, Unit> {
    override fun invoke(flag: Boolean) {
        target.set(flag)
    }
}
