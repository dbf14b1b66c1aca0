/*
 * Keeps a view clear of a bottom-anchored bottom sheet inside a CoordinatorLayout. The child
 * depends on any sibling whose layout params carry a BottomSheetBehavior with BOTTOM gravity, and
 * each time that sheet moves the child is shifted up by exactly the overlap. Once the sheet sits
 * below the child's bottom again, the translation is reset to zero.
 */
package de.talnolor.rmv.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.math.max

class RmvMapCloseFabBehavior : CoordinatorLayout.Behavior<View> {
    constructor() : super()
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val layoutParams = dependency.layoutParams
        return if (layoutParams is CoordinatorLayout.LayoutParams) {
            val behavior = layoutParams.behavior
            behavior is BottomSheetBehavior<*> && layoutParams.gravity == Gravity.BOTTOM
        } else false
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val layoutParams = dependency.layoutParams
        if (layoutParams !is CoordinatorLayout.LayoutParams) {
            throw IllegalStateException()
        }

        return if (dependency.top < child.bottom) {
            // Uses the child's layout bottom, not its translated one, so the shift is always the
            // full overlap. For example, child.bottom 900 and sheet top 700 gives translationY
            // -200. Returning true reports a change to CoordinatorLayout; false means nothing was
            // touched.
            child.translationY = -max(0, child.bottom - dependency.top).toFloat()
            true
        } else if (child.translationY != 0f) {
            child.translationY = 0f
            true
        } else false
    }
}
