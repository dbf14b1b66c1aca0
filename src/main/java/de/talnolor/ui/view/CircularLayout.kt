package de.talnolor.ui.view

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Adapter
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Lays its children out on a circle around its centre, clockwise from [setStartAngle] (degrees, 0 pointing right),
 * each on an equal part of the circle: [setFixedChildCount] parts, or as many as there are children. With
 * [setAdapter] the children are the adapter's views, made again when its data changes.
 */
class CircularLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    private var fixedChildCount = 0
    private var startAngle = 0f
    private var adapter: Adapter? = null

    private val dataSetObserver = object : DataSetObserver() {
        override fun onChanged() = populate()
        override fun onInvalidated() = populate()
    }

    fun setFixedChildCount(count: Int) {
        fixedChildCount = count
        requestLayout()
    }

    fun setStartAngle(angle: Float) {
        startAngle = angle
        requestLayout()
    }

    fun setAdapter(adapter: Adapter?) {
        this.adapter?.unregisterDataSetObserver(dataSetObserver)
        this.adapter = adapter
        adapter?.registerDataSetObserver(dataSetObserver)
        populate()
    }

    private fun populate() {
        removeAllViews()
        val adapter = adapter ?: return
        for (i in 0 until adapter.count) {
            addView(adapter.getView(i, null, this))
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val size = if (height == 0) width else min(width, height)
        // Each child gets a quarter of the circle's diameter.
        val childSpec = MeasureSpec.makeMeasureSpec(size / 4, MeasureSpec.AT_MOST)
        measureChildren(childSpec, childSpec)
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val centerX = (right - left) / 2f
        val centerY = (bottom - top) / 2f
        val parts = if (fixedChildCount > 0) fixedChildCount else childCount
        if (parts == 0) return
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val radius = min(centerX, centerY) - maxOf(child.measuredWidth, child.measuredHeight) / 2f
            val angle = Math.toRadians((startAngle + 360f * i / parts).toDouble())
            val x = centerX + radius * cos(angle).toFloat() - child.measuredWidth / 2f
            val y = centerY + radius * sin(angle).toFloat() - child.measuredHeight / 2f
            child.layout(x.toInt(), y.toInt(), x.toInt() + child.measuredWidth, y.toInt() + child.measuredHeight)
        }
    }
}
