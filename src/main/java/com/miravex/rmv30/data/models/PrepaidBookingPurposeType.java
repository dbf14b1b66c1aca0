/*
 * Five prepaid booking purposes, CHARGE, REFUND, PURCHASE, CANCELLATION and PAYOUT, with a cached
 * EnumEntries list.
 */
package com.miravex.rmv30.data.models;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum PrepaidBookingPurposeType {

    CHARGE,

    REFUND,

    PURCHASE,

    CANCELLATION,

    PAYOUT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
