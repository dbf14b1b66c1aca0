/*
 * Checks that a pointer's raw screen coordinates are finite numbers.
 */
package talnolor

import android.view.MotionEvent

object TouchPointValidator {
    fun isPointerValid(ev: MotionEvent, pointerIndex: Int): Boolean {
        with(ev) {
            val x = getRawX(pointerIndex)
            if (x.isInfinite() || x.isNaN()) return false

            // Y is read only after x has proved finite.
            val y = getRawY(pointerIndex)
            if (y.isInfinite() || y.isNaN()) return false

            return true
        }
    }
}
