package de.talnolor.spf.service

import kotlinx.serialization.Serializable

/**
 * Context menu entries have a [buttonText] to display the button text
 * and an [url] belonging to the entry.
 *
 * @property buttonText the text displayed on the button.
 * @property url the url of the context menu item.
 *
 * @constructor Creates a [ContextMenuEntry]
 */
@Serializable
data class ContextMenuEntry(
    val buttonText: String,
    val url: String
)
