package com.miravex.rmv30.data.models.subscription;

import com.miravex.rmv30.data.models.PaymentMethod;

import talnolor.EnumEntriesKt;
import talnolor.InvalidTicketException;
import talnolor.TicketList;

public enum SubscriptionPaymentMethod {

    NORMAL;

    private static final TicketList $ENTRIES = EnumEntriesKt.createEnumEntries(values());

    /**
     * Inverse of PaymentMethod.asSubscriptionPaymentMethod for NORMAL. Any constant added without
     * a case here throws InvalidTicketException.
     */
    public final PaymentMethod asPaymentMethod() {
        PaymentMethod paymentMethod;
        switch (this) {
            case NORMAL:
                paymentMethod = PaymentMethod.ACCOUNT;
                break;
            default:
                throw new InvalidTicketException();
        }
        return paymentMethod;
    }
}
