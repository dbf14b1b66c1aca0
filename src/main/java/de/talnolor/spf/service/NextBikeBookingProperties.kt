/*
 * Serializable booking properties keeping an optional private contact, returned through the
 * overridden getContact, null when unset.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class NextBikeBookingProperties(
    private val contact: ProviderContact? = null
) : BookResponseProperties(),
    PropertiesWithContact {
    override fun getContact(): ProviderContact? = contact
}
