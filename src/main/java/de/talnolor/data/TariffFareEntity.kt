/*
 * Serializable holder for two mutable string lists, both starting empty when omitted.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable

@Serializable
data class TariffFareEntity(
    val id: MutableList<String> = mutableListOf(),
    val outputName: MutableList<String> = mutableListOf()
)
