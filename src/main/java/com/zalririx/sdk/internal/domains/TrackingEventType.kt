/*
 * Closed set of tracking event kinds. With no SerialName annotations, any encoding by name uses
 * the constant names as written.
 */
package com.zalririx.sdk.internal.domains

internal enum class TrackingEventType {
    POSITION,
    ACTIVITY,
    WARNING,
    CHECKOUT,
    CLOSED,
    TICKET_CLOSED,
    TICKET_OPENED,
    SYNC_FAILURE,
    POWER,
    CONNECTIVITY,
    HEARTBEAT,
    LIFE_CYCLE,
    CLOCK_INFO,
    BEACON_SCAN,
    DATA,
}
