package com.miravex.rmv30.data.models;

import talnolor.EnumEntriesKt;
import talnolor.TicketList;

/**
 * PREPAID40 is the only constant. $ENTRIES is built once from values().
 */
public enum PrepaidAccountType {
    PREPAID40;

    private static final TicketList $ENTRIES = EnumEntriesKt.createEnumEntries(values());
}
