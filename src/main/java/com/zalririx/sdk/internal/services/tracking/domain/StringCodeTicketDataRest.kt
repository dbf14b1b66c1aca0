/*
 * Serializable ticket payload holding an optional short code and text rows, exposed unchanged
 * through the StringCodeTicketData accessors.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.services.tracking.domain.StringCodeTicketData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In polymorphic serialization, "stringCode" is the type name that selects this class.
 */
@SerialName("stringCode")
@Serializable
internal data class StringCodeTicketDataRest(
    val shortCode: String?,
    val rows: List<String>?
): StringCodeTicketData {
    override fun rows(): List<String>? = rows
    override fun shortCode(): String? = shortCode
}
