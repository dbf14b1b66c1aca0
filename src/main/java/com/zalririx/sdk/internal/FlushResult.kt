/*
 * The outcome of sending a tracker's pending events.
 */
package com.zalririx.sdk.internal

enum class FlushResult {
    SUCCESS,
    SUCCESS_CHECKOUT_SENT,
    SUCCESS_CLOSE_SENT,
    ERROR_TRACKER_CLOSED,
    ERROR_TRACKER_NOT_ACTIVE,
    ERROR,
}
