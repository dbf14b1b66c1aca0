/*
 * Maps DOTTED_STROKED to 10-on/10-off dashes and DASHED_STROKED to 20/20, both starting at offset
 * 0; every other style gives null.
 */
package talnolor

import android.graphics.DashPathEffect
import de.talnolor.maps.ShapeStyle

abstract class ShapeStyleEffects {
    companion object {
        fun ShapeStyle.toDashPathEffect(): DashPathEffect? = when (this) {
            ShapeStyle.DOTTED_STROKED -> DashPathEffect(floatArrayOf(10f, 10f), 0f)
            ShapeStyle.DASHED_STROKED -> DashPathEffect(floatArrayOf(20f, 20f), 0f)
            else -> null
        }
    }
}
