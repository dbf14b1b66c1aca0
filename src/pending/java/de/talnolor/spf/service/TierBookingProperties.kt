package de.talnolor.spf.service

import kotlinx.serialization.Serializable

/**
 * contact defaults to null, so responses without it still decode.
 */
@Serializable
data class TierBookingProperties(
    override val contact: ProviderContact? = null
) : BookResponseProperties(), PropertiesWithContact
