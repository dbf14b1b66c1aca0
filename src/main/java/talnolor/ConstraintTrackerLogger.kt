/*
 * Builds a prefixed WorkManager log tag once and returns it from getTag.
 */
package talnolor

import androidx.work.Logger

private val TAG: String = Logger.tagWithPrefix("ConstraintTracker")

internal fun getTag(): String {
    return TAG
}
