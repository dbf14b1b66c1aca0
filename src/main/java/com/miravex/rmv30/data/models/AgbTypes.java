/*
 * Enum whose only constant is TICKET_PURCHASE_AGB, with a cached EnumEntries list of its values.
 */
package com.miravex.rmv30.data.models;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum AgbTypes {
    TICKET_PURCHASE_AGB;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
