/*
 * Indents a paragraph as an item of a numbered list and draws its number ("3.") in the indent of
 * the item's first line.
 */
package com.miravex.rmv30.ui.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/**
 * @param leadingMargin width of the indent, in pixels, that holds the number.
 * @param number the item's number in its list.
 */
class OrderedListItemSpan(private val leadingMargin: Int, private val number: Int) : LeadingMarginSpan {

    override fun getLeadingMargin(first: Boolean): Int = leadingMargin

    override fun drawLeadingMargin(
        canvas: Canvas,
        paint: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?,
    ) {
        // Only the line where the item begins gets the number; wrapped lines keep the bare indent.
        if (!first || (text is Spanned && text.getSpanStart(this) != start)) return
        val label = "$number."
        val labelX = if (dir >= 0) x.toFloat() else x - paint.measureText(label)
        canvas.drawText(label, labelX, baseline.toFloat(), paint)
    }
}
