/*
 * Defines two entitlement kinds, with a Kotlin EnumEntries list built once from values() and
 * handed to every caller.
 */
package de.talnolor.data.ticketing;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EntitlementType {
    HTML,
    LIB;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
