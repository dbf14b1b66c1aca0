package com.miravex.rmv30.data.models.core;

import talnolor.EnumEntriesKt;
import talnolor.TicketList;

public enum TicketOrderRedirectPaymentMethod {

    DIRECT_DEBIT,

    CREDITCARD,

    CREDITCARD_3D,

    PAYDIRECT,

    PAYPAL,

    GIROPAY,

    EPSPAY,

    AMAZON,

    MNOINV,

    SOFUEB,

    MASTERCARD,

    VISA,

    SEPA_IE,

    /**
     * PREPAID_40 carries an underscore, whereas TicketOrderInvoiveMethod and PrepaidAccountType
     * spell it PREPAID40.
     */
    PREPAID_40;

    private static final TicketList $ENTRIES = EnumEntriesKt.createEnumEntries(values());
}
