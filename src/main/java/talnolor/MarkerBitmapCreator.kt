/*
 * Builds a map marker bitmap with a top image and an optional icon below it. The top image is
 * either the route-start drawable or a ring drawn on a new bitmap. The marker size picks the icon
 * size, and a null or unmatched size gives zero, which means no padding and no icon. Both parts
 * are centred horizontally on a final bitmap as wide as the wider part. The temporary top bitmap
 * is recycled once it has been copied onto the final bitmap.
 */
package talnolor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

import de.talnolor.android.R
import de.talnolor.data.MarkerSize
import de.talnolor.utils.AppUtils
import de.talnolor.utils.GraphicUtils

import kotlin.math.max

class MarkerBitmapCreator(
    val color: Int,
    val iconResId: Int,
    private val context: Context,
    val markerSize: MarkerSize?,
    private val isRouteStart: Boolean
) {

    fun createBitmap(): Bitmap {
        val paint = Paint().apply {
            isAntiAlias = true
        }

        val tmpBitmap =
            if (isRouteStart) GraphicUtils.toBitmap(
                DrawableUtils.getDrawable(
                    context,
                    R.drawable.haf_rmv_icon_16_route_start
                )!!
            )
            else {
                // The diameter is a whole pixel size because it sets the bitmap's dimensions,
                // while the inner diameter stays a float because it is only used as a radius.
                val diameter = context.resources.getDimensionPixelSize(R.dimen.haf_rmv_marker_section_start_diameter)
                val innerDiameter = context.resources.getDimension(R.dimen.haf_rmv_marker_section_start_inner_diameter)
                Bitmap.createBitmap(
                    diameter,
                    diameter,
                    Bitmap.Config.ARGB_8888
                ).also { bitmap ->
                    paint.color = color
                    val cx = diameter / 2.0f
                    val cy = cx
                    // The radius equals half the bitmap side, so the outer circle fills the bitmap
                    // edge to edge.
                    val radius = cx
                    val innerRadius = innerDiameter / 2.0f
                    Canvas(bitmap).apply {
                        drawCircle(cx, cy, radius, paint)
                        // This circle is painted over the coloured one in the background colour,
                        // which leaves a ring whose width is radius minus innerRadius.
                        paint.color = context.getColor(R.color.haf_rmv_bg_navigation)
                        drawCircle(cx, cy, innerRadius, paint)
                    }
                }
            }

        val iconSize = when (markerSize) {
            // SMALL is three quarters of the normal size, truncated; for example, 50 px gives
            // 37.5, which becomes 37.
            MarkerSize.SMALL -> (context.resources.getDimensionPixelSize(R.dimen.haf_map_marker_size_normal) * 0.75f).toInt()
            MarkerSize.LARGE -> context.resources.getDimensionPixelSize(R.dimen.haf_map_marker_size_normal)
            else -> 0
        }

        val padding = if (iconSize > 0) AppUtils.dpToPx(context, 2f) else 0

        //Calculate the width of the final bitmap
        val width = max(tmpBitmap.width, iconSize)
        //Calculate the height of the final bitmap
        val height = tmpBitmap.height + padding + iconSize

        //Crate the final bitmap
        val finalBitmap = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        )

        //Create the canvas and paint the bitmaps to the correct positions
        val canvas = Canvas(finalBitmap)
        // This centres the top image; for example, with a width of 36 and a 24 px ring, left = 18
        // − 12 = 6. The value named right is passed as the top offset, so the image sits at the
        // top edge.
        val left = width / 2f - tmpBitmap.width / 2f
        val right = 0f
        canvas.drawBitmap(tmpBitmap, left, right, paint)

        // recycle the temporary bitmap
        tmpBitmap.recycle()

        if (iconSize > 0) {
            //The styled marker has an icon. Draw it below the marker
            GraphicUtils.getScaledBitmapOrNull(context, iconResId, iconSize)?.let { iconBitmap ->
                val iconLeft = width / 2f - iconSize / 2f
                // Top = height − iconSize, so the icon's bottom meets the bitmap's bottom, below
                // the top image and the padding.
                val iconRight = (height - iconSize).toFloat()
                canvas.drawBitmap(iconBitmap, iconLeft, iconRight, paint)
            }
        }

        return finalBitmap
    }
}
