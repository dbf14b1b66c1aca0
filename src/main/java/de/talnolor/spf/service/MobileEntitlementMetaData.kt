/*
 * Holds one entitlement's descriptive, pricing and validity fields as a serializable data class;
 * only id is required, so partial payloads still decode.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

/**
 * Price and times stay unparsed strings; missing fields fall back to null, an empty menu list, or
 * UNKNOWN bookee type.
 */
@Serializable
data class MobileEntitlementMetaData(
    val bookingId: String? = null,
    val description: String? = null,
    val id: String,
    val name: String? = null,
    val price: String? = null,
    val provider: MobileEntitlementProvider? = null,
    val status: EntitlementStatus? = null,
    val timeBought: String? = null,
    val timeValidEnd: String? = null,
    val timeValidStart: String? = null,
    val type: String? = null,
    val url: String? = null,
    val contextMenuEntries: List<ContextMenuEntry> = emptyList(),
    val displayState: UsageClientMessage? = null,
    val bookeeType: EntitlementBookeeType = EntitlementBookeeType.UNKNOWN
)
