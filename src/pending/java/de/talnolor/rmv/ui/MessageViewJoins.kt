package de.talnolor.rmv.ui

import androidx.compose.runtime.MutableIntState

/*
 * What the message list view's content (ComposeContent) names that the first commit declares nowhere, written from
 * that caller.
 */

/** The state's current value. */
fun MutableIntState.currentValue(): Int = intValue

