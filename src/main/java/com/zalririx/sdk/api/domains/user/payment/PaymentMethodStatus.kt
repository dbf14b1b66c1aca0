package com.zalririx.sdk.api.domains.user.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Status of the [PaymentMethod].
 */
@Serializable
public enum class PaymentMethodStatus {
    /**
     * Indicates that the [PaymentMethod] was not used yet.
     */
    @SerialName("pending")
    PENDING,

    /**
     * Indicates that the [PaymentMethod] was successfully used.
     */
    @SerialName("authorized")
    AUTHORIZED,

    /**
     * Indicates that the [PaymentMethod] was refused for some reason.
     */
    @SerialName("refused")
    REFUSED,
}
