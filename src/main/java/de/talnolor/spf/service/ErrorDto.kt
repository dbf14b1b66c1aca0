/*
 * Serializable wrapper for a list of Error entries, which must be present because it has no
 * default.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class ErrorDto(
    val errors: List<Error>
) {
    /**
     * Delegates serialization to reflectiveSerializer() from de.talnolor.data.json.
     */
    companion object { fun serializer(): kotlinx.serialization.KSerializer<ErrorDto> = de.talnolor.data.json.reflectiveSerializer() }
}
