/*
 * What a flushing worker reports.
 */
package com.zalririx.sdk.internal

enum class FlushEventType {
    CALLED,
    CHECKOUT_SENT,
    CLOSED_SENT,
    TRACKER_NOT_ACTIVE,
    FLUSHING_EVENTS_FAILED,
    LATE_EVENT_DONE,
    LATE_EVENT_FAILED,
}
