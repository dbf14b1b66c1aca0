/*
 * Serializable request settings: an optional id and an autosend flag defaulting to false.
 */
package de.talnolor.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class RequestConfiguration(
    public val id: String? = null,
    @SerialName("autosend")
    public val isAutosend: Boolean = false
)
