/*
 * Stacks children at the top-left padding corner and sizes itself to the largest child unless the
 * spec fixes its size. onMeasure must run first, since onLayout places children by their measured
 * sizes.
 */
package de.talnolor.maps.flyout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/**
 * ViewGroup that displays flyout expanded content.
 */
class FlyoutExpandedContentContainer(context: Context, attrs: AttributeSet?) : ViewGroup(
        context, attrs
) {
    /**
     * Children overlap at the padding origin; the l, t, r, b bounds are ignored.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (child in this.children) {
            child.layout(paddingLeft,
                    paddingTop,
                    paddingLeft + child.measuredWidth,
                    paddingTop + child.measuredHeight)
        }
    }

    /**
     * Wrap_content children get AT_MOST the padded width, match_parent children EXACTLY that
     * width, and fixed widths keep their value.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val horizontalPadding = paddingRight + paddingLeft
        val verticalPadding = paddingBottom + paddingTop

        for (child in this.children) {
            val originalWidth = child.layoutParams.width
            val actualWidth = MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding

            var childWidthSpec = when (originalWidth) {
                LayoutParams.WRAP_CONTENT -> MeasureSpec.makeMeasureSpec(actualWidth, MeasureSpec.AT_MOST)

                LayoutParams.MATCH_PARENT -> MeasureSpec.makeMeasureSpec(actualWidth, MeasureSpec.EXACTLY)

                else -> MeasureSpec.makeMeasureSpec(originalWidth, MeasureSpec.EXACTLY)
            }

            val originalHeight = child.layoutParams.height
            // Clamped at zero so padding larger than the height gives no negative size; an
            // UNSPECIFIED parent height passes through.
            val actualHeight = maxOf(0, MeasureSpec.getSize(heightMeasureSpec) - verticalPadding)
            val heightUnspecified = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED

            var childHeightSpec = when (originalHeight) {
                LayoutParams.WRAP_CONTENT -> MeasureSpec.makeMeasureSpec(actualHeight,
                        if (heightUnspecified) MeasureSpec.UNSPECIFIED else MeasureSpec.AT_MOST)

                LayoutParams.MATCH_PARENT -> MeasureSpec.makeMeasureSpec(actualHeight,
                        if (heightUnspecified) MeasureSpec.UNSPECIFIED else MeasureSpec.EXACTLY)

                else -> MeasureSpec.makeMeasureSpec(originalHeight, MeasureSpec.EXACTLY)
            }

            child.measure(childWidthSpec, childHeightSpec)
        }

        // Only an AT_MOST width shrinks to fit; EXACTLY and UNSPECIFIED take the spec size.
        // Example: AT_MOST 500, padding 20, children 200 and 300 wide gives 320.
        val actualMeasuredWidth = if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.AT_MOST) {
            MeasureSpec.getSize(widthMeasureSpec)
        } else {
            horizontalPadding + (this.children
                    .maxOfOrNull(View::getMeasuredWidth) ?: 0)
        }

        // Anything but EXACTLY wraps the tallest child plus padding; with no children the height
        // is just the padding.
        val actualMeasuredHeight = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(heightMeasureSpec)
        } else {
            verticalPadding + (this.children
                    .maxOfOrNull(View::getMeasuredHeight) ?: 0)
        }

        setMeasuredDimension(actualMeasuredWidth, actualMeasuredHeight)
    }
}
