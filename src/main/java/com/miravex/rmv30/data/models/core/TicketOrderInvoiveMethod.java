/*
 * Eleven invoice method constants for ticket orders, from NORMAL to QUOTA, with a cached
 * EnumEntries list.
 */
package com.miravex.rmv30.data.models.core;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum TicketOrderInvoiveMethod {

    NORMAL,

    MNO,

    OTP,

    GIROGO,

    IPSI,

    NONE,

    PAYPAL,

    COURTESY,

    MIGRATION,

    PREPAID40,

    QUOTA;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
