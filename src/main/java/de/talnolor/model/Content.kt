/*
 * Serializable pair of a ContentType tag and a string payload that may be null.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

@Serializable
data class Content(val type: ContentType, val content: String?)
