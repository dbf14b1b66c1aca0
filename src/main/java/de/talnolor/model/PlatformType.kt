/*
 * Kinds of platform; HIDDEN makes Platform.name return an empty string.
 */
package de.talnolor.model

enum class PlatformType {
    UNKNOWN,
    PLATFORM,
    STOP_PLATFORM,
    GATE,
    PIER,
    PARKING_LOT,
    FLOOR,
    CHECK_IN,
    CHECK_OUT,
    IGNORE,
    HIDDEN,
}
