/*
 * Serializable wrapper for a list of fare entities, which decodes to an empty list when the input
 * omits it.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable

@Serializable
data class TariffFareCommon(
    val tariffEntities: List<TariffFareEntity> = ArrayList(),
)
