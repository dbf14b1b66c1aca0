/*
 * A PayPal payment method.
 */
package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.api.services.tracking.domain.CommunityId

interface PayPalPaymentMethod : PaymentMethod {
    /**
     * May be null, while every field inherited from PaymentMethod is non-null.
     */
    val paypalCommunityId: CommunityId?
}
