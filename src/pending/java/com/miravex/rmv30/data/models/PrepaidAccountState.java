package com.miravex.rmv30.data.models;

import talnolor.EnumEntriesKt;
import talnolor.TicketList;

/**
 * Reordering these states changes ordinal() and the iteration order of values() and $ENTRIES.
 */
public enum PrepaidAccountState {

    NEW,

    ACTIVE,

    CANCELED,

    DEACTIVATED,

    PAID_OUT;

    private static final TicketList $ENTRIES = EnumEntriesKt.createEnumEntries(values());
}
