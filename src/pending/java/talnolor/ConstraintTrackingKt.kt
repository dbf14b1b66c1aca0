/*
 * Defines a prefixed log tag and two private checks that pass work-library values to
 * ConstraintsHolder.satisfies.
 */
package talnolor

private val TAG: String = WorkLogger.tagWithPrefix("ConstraintTrkngWrkr")

private fun isBatteryNotLow(holder: ConstraintsHolder): Boolean =
    holder.satisfies(androidx.work.c.a.a())

private fun isStorageNotLow(holder: ConstraintsHolder): Boolean =
    holder.satisfies(androidx.work.c.a.b())
