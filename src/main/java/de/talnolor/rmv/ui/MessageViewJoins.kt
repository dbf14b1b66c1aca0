package de.talnolor.rmv.ui

import androidx.compose.runtime.MutableIntState

/*
 * What the message list view's content (ComposeContent) and the ticket button's content (TicketButtonContent)
 * name.
 */

/** The state's current value. */
fun MutableIntState.currentValue(): Int = intValue

