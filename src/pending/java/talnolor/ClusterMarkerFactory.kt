/*
 * Builds bitmap markers for map clusters: a rounded container holding the cluster count text and
 * an icon, with a halo around it when the marker is selected. createClusterMarker hands
 * ClusterMarkerBlock to the IO dispatcher, and createClusterBitmap does the drawing from a
 * StyledMarkerAppearance, anchoring the result at its centre. defaultStyleConfig is a shared style
 * with clustering off.
 */
package talnolor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import de.talnolor.android.R
import de.talnolor.data.ClusterMode
import de.talnolor.data.MapMarkerOverlayMode
import de.talnolor.data.MapMarkerStyleConfig
import de.talnolor.data.MarkerSize
import de.talnolor.maps.utils.haloColor
import de.talnolor.utils.ProductResourceProvider
import kotlinx.coroutines.withContext

object ClusterMarkerFactory {
    suspend fun createClusterMarker(clusterSize: Int, context: Context, resourceProvider: ProductResourceProvider, anchor: Int?): Bitmap {

        // ClusterMarkerBlock is the block that runs on the IO dispatcher; the caller suspends
        // until it returns the bitmap.
        return withContext(DispatcherProvider.io, ClusterMarkerBlock(clusterSize, context, resourceProvider, anchor, null))
    }

    @JvmStatic
    fun createClusterBitmap(context: Context, appearance: StyledMarkerAppearance): BitmapAnchor {
        val paint = Paint()
        paint.color = appearance.drawables.firstOrNull()?.foregroundColor ?: Color.WHITE
        paint.textSize = context.resources.getDimensionPixelSize(R.dimen.haf_map_marker_cluster_text_size).toFloat()
        val bounds = Rect()
        // Measures the count text so the marker widens with the number of digits; the text and
        // container colours fall back to white and a fallback colour when there is no first
        // drawable.
        paint.getTextBounds(appearance.clusterSize.toString(), 0, appearance.clusterSize.toString().length, bounds)

        val circlePaint = Paint()
        circlePaint.color = appearance.drawables.firstOrNull()?.backgroundColor ?: context.getColor(R.color.haf_map_cluster_fallback)
        val icon: Drawable? = ContextCompat.getDrawable(context, appearance.firstDrawableResource ?: R.drawable.haf_loc_poi)
        val drawableSize = context.resources.getDimensionPixelSize(R.dimen.haf_map_marker_size_large)
        icon?.bounds = Rect(0, 0, drawableSize, drawableSize)
        // Only selected markers get halo padding, and it is added on every side; unselected
        // markers get zero padding and the bare container size.
        val paddingAroundContent = if (appearance.selected) {
            context.resources.getDimensionPixelSize(R.dimen.haf_map_marker_cluster_halo_size)
        } else {
            0
        }

        val width = context.resources.getDimensionPixelSize(R.dimen.haf_map_marker_cluster_width) +
                bounds.width()
        val height =  context.resources.getDimensionPixelSize(R.dimen.haf_map_marker_cluster_height)
        val textStart = context.resources.getDimensionPixelSize(R.dimen.haf_map_marker_cluster_text_start)
        val circleMargin = context.resources.getDimensionPixelSize(R.dimen.haf_map_marker_cluster_offset)

        // Example: a base width of 40 plus 18 for the text and a halo of 4 gives a bitmap 66
        // pixels wide, with the container inset by the margin inside that padding.
        val finalWidth = width + paddingAroundContent * 2
        val finalHeight = height + paddingAroundContent * 2

        val bitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap)

        // Apply halo
        if (appearance.selected) {
            val haloPaint = Paint()
            haloPaint.color = haloColor(context, appearance.drawables.firstOrNull()?.backgroundColor)
            c.drawRoundRect(0f, 0f, finalWidth.toFloat(), finalHeight.toFloat(), 100f, 100f, haloPaint)
        }

        // Draw cluster container
        c.drawRoundRect((paddingAroundContent + circleMargin).toFloat(),
                (paddingAroundContent + circleMargin).toFloat(),
                (width - circleMargin + paddingAroundContent).toFloat(),
                (height - circleMargin + paddingAroundContent).toFloat(), 100f, 100f, circlePaint)

        // Centres the text vertically by placing the baseline half the text height below the
        // bitmap's middle; bounds.height() / 2 is integer division.
        val baseline = (finalHeight / 2f + bounds.height() / 2)

        c.drawText(appearance.clusterSize.toString(), (paddingAroundContent + textStart).toFloat(),
                baseline, paint)

        // Moves the icon's top-left corner past the halo padding so it lines up with the
        // container; unselected icons stay at the origin.
        if (appearance.selected)
            icon?.bounds?.offset(paddingAroundContent, paddingAroundContent)
        icon?.draw(c)
        return BitmapAnchor(bitmap, PointF(0.5f, 0.5f))
    }

    @JvmField
    val defaultStyleConfig = MapMarkerStyleConfig(
            0,
            MarkerSize.NORMAL,
            MapMarkerOverlayMode.NONE,
            ClusterMode.OFF,
            null
    )
}
