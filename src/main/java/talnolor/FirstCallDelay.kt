/*
 * Returns 0 as the delay on the first call and refreshIntervalMs on every later call, setting the
 * shared loadRefreshed flag on that first call.
 */
package talnolor

import kotlin.jvm.internal.Ref

class FirstCallDelay(
    val loadRefreshed: Ref.BooleanRef,
    val refreshIntervalMs: Long
) : (Any?) -> Long {
    override fun invoke(it: Any?): Long {
        return if (loadRefreshed.element) {
            refreshIntervalMs
        } else {
            loadRefreshed.element = true
            0
        }
    }
}
