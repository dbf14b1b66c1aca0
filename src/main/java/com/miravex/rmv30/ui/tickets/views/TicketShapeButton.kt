/*
 * A MaterialButton whose outline follows the ticket shape. Setting cornerRadius or notchRadius
 * rebuilds shapeAppearanceModel through ticketShapeAppearenceModel, and XML attributes are read
 * through obtainAttributes when attrs is present.
 */
package com.miravex.rmv30.ui.tickets.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

class TicketShapeButton(context: Context, attrs: AttributeSet?) : MaterialButton(context, attrs), TicketShape {

    override var cornerRadius: Float = 0f
        set(value) {
            field = value
            updateShape()
        }
    override var notchRadius: Float = 0f
        set(value) {
            field = value
            updateShape()
        }

    init {
        attrs?.let { obtainAttributes(context, it) }
    }

    fun updateShape() {
        shapeAppearanceModel = ticketShapeAppearenceModel(cornerRadius, notchRadius)
    }

}
