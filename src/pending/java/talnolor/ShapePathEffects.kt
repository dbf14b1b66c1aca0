/*
 * Maps a dotted or dashed stroke style to a dash item followed by a gap of 10 or 20; every other
 * style gives null.
 */
package talnolor

import de.talnolor.maps.ShapeStyle

internal abstract class ShapePathEffects {

    companion object {

        fun createPathEffects(style: ShapeStyle): ArrayList<LayoutItem>? {
            return when (style) {
                ShapeStyle.DOTTED_STROKED ->
                    arrayListOf(DashPathEffectHelper(), GapItem(10F))
                ShapeStyle.DASHED_STROKED ->
                    arrayListOf(DashEffect(20F), GapItem(20F))
                else -> null
            }
        }
    }
}
