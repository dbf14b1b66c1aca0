/*
 * Serializable booking properties exposing an optional provider contact through the
 * PropertiesWithContact getter.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class TierBookingProperties(
    private val contact: ProviderContact? = null
) : BookResponseProperties(), PropertiesWithContact {
    override fun getContact(): ProviderContact? = contact
}
