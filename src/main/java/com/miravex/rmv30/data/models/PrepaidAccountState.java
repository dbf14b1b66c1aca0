/*
 * Five prepaid account states, NEW, ACTIVE, CANCELED, DEACTIVATED and PAID_OUT, with a cached
 * EnumEntries list.
 */
package com.miravex.rmv30.data.models;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum PrepaidAccountState {

    NEW,

    ACTIVE,

    CANCELED,

    DEACTIVATED,

    PAID_OUT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
