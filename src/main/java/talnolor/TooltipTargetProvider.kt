package talnolor

import android.graphics.Rect

/** Finds the on-screen bounds of a tooltip's target. */
fun interface TooltipTargetProvider {
    /** Writes the target's visible bounds into [target]; false if the target is not visible. */
    fun findTarget(target: Rect): Boolean
}
