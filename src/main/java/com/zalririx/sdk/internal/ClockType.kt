/*
 * Which clock a tracking event's time was read from.
 */
package com.zalririx.sdk.internal

enum class ClockType {
    /** The device's own clock. */
    DEVICE_CLOCK,

    /** The device clock corrected by the offset to the server's clock last measured. */
    SERVER_CLOCK,

    /** The device clock corrected by an offset fixed at check-in. */
    FIXED_OFFSET_CLOCK,
}
