/*
 * Turns a mutable Boolean property reference into a plain setter function.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import kotlin.reflect.KMutableProperty0 as Settable

private class FlagSetterRef(
    private val target: Settable<Boolean>,
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        target.set(value)
    }
}
