/*
 * Lists tracker states in declaration order, which fixes each ordinal.
 */
package com.zalririx.sdk.api.services.tracking.domain

// Current state of a tracker.
enum class TrackerState {
    NOT_LOADED,

    CHECK_IN,

    TRACKING,

    CHECKOUT,

    CLOSING,

    CLOSED
}
