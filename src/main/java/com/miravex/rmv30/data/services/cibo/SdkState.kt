/*
 * Lists the SDK lifecycle states and says which ones count as a journey in progress.
 */
package com.miravex.rmv30.data.services.cibo

enum class SdkState {
    SYNC,
    NOT_READY,
    READY,
    CHECKING_IN,
    TRACKING,
    TRACKING_IDLE,
    CHECKING_OUT,
    CLOSING,
    CLOSED;

    /**
     * True only for CHECKING_IN through CLOSING; SYNC, NOT_READY, READY and CLOSED return false.
     */
    fun isActiveJourney(): Boolean = listOf(
        CHECKING_IN,
        TRACKING,
        TRACKING_IDLE,
        CHECKING_OUT,
        CLOSING
    ).contains(this)
}
