/*
 * Builds the bitmap and anchor for a map marker from a styled appearance. The checks run in a
 * fixed order. Selection comes first, so a selected marker of any type gets a pin. Station markers
 * go to RmvStationMarkerFactory, and favorites with a decodable bitmap use that bitmap directly.
 * Every other marker is drawn by hand: one drawable is centered on a square canvas, and several
 * are laid out in a row through MapMarkerCardRenderer.
 */
package talnolor

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.Rect

import de.talnolor.android.R
import de.talnolor.data.MarkerSize
import de.talnolor.maps.LocationParamsType
import de.talnolor.utils.GraphicUtils

import kotlin.math.max

internal class MarkerBitmapLoader(private val params: StyledMarkerAppearance, private val context: Context) {

    fun load(): BitmapAnchor {
        // Selected markers
        if (params.isSelected) {
            val resources = context.resources
            val resId = if (params.markerType == LocationParamsType.FAVORITE) {
                params.firstDrawableResource?.let { drawableId ->
                    val selectedResId = runCatching {
                        val name = context.resources.getResourceEntryName(drawableId)
                        val selectedName = name + "_selected"
                        GraphicUtils.getDrawableResByName(context, selectedName)
                    }.getOrNull()
                    selectedResId?.takeIf { it != 0 }
                } ?: R.drawable.haf_rmv_icon_24_pin_map_selected
            } else {
                R.drawable.haf_rmv_icon_24_pin_map_selected
            }
            val bitmap = BitmapFactory.decodeResource(resources, resId)
            return BitmapAnchor(bitmap, PointF(0.5f, 0.9f))
        }

        if (params.markerType == LocationParamsType.RMV_MCP_STATION) {
            return RmvStationMarkerFactory(context).create(params)
        }

        if (params.markerType == LocationParamsType.FAVORITE) {
            val bitmap = params.firstDrawableResource?.let { GraphicUtils.getBitmapOrNull(context, it) }
            // A favorite whose drawable cannot be decoded into a bitmap is not returned here; it
            // falls through to the generic drawing below.
            if (bitmap != null) {
                return BitmapAnchor(bitmap, PointF(0.5f, 0.9f))
            }
        }

        val minWidth = context.resources.getDimensionPixelSize(R.dimen.haf_rmv_map_marker_min_click_area_size)
        // k = scale factor for icons. e.g. SMALL category scale down to 75 %
        val k = when (params.style.size) {
            MarkerSize.SMALL -> 0.75f
            else -> 1f
        }
        val size = context.resources.getDimensionPixelSize(R.dimen.haf_map_marker_size_normal)

        // A single symbol is drawn centered on the marker.
        if (params.drawables.size <= 1) {
            val iconSize = (size * k).toInt()
            // The canvas is never smaller than the minimum click area. For example, with size 40,
            // a SMALL style gives iconSize 30; with minWidth 48, the canvas is 48 wide and the
            // icon is offset by (48-30)/2 = 9 on each axis.
            val markerSize = max(minWidth, iconSize)
            val output = Bitmap.createBitmap(markerSize, markerSize, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)
            val drawable = params.firstDrawableResource?.let { DrawableUtils.getDrawable(context, it) }
                ?: throw Resources.NotFoundException()
            val rect = Rect(0, 0, iconSize, iconSize).apply {
                offsetTo((canvas.width - width()) / 2, (canvas.height - height()) / 2)
            }
            drawable.bounds = rect
            drawable.draw(canvas)
            return BitmapAnchor(output)
        }

        // Several symbols are drawn side by side
        val spacing = context.resources.getDimensionPixelSize(R.dimen.haf_rmv_map_marker_product_icon_spacing)
        // Icons sit at full size with spacing only between them. For example, 3 drawables at size
        // 40 with spacing 4 give 3*40 + 2*4 = 128.
        val bitmapWidth = params.drawables.size * size + (params.drawables.size - 1) * spacing

        val bitmap = MapMarkerCardRenderer(context)
            .renderBitmap(bitmapWidth, size, minWidth, minWidth, k) {
                val canvas = this
                params.drawables.forEachIndexed { index, item ->
                    val drawable = DrawableUtils.getDrawable(context, item.drawable) ?: throw Resources.NotFoundException()
                    // Each icon starts after index icons and index gaps. With size 40 and spacing
                    // 4, index 2 starts at x = 88.
                    val startX = index * spacing + index * size
                    val startY = 0
                    drawable.bounds.set(startX, startY, startX + size, startY + size)
                    drawable.draw(canvas)
                }
            }
        return BitmapAnchor(bitmap)
    }
}
