/*
 * Names the date formatting styles; the enum holds no formatting logic itself.
 */
package de.talnolor.utils.extension;

public enum DateFormatType {

    NORMAL,

    DESCRIPTION,

    SHORT,

    SHORT_NODAY,

    VERY_SHORT,

    LONG,

    RMV_NO_DAY,

}
