/*
 * Serializable filter options carrying one optional language value, null when absent.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class MobileEntitlementMetaDataFilterOptions(
    val lang: String? = null
)
