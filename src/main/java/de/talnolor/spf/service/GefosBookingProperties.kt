/*
 * Serializable booking response properties with an optional message, plus a contact that callers
 * read through getContact().
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class GefosBookingProperties(
    val message: String? = null,

    private val contact: ProviderContact? = null
) : BookResponseProperties(), PropertiesWithContact {
    override fun getContact(): ProviderContact? = contact
}
