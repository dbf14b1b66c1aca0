/*
 * Subscription payment methods, of which NORMAL is the only one. asPaymentMethod maps it to
 * PaymentMethod.ACCOUNT, the inverse of PaymentMethod.asSubscriptionPaymentMethod.
 */
package com.miravex.rmv30.data.models.subscription;

import com.miravex.rmv30.data.models.PaymentMethod;

import kotlin.enums.EnumEntriesKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;

public enum SubscriptionPaymentMethod {

    NORMAL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public final PaymentMethod asPaymentMethod() {
        PaymentMethod paymentMethod;
        switch (this) {
            case NORMAL:
                paymentMethod = PaymentMethod.ACCOUNT;
                break;
            default:
                // Reached only if a constant is added without its own case.
                throw new NoWhenBranchMatchedException();
        }
        return paymentMethod;
    }
}
