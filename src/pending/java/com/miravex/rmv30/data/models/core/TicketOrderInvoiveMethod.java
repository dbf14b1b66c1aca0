package com.miravex.rmv30.data.models.core;

import talnolor.EnumEntriesKt;
import talnolor.TicketList;

/**
 * Reordering these constants changes ordinal() and the order of values() and $ENTRIES.
 */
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

    private static final TicketList $ENTRIES = EnumEntriesKt.createEnumEntries(values());
}
