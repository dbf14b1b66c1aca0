package com.zalririx.sdk.api.domains.user.payment

/**
 * Payment methods ordering according to the showing priority.
 *
 * @property ordering Ordered list of [PaymentMethodId]s.
 */
public data class PaymentMethodsOrdering(
    public val ordering: List<PaymentMethodId>,
)
