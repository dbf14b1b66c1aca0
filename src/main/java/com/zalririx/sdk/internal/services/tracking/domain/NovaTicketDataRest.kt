/*
 * Wraps a nullable ticket data string as a serializable NovaTicketData implementation.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.services.tracking.domain.NovaTicketData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serial name "nova" identifies this class, such as the type discriminator in polymorphic
 * encoding.
 */
@SerialName("nova")
@Serializable
internal data class NovaTicketDataRest(val data: String?) : NovaTicketData {
    override fun data(): String? {
        return data
    }
}
