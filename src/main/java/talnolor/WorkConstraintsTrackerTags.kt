/*
 * Exposes one log tag, built once with the prefix helper, under two property names.
 */
package talnolor

abstract class WorkConstraintsTrackerTags {
    companion object {
        val tag: String
            get() {
                return TAG
            }

        val TAG: String = WorkTagUtils.tagWithPrefix("WorkConstraintsTracker")
    }
}
