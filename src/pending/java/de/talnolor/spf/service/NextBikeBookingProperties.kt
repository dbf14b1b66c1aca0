package de.talnolor.spf.service

import kotlinx.serialization.Serializable

/**
 * contact overrides the PropertiesWithContact member and is null when absent.
 */
@Serializable
data class NextBikeBookingProperties(
    override val contact: ProviderContact? = null
) : BookResponseProperties(),
    PropertiesWithContact
