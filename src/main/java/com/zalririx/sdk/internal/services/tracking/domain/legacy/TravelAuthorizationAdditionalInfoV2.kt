/*
 * Holds the extra data attached to a travel authorization as a closed set of serializable
 * variants. kotlinx.serialization picks the variant from each SerialName value, so renaming one
 * stops older serialized data from being read.
 */
package com.zalririx.sdk.internal.services.tracking.domain.legacy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed interface TravelAuthorizationAdditionalInfoV2 {

    @Serializable
    @SerialName("empty")
    object Empty : TravelAuthorizationAdditionalInfoV2

    /**
     * Unlike NovaPt, both fields may be null.
     */
    @Serializable
    @SerialName("nova")
    data class Nova(val fqCode: String?, val novaTicketId: String?) : TravelAuthorizationAdditionalInfoV2

    @Serializable
    @SerialName("sncb")
    data class Sncb(val ticketNumber: String, val shortSmsCode: String, val longSmsCode: String) : TravelAuthorizationAdditionalInfoV2

    @Serializable
    @SerialName("stringCode")
    data class StringCode(
        val shortCode: String
    ) : TravelAuthorizationAdditionalInfoV2

    @Serializable
    @SerialName("novaPt")
    data class NovaPt(
        val fqCode: String,
        val novaTicketId: String,
        val originalSystem: String
    ) : TravelAuthorizationAdditionalInfoV2 {
        /**
         * Combines the same three fields that data-class equals compares, so equal instances
         * always share a hash.
         */
        override fun hashCode(): Int {
            var result = fqCode.hashCode()
            result = 31 * result + novaTicketId.hashCode()
            result = 31 * result + originalSystem.hashCode()
            return result
        }
    }
}
