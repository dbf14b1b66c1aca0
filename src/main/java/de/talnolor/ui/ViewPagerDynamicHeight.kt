/*
 * Lets a ViewPager take the height of its tallest child when the parent leaves its height open,
 * instead of the height the base measurement gives it.
 */
package de.talnolor.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager

class ViewPagerDynamicHeight @JvmOverloads constructor(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only AT_MOST or UNSPECIFIED heights are recomputed; an EXACTLY height keeps the first
        // measurement.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST || View.MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Each child is measured at the pager's width with unbounded height, and the tallest
            // becomes the pager's exact height; with no children that height is 0.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(children.map {
                it.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                it.measuredHeight
            }.maxOrNull() ?: 0, View.MeasureSpec.EXACTLY))
        }
    }
}
