/*
 * Fourteen redirect payment method constants for ticket orders, with a cached EnumEntries list.
 * PREPAID_40 here has an underscore, unlike TicketOrderInvoiveMethod.PREPAID40.
 */
package com.miravex.rmv30.data.models.core;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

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

    PREPAID_40;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
