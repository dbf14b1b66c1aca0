/*
 * Describes one request configuration, whose id defaults to null and whose autosend flag is false
 * unless the "autosend" key sets it.
 */
package de.talnolor.data.request.connection.groups

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestConfiguration(
    var id : String? = null,
    @SerialName("autosend")
    var isAutosend: Boolean = false,
)
