/*
 * Enum of prepaid account types whose only constant is PREPAID40, plus cached EnumEntries.
 */
package com.miravex.rmv30.data.models;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum PrepaidAccountType {
    PREPAID40;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
