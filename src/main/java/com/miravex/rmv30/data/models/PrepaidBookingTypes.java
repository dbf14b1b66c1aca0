/*
 * Two prepaid booking types, DEPOSIT and WITHDRAW, with a cached EnumEntries list of both.
 */
package com.miravex.rmv30.data.models;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum PrepaidBookingTypes {

    DEPOSIT,

    WITHDRAW;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
