/*
 * Serializable display data for a dynamic content query, with every field optional; context simply
 * forwards to content.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class DynamicContentQueryDisplay(
    val text: String? = null,
    val content: DynamicContentQuery? = null,
    val description: String? = null,
    val proceedButtonText: String? = null,
    val serviceContext: String? = null,
) {
    @Deprecated(
        message = "Use content instead. Will be removed with one of the next major releases.",
        replaceWith = ReplaceWith("content")
    )
    /**
     * A getter with no backing field, so kotlinx.serialization never writes or reads it.
     */
    val context: DynamicContentQuery?
        get() = content
}
