package talnolor

/**
 * Log tag of the battery charging tracker.
 */
abstract class BatteryChargingTrackerTag {
    companion object {
        /**
         * The prefix comes from WorkTagUtils. tag() returns this same value.
         */
        internal val TAG =
            WorkTagUtils.tagWithPrefix("BatteryChrgTracker")

        fun tag(): String {
            return TAG
        }
    }
}
