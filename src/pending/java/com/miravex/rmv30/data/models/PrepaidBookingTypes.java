package com.miravex.rmv30.data.models;

import talnolor.EnumEntriesKt;
import talnolor.TicketList;

/**
 * Reordering these types changes ordinal() and the iteration order of $ENTRIES.
 */
public enum PrepaidBookingTypes {

    DEPOSIT,

    WITHDRAW;

    private static final TicketList $ENTRIES = EnumEntriesKt.createEnumEntries(values());
}
