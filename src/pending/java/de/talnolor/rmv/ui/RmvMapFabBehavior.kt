/*
 * Lifts a child view of a CoordinatorLayout above a bottom sheet and an RmvInOutButton by setting
 * its translationY. layoutDependsOn records any RmvInOutButton, and any bottom-gravity view using
 * BottomSheetBehavior, as dependencies. onDependentViewChanged then computes the offset from the
 * sheet's position and the in/out button's height. onDependentViewRemoved forgets a dependency
 * that has been removed. Only the most recently recorded sheet and button are used.
 */
package de.talnolor.rmv.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.math.max

class RmvMapFabBehavior : CoordinatorLayout.Behavior<View> {
    var inOutButton: RmvInOutButton? = null
    var bottomSheet: View? = null

    constructor()

    // Constructor used when the behavior is inflated from XML
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * CoordinatorLayout calls this for siblings, so the two fields are filled as a side effect of
     * these dependency checks.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (dependency is RmvInOutButton) {
            inOutButton = dependency
            return true
        }
        val isBottomSheet =
            (dependency.layoutParams is CoordinatorLayout.LayoutParams
                && ((dependency.layoutParams as CoordinatorLayout.LayoutParams).behavior is BottomSheetBehavior<*>)
                && (dependency.layoutParams as CoordinatorLayout.LayoutParams).gravity == Gravity.BOTTOM)
        if (isBottomSheet) {
            bottomSheet = dependency
        }
        return isBottomSheet
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val sheet = bottomSheet ?: return false
        // A recorded sheet passed the params and behavior checks in layoutDependsOn, and the cast
        // to BottomSheetBehavior below relies on that.
        val layoutParams = sheet.layoutParams as? CoordinatorLayout.LayoutParams ?: let {
            throw IllegalStateException()
        }
        val behavior = layoutParams.behavior as BottomSheetBehavior<*>

        var inOutHeight = 0
        inOutButton?.let { inOutButton ->
            if (inOutButton.visibility == View.VISIBLE) {
                // Reserves the in/out button's height plus the child's bottom padding, minus the
                // top margin of its inner button; a hidden button reserves nothing.
                inOutHeight = inOutButton.height + child.paddingBottom - ((inOutButton.button?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
            }
        }

        // child.bottom excludes translation, so these comparisons use the untranslated layout
        // position. Example: child.bottom 1800, sheet.top 1500 and inOutHeight 120 give
        // visibleSheetHeight 300 and translationY -420.
        if (sheet.top < child.bottom &&
            (1 - behavior.t0()) * sheet.height <= sheet.top) {
            // Move the button above the top of the bottom sheet
            val visibleSheetHeight = max(0, child.bottom - sheet.top)
            child.translationY = -1f * visibleSheetHeight - inOutHeight
            return true
        } else if (sheet.top < child.bottom) {
            // Move the button above the scaled height of the bottom sheet
            val visibleSheetHeight = max(0f, child.bottom - sheet.height * (1 - behavior.t0()))
            // In this branch, the sheet height scaled by 1 minus t0() takes the place of the
            // sheet's top.
            child.translationY = -1f * visibleSheetHeight - inOutHeight
            return true
        } else if (child.translationY != 0f) {
            // Bottom sheet below the button: only keep room for the in/out button
            child.translationY = -inOutHeight.toFloat()
            // This branch is skipped when translationY is already 0.
            return true
        }
        // Returning false tells CoordinatorLayout that the child's position did not change.
        return false
    }

    override fun onDependentViewRemoved(parent: CoordinatorLayout, child: View, dependency: View) {
        super.onDependentViewRemoved(parent, child, dependency)
        when {
            dependency is RmvInOutButton -> {
                inOutButton = null
            }
            // The comparison is against the recorded sheet, so removing an unrelated dependency
            // leaves both fields set.
            dependency == bottomSheet -> {
                bottomSheet = null
            }
        }
    }
}
