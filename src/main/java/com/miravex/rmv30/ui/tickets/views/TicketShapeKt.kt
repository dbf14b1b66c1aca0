/*
 * Builds the ticket outline: every corner is rounded by one radius, and both side edges share a
 * single notch treatment. The two radii are read from the TicketShape styleable attributes.
 */
@file:JvmName("TicketShapeKt")

package com.miravex.rmv30.ui.tickets.views

import android.content.Context
import android.util.AttributeSet
import com.miravex.rmv30.legacy.design.R
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel

internal fun ticketShapeAppearenceModel(
    cornerRadius: Float,
    notchRadius: Float,
): ShapeAppearanceModel {
    val notchEdgeTreatment = NotchEdgeTreatment(notchRadius)

    return ShapeAppearanceModel.builder()
        .setAllCorners(CornerFamily.ROUNDED, cornerRadius)
        .setLeftEdge(notchEdgeTreatment)
        .setRightEdge(notchEdgeTreatment)
        .build()
}

internal fun TicketShape.obtainAttributes(context: Context, attrs: AttributeSet) {
    // Default style attribute and resource are both 0, so only attrs and the theme supply values.
    // A missing attribute yields 0, which turns off rounding or the notch.
    val array = context.theme.obtainStyledAttributes(attrs, R.styleable.TicketShape, 0, 0)
    cornerRadius = array.getDimension(R.styleable.TicketShape_cornerRadius, 0f)
    notchRadius = array.getDimension(R.styleable.TicketShape_notchRadius, 0f)
    // The TypedArray must be recycled only after both reads.
    array.recycle()
}
