/*
 * Serializable provider record whose icon URL, id and name default to null.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class MobileEntitlementProvider(
    val iconUrl: String? = null,
    val id: String? = null,
    val name: String? = null
)
