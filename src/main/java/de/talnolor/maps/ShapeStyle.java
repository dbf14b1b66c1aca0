/*
 * Names four stroke styles, with MapLine defaulting to SOLID_STROKED; getEntries returns a list
 * built once from values().
 */
package de.talnolor.maps;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ShapeStyle {
    SOLID_STROKED,
    DOTTED_STROKED,
    DASHED_STROKED,
    RMV_DASHED_ROUNDED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
