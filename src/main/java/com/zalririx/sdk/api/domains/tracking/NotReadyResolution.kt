package com.zalririx.sdk.api.domains.tracking

/** Resolution logic if the tracking functionality is not ready. */
sealed class NotReadyResolution {
    /**
     * Closes the tracker.
     */
    abstract class CloseTracker : NotReadyResolution() {
        /**
         * Closes the tracker.
         * @param callback This will be executed once the process has been completed
         */
        abstract operator fun invoke(callback: ((success: Boolean) -> Unit)? = null)
    }
}
