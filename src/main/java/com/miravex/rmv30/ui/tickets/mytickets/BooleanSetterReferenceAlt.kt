package com.miravex.rmv30.ui.tickets.mytickets

import kotlin.reflect.KMutableProperty0 as Settable

/** Bound reference to the setter of a Boolean holder. */
internal fun booleanSetterReferenceAlt(settable: Settable<Boolean>): (Boolean) -> Unit = settable::set
