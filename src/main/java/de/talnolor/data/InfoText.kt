/*
 * Serializable pair of a nullable code and a text stored under the txtN key.
 */
package de.talnolor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class InfoText(
    val code: String?,
    @SerialName("txtN")
    val text: String?
)
