package com.miravex.rmv30.ui.tickets.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import talnolor.TicketShape
import talnolor.TicketShapes

class TicketShapeButton(context: Context, attrs: AttributeSet?) : MaterialButton(context, attrs), TicketShape {

    private var cornerRadius: Float = 0f
    private var notchRadius: Float = 0f

    init {
        TicketShapes.applyShapeAttributes(this, context, attrs)
    }

    fun getCornerRadiusValue(): Float {
        return cornerRadius
    }

    fun getNotchRadius(): Float {
        return notchRadius
    }

    /**
     * Each call rebuilds the shape from both stored radii, so setting one radius keeps the other's
     * current value.
     */
    fun updateShape() {
        shapeAppearanceModel = TicketShapes.createShape(getCornerRadiusValue(), getNotchRadius())
    }

    override fun setCornerRadius(value: Float) {
        cornerRadius = value
        updateShape()
    }

    override fun setNotchRadius(value: Float) {
        notchRadius = value
        updateShape()
    }

}
