/*
 * Sizes a spacer view to one system-bar inset. The inset type comes from XML once, at
 * construction. Each insets pass stores the chosen inset as a minimum size, and onMeasure turns
 * that minimum into the measured size unless the parent sets the size exactly. Attaching to a
 * window requests insets, so the size gets set once the view is shown.
 */
package de.talnolor.rmv.ui

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import androidx.constraintlayout.widget.ConstraintLayout
import de.talnolor.android.R
import talnolor.TalnolorUiUtils
import kotlin.math.min

/**
 * Spacer view whose height or width follows one system-bar inset, picked by rmvInsetType.
 */
class RmvWindowInsetView(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet) {

    // 1 = right, 2 = bottom, 3 = left, anything else = top
    private var insetType: Int = 0

    init {
        readAttributes(context, attributeSet)
    }

    fun readAttributes(context: Context, attributeSet: AttributeSet?) {
        // With no attribute set, the type stays 0 and the view follows the top inset.
        insetType = when (attributeSet) {
            null -> 0
            else -> {
                val a = context.obtainStyledAttributes(attributeSet, R.styleable.RmvWindowInsetView)
                val insetType = a.getInt(R.styleable.RmvWindowInsetView_rmvInsetType, 0)
                // The TypedArray must be recycled once the value has been read.
                a.recycle()
                insetType
            }
        }

        // In the layout editor, a 20 dp minimum keeps the view visible.
        if (isInEditMode) {
            minimumHeight = TalnolorUiUtils.dpToPx(20)
            minimumWidth = TalnolorUiUtils.dpToPx(20)
        }
    }

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        if (isInEditMode) {
            minimumHeight = TalnolorUiUtils.dpToPx(20)
            minimumWidth = TalnolorUiUtils.dpToPx(20)
            return insets
        }
        val inset = when {
            // From API 30 the insets come from WindowInsets.Type.systemBars(). Older versions use
            // the deprecated per-side getters.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                when (insetType) {
                    3 -> insets.getInsets(WindowInsets.Type.systemBars()).left
                    2 -> insets.getInsets(WindowInsets.Type.systemBars()).bottom
                    1 -> insets.getInsets(WindowInsets.Type.systemBars()).right
                    else -> insets.getInsets(WindowInsets.Type.systemBars()).top
                }
            }

            else -> {
                val element = when (insetType) {
                    3 -> insets.systemWindowInsetLeft
                    2 -> insets.systemWindowInsetBottom
                    1 -> insets.systemWindowInsetRight
                    else -> insets.systemWindowInsetTop
                }
                element
            }
        }
        // Left and right insets set the width; top and bottom insets set the height.
        if (insetType == 1 || insetType == 3) minimumWidth = inset else minimumHeight = inset

        (parent as? ConstraintLayout)?.requestLayout()
        return insets
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Requests a fresh insets pass on attach, so a view added after insets were sent still
        // gets its size.
        requestApplyInsets()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val minWidth = suggestedMinimumWidth
        val minHeight = suggestedMinimumHeight

        val w = when (MeasureSpec.getMode(widthMeasureSpec)) {
            // suggestedMinimumWidth is at least the stored inset. AT_MOST caps it at the space
            // allowed: a 63 px inset with 40 px allowed measures 40. EXACTLY ignores the inset,
            // and UNSPECIFIED uses it as is.
            MeasureSpec.AT_MOST -> min(minWidth, MeasureSpec.getSize(widthMeasureSpec))
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
            else -> minWidth
        }

        val h = when (MeasureSpec.getMode(heightMeasureSpec)) {
            // Height follows the same rules: with a 48 px inset and 100 px allowed under AT_MOST,
            // the view measures 48.
            MeasureSpec.AT_MOST -> min(minHeight, MeasureSpec.getSize(heightMeasureSpec))
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
            else -> minHeight
        }

        setMeasuredDimension(w, h)
    }

}
