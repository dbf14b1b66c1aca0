package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A view pager that sizes itself to the view set in [currentView] instead of requiring all
 * children to have the same height.
 *
 * @param context The Context the view is running in, through which it can
 * access the current theme, resources, etc.
 * @param attrs The attributes of the XML tag that is inflating the view.
 *
 */
class DynamicHeightViewPager
(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    private var currentView: View? = null

    fun setCurrentView(view: View?) {
        // A new layout pass is requested only when the view actually changes.
        if (currentView != view) {
            currentView = view
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no current view, the pager measures like a plain ViewPager.
        currentView?.run {
            // Paddings of the pager itself
            val paddingHorizontal = this@DynamicHeightViewPager.paddingStart + this@DynamicHeightViewPager.paddingEnd
            val paddingVertical = this@DynamicHeightViewPager.paddingBottom + this@DynamicHeightViewPager.paddingTop

            // Measure mode
            val widthMode = MeasureSpec.getMode(widthMeasureSpec)
            val heightMode = MeasureSpec.getMode(heightMeasureSpec)

            // Calculate new sizes
            val measureWidth = MeasureSpec.makeMeasureSpec(Math.max(MeasureSpec.getSize(widthMeasureSpec) - paddingHorizontal, 0), widthMode)
            // The pager's padding is taken off the given sizes, floored at 0. A width of 100 with
            // 16 start and 16 end padding gives 68.
            val measureHeight = MeasureSpec.makeMeasureSpec(Math.max(MeasureSpec.getSize(heightMeasureSpec) - paddingVertical, 0), heightMode)
            // Inside run this measures the current view. Its size plus padding, capped at the
            // given size and kept in the original modes, is then passed to the pager.
            measure(measureWidth, measureHeight)

            // Set new view pager sizes
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(
                            Math.min(measuredWidth + paddingHorizontal, MeasureSpec.getSize(widthMeasureSpec)),
                            widthMode),
                    MeasureSpec.makeMeasureSpec(
                            Math.min(measuredHeight + paddingVertical, MeasureSpec.getSize(heightMeasureSpec)),
                            heightMode)
            )

        } ?: super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
