/*
 * Replaces a straight shape edge with a half-circle notch centred on the edge and cut into the
 * shape. The notch radius grows with the interpolation value.
 */
package com.miravex.rmv30.ui.tickets.views

import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath

internal class NotchEdgeTreatment(val radius: Float) : EdgeTreatment() {
    override fun getEdgePath(
        length: Float,
        center: Float,
        interpolation: Float,
        shapePath: ShapePath
    ) {
        // A zero or negative radius falls back to the default straight edge.
        if (radius <= 0f) {
            super.getEdgePath(length, center, interpolation, shapePath)
            return
        }

        val dimen: Float = radius * interpolation
        // Example: radius 10 at interpolation 0.5 gives a notch 5 deep spanning center−5 to
        // center+5.
        shapePath.addArc(center - dimen, -dimen, center + dimen, dimen, 180f, -180f)
    }
}
