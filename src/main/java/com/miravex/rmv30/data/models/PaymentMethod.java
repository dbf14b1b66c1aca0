/*
 * Three payment methods, each holding a string id plus Android string and drawable resource ids,
 * which getTitleResId and getIconResId return. Only ACCOUNT converts to a
 * SubscriptionPaymentMethod. It maps to NORMAL and back again through
 * SubscriptionPaymentMethod.asPaymentMethod.
 */
package com.miravex.rmv30.data.models;

import com.miravex.rmv30.R;
import com.miravex.rmv30.data.models.subscription.SubscriptionPaymentMethod;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum PaymentMethod {

    ACCOUNT("ACCOUNT", R.string.payment_method_account, R.drawable.payment_method_account),

    PAYPAL("PAYPAL", R.string.payment_method_paypal, R.drawable.payment_method_paypal),

    PREPAID_ACCOUNT("PREPAID_ACCOUNT", R.string.payment_method_prepaid, R.drawable.payment_method_prepaid_account);

    private final String id;
    private final int iconResId;
    private final int titleResId;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Arguments run id, title, icon, so each constant passes its R.string before its R.drawable
     * even though the fields declare the icon first.
     */
    PaymentMethod(String id, int titleResId, int iconResId) {
        this.id = id;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
    }

    /**
     * PAYPAL and PREPAID_ACCOUNT have no subscription counterpart and throw
     * IllegalArgumentException, so check for ACCOUNT before calling.
     */
    public final SubscriptionPaymentMethod asSubscriptionPaymentMethod() {
        SubscriptionPaymentMethod subscriptionPaymentMethod;
        switch (this) {
            case ACCOUNT:
                subscriptionPaymentMethod = SubscriptionPaymentMethod.NORMAL;
                break;
            default:
                throw new IllegalArgumentException();
        }
        return subscriptionPaymentMethod;
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    public final int getTitleResId() {
        return this.titleResId;
    }
}
