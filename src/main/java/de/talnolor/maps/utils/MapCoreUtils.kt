package de.talnolor.maps.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.TypedValue
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.GeoRect
import de.talnolor.data.Location
import de.talnolor.data.MarkerSize
import de.talnolor.maps.LocationParams
import de.talnolor.maps.LocationParamsType
import de.talnolor.maps.data.MapData
import de.talnolor.maps.pojo.BoundingBox
import de.talnolor.utils.AppUtils
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.LocationResourceProvider
import talnolor.DispatcherProvider
import talnolor.DrawableUtils
import talnolor.MapDataOrigin
import talnolor.createStyledMarkerBitmap
import androidx.core.graphics.ColorUtils
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Creates a map marker in selected state.
 *
 * @param context that needs to create the bitmap
 * @param lp the location params of the marker
 * @return a bitmap of the given [LocationParams] drawable with the selected halo
 */
fun createSelectedBitmap(context: Context, lp: LocationParams): Bitmap? {
    val myMarkerAppearance = lp.markerAppearance
    return if (myMarkerAppearance != null) {
        // A styled appearance wins over bitmap and resource; runBlocking holds the calling thread
        // until the background dispatcher has rendered it.
        runBlocking {
            withContext(DispatcherProvider.background()) {
                context.createStyledMarkerBitmap(myMarkerAppearance)
            }.bitmap
        }
    } else {
        // An explicit bitmap wins over the resource id; resource 0 means none, leaving null.
        val myBitmap = lp.bitmap ?: if (lp.resource != 0) {
            BitmapFactory.decodeResource(context.resources, lp.resource)
        } else null

        when (lp.type) {
            LocationParamsType.FAVORITE -> {
                val dimen = lp.markerAppearance?.style?.markerSize?.let { size ->
                    size.getIconDimen()
                } ?: R.dimen.haf_map_marker_favorite_diameter

                val w = context.resources.getDimensionPixelSize(dimen)
                val h = context.resources.getDimensionPixelSize(R.dimen.haf_map_marker_favorite_selected_anchor_x)
                val s = context.resources.getDimensionPixelSize(R.dimen.haf_map_marker_favorite_selected_anchor_y)
                // Favorites are rebuilt from the location's map drawable and badge rather than
                // from myBitmap, with the halo color applied through SRC_IN.
                GraphicUtils.createScaledBadgedBitmap(
                    LocationResourceProvider(context, lp.location).getMapDrawable(),
                    DrawableUtils.getDrawable(context, AppUtils.obtainResourceIdFromAttribute(context.applicationContext, R.attr.mapFavoriteMarker)),
                    w, h, s,
                    lp.anchor.x, lp.anchor.y,
                    true, PorterDuffColorFilter(haloColor(context), PorterDuff.Mode.SRC_IN)
                )
            }

            else -> {
                // Non-favorite types give null when neither a bitmap nor a resource id is
                // available.
                myBitmap?.let { bitmap ->
                    // resize/colorize any other bitmap
                    createSelectedBitmap(context, bitmap, lp.anchor.x, lp.anchor.y)
                }
            }
        }
    }
}

/**
 * @param context used to resolve the default halo color and alpha
 * @param color halo color, defaults to the configured map marker halo color
 * @return the halo color with the configured halo alpha applied
 */
fun haloColor(context: Context, color: Int? = null): Int {
    return ColorUtils.setAlphaComponent(
        color ?: DrawableUtils.getColor(context, R.color.haf_map_marker_halo),
        context.resources.getInteger(R.integer.haf_map_marker_halo_alpha)
    )
}

/**
 * Creates a livemap marker in selected state.
 *
 * @param context that needs to create the bitmap
 * @param original marker bitmap
 * @return a bitmap with the selected halo
 */
fun createSelectedLivemapBitmap(context: Context, original: Bitmap): Bitmap {
    val typedValue = TypedValue()
    // The scale factor is a unitless float resource, read raw instead of as a density-scaled
    // dimension.
    context.resources.getValue(R.dimen.haf_livemap_marker_halo_scalefactor, typedValue, true)
    val newWidth = (original.width * typedValue.float).toInt()
    // Sizes are truncated, e.g. 41 px with factor 1.5 gives 61 px.
    val newHeight = (original.height * typedValue.float).toInt()

    val paint = Paint()
    paint.isAntiAlias = true
    paint.color = DrawableUtils.getColor(context, R.color.haf_livemap_marker_halo)
    paint.alpha = context.resources.getInteger(R.integer.haf_livemap_marker_halo_alpha)

    val selectedBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
    // Matching density keeps the result drawn at the same scale as the original.
    selectedBitmap.density = original.density
    val selectedBitmapCanvas = Canvas(selectedBitmap)
    selectedBitmapCanvas.drawCircle(newWidth / 2f, newHeight / 2f, Math.min(newWidth, newHeight) / 2f, paint)
    // The original is drawn after the circle and centered on it, so it sits over the halo.
    selectedBitmapCanvas.drawBitmap(original, (newWidth - original.width) / 2f, (newHeight - original.height) / 2f, null)

    return selectedBitmap
}

/**
 * Creates a bitmap in selected state.
 *
 * @param context        that needs to create the bitmap
 * @param original       bitmap to draw halo around
 * @param xAnchorPercent defines the halo position for the center of the given marker
 *                       bitmap
 * @return a bitmap with the selected halo
 */
fun createSelectedBitmap(context: Context, original: Bitmap, xAnchorPercent: Float = 0.5f, yAnchorPercent: Float = 0.5f): Bitmap {
    val typedValue = TypedValue()
    context.resources.getValue(R.dimen.haf_map_marker_halo_scalefactor, typedValue, true)
    val newWidth = (original.width * typedValue.float).toInt()
    val newHeight = (original.height * typedValue.float).toInt()
    val scaledBitmap = Bitmap.createScaledBitmap(original, newWidth, newHeight, true)
    val scaledBitmapCanvas = Canvas(scaledBitmap)

    val paint = Paint()
    paint.isAntiAlias = true
    // SRC_IN keeps only the pixels the bitmap already covers, turning the scaled copy into a
    // halo-colored silhouette.
    paint.colorFilter = PorterDuffColorFilter(DrawableUtils.getColor(context, R.color.haf_map_marker_halo), PorterDuff.Mode.SRC_ATOP)
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    scaledBitmapCanvas.drawBitmap(scaledBitmap, 0f, 0f, paint)

    val selectedBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
    selectedBitmap.density = original.density
    val selectedBitmapCanvas = Canvas(selectedBitmap)

    // Spare space around the original is split by the anchor, e.g. scaled 60 and original 40 at
    // 0.5 gives left 10 and right 50; at 0.25, left 5 and right 45.
    val rectHaloF = RectF(
        ((scaledBitmap.width - original.width) * xAnchorPercent),//dif-left
        ((scaledBitmap.height - original.height) * yAnchorPercent),//dif-top
        (scaledBitmapCanvas.width.toFloat() - ((scaledBitmap.width - original.width) - ((scaledBitmap.width - original.width) * xAnchorPercent))),//width-(dif-right)
        (scaledBitmapCanvas.height.toFloat() - ((scaledBitmap.height - original.height) - ((scaledBitmap.height - original.height) * yAnchorPercent)))//height-(dif-bottom)
    )

    // Clears the color filter and xfermode so the halo is drawn with normal blending and only the
    // alpha below.
    paint.reset()
    paint.isAntiAlias = true
    paint.isFilterBitmap = true

    // draw colorized halo to canvas
    paint.alpha = context.resources.getInteger(R.integer.haf_map_marker_halo_alpha)
    // Halo goes first so the original drawn next stays on top.
    selectedBitmapCanvas.drawBitmap(scaledBitmap, 0f, 0f, paint)

    // draw original bitmap onto canvas & focus it for the selected marker
    selectedBitmapCanvas.drawBitmap(original, null, rectHaloF, null)

    scaledBitmap.recycle()

    return selectedBitmap
}

/**
 * Converts a [BoundingBox] into a [GeoRect], or null if there is no bounding box
 */
fun BoundingBox?.getGeoRect(): GeoRect? =
    if (this != null) GeoRect(minLatitude, minLongitude, maxLatitude, maxLongitude) else null

/**
 * Hidden markers still resolve to the normal size.
 */
fun MarkerSize.getIconDimen() = when (this) {
    MarkerSize.DOT -> R.dimen.haf_map_marker_size_dot
    MarkerSize.SMALL -> R.dimen.haf_map_marker_size_small
    MarkerSize.NORMAL, MarkerSize.HIDDEN -> R.dimen.haf_map_marker_size_normal
    MarkerSize.LARGE -> R.dimen.haf_map_marker_size_large
}

/**
 * True only for journey or connection map data holding a non-traffic location with the same built
 * id; an empty map gives false. With USE_MAP_FLYOUT_IN_DETAIL_MAP set, the result is always false.
 */
fun isLocationInJourneyOrConnection(map: Map<MapData, List<LocationParams>>, location: Location, locationIDBuilder: (Location) -> String): Boolean {
    val id = locationIDBuilder(location)
    return map.any { (mapData, locations) ->
        (mapData.mapDataOrigin == MapDataOrigin.Journey || mapData.mapDataOrigin == MapDataOrigin.Connection) &&
                locations.any {
                    id == locationIDBuilder(it.location) &&
                            it.type != LocationParamsType.TRAFFIC &&
                            !MainConfig.mainInstance.getBoolean("USE_MAP_FLYOUT_IN_DETAIL_MAP", false)
                }
    }
}
