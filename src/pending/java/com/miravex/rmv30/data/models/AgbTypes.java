package com.miravex.rmv30.data.models;

import talnolor.EnumEntriesKt;
import talnolor.TicketList;

/**
 * TICKET_PURCHASE_AGB is the only constant. $ENTRIES is built from values() once, at class
 * initialisation.
 */
public enum AgbTypes {
    TICKET_PURCHASE_AGB;

    private static final TicketList $ENTRIES = EnumEntriesKt.createEnumEntries(values());
}
