/*
 * Moves a view's margins as a bottom sheet is dragged above its half-expanded position, but only
 * while a second view named by attribute is visible. The dodge distance in pixels and that view's
 * id are read from the styled attributes. layoutDependsOn captures the matching sibling as a side
 * effect and declares a dependency only on a bottom-gravity bottom sheet. onDependentViewChanged
 * scales the margin linearly with the sheet's progress from the half-expanded threshold up to its
 * expanded offset.
 */
package de.talnolor.rmv.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.talnolor.android.R
import de.talnolor.utils.setMargins

/**
 * Shifts the view by up to the dodge distance while the depending view is visible and the bottom sheet
 * is expanded above its half expanded position
 */
class RmvMapAccordionBehavior(context: Context, attrs: AttributeSet?) :
        CoordinatorLayout.Behavior<View>(context, attrs) {

    private var dodgeDistance = 0
    private var dependingViewId = 0
    private var dependingView: View? = null

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.RmvMapAccordionBehavior)
            dodgeDistance =
                    typedArray.getDimensionPixelSize(R.styleable.RmvMapAccordionBehavior_behavior_rmvAccordionDodgeDistance,
                            0)
            dependingViewId =
                    typedArray.getResourceId(R.styleable.RmvMapAccordionBehavior_behavior_rmvAccordionDependingView, 0)
            typedArray.recycle()
        }
    }

    override fun layoutDependsOn(
            parent: CoordinatorLayout, child: View,
            dependency: View,
    ): Boolean {
        // layoutDependsOn is offered each sibling, so this is where the depending view is found.
        // When the attribute is missing, the id stays 0 and never matches.
        if (dependency.id != 0 && dependency.id == dependingViewId) {
            dependingView = dependency
        }
        val layoutParams = dependency.layoutParams
        return if (layoutParams is CoordinatorLayout.LayoutParams) {
            val behavior = layoutParams.behavior
            behavior is BottomSheetBehavior<*> && layoutParams.gravity == Gravity.BOTTOM
        } else false
    }

    override fun onDependentViewChanged(
            parent: CoordinatorLayout, child: View,
            dependency: View,
    ): Boolean {
        val layoutParams = dependency.layoutParams
        if (layoutParams !is CoordinatorLayout.LayoutParams) {
            throw IllegalStateException()
        }
        val behavior = layoutParams.behavior as BottomSheetBehavior<*>
        // Example: halfExpandedRatio 0.5 and sheet height 2000 give a threshold of 1000. The
        // margin moves only while the sheet top is above it.
        val threshold = ((1.0 - behavior.halfExpandedRatio) * dependency.height).toInt()
        val dependingView = dependingView

        return if (dependingView != null && dependingView.visibility == View.VISIBLE &&
                dependency.top < threshold
        ) {
            val bottomsheetTop = dependency.top
            val bottomsheetMinTop = behavior.expandedOffset
            // Example: expandedOffset 0, threshold 1000 and top 250 give 1 - 250/1000 = 0.75; with
            // a dodge distance of 80 that is a margin of 60. The margin is 0 at the threshold and
            // the full distance at the expanded offset.
            val percentage = 1f - (bottomsheetTop - bottomsheetMinTop)
                    .toFloat() / (threshold - bottomsheetMinTop).toFloat()
            child.setMargins((dodgeDistance * percentage).toInt())
            true
        } else {
            // In every other case the margins go back to 0, and false reports that the child was
            // not changed.
            child.setMargins(0)
            false
        }
    }
}
