package com.miravex.rmv30.data.models;

import talnolor.EnumEntriesKt;
import talnolor.TicketList;

/**
 * Reordering these purposes changes ordinal() and the iteration order of $ENTRIES.
 */
public enum PrepaidBookingPurposeType {

    CHARGE,

    REFUND,

    PURCHASE,

    CANCELLATION,

    PAYOUT;

    private static final TicketList $ENTRIES = EnumEntriesKt.createEnumEntries(values());
}
