/*
 * Serializable pair of a button label and the URL for one context menu entry.
 */
package de.talnolor.ticketing

import kotlinx.serialization.Serializable

@Serializable
data class ContextMenuEntry(
    val buttonText: String,
    val url: String,
)
