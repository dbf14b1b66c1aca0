/*
 * Loads from the context's resources, once at construction, the size values and the marker card
 * renderer used to draw map cluster icons. The nested ClusterColors picks a badge colour and a
 * text colour for each location provider. It does this by looking up a color resource whose name
 * is built from the provider.
 */
package talnolor

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import de.talnolor.android.R
import de.talnolor.data.Location
import java.util.Locale

class ClusterIconStyle(val context: Context) {
    val iconPaddingLeft: Int
    val iconPaddingRight: Int
    val iconTextPadding: Int
    val textSize: Float
    val cornerRadius: Float
    val markerDiameter: Int
    val renderer: MapMarkerCardRenderer

    init {
        iconPaddingLeft = context.resources.getDimensionPixelSize(R.dimen.haf_rmv_cluster_icon_padding_left)
        iconPaddingRight = context.resources.getDimensionPixelSize(R.dimen.haf_rmv_cluster_icon_padding_right)
        iconTextPadding = context.resources.getDimensionPixelSize(R.dimen.haf_rmv_cluster_icon_padding_between_text_and_icon)
        textSize = context.resources.getDimension(R.dimen.haf_rmv_cluster_icon_text_size)
        cornerRadius = context.resources.getDimension(R.dimen.haf_rmv_cluster_icon_corner_radius)
        markerDiameter = context.resources.getDimensionPixelSize(R.dimen.haf_map_marker_default_diameter)
        renderer = MapMarkerCardRenderer(context)
    }

    object ClusterColors {
        @ColorInt
        fun getBadgeColor(context: Context, talnolorLocation: Location): Int {
            val resources = context.resources
            // A provider "S-Bahn" becomes "s_bahn", so the lookup name is
            // haf_rmv_cluster_icon_badgecolor_s_bahn. A null provider puts the text "null" into
            // the name.
            val productId = talnolorLocation.provider?.lowercase(Locale.ROOT)?.replace("-", "_")
            @ColorRes val colorId = resources.getIdentifier("haf_rmv_cluster_icon_badgecolor_$productId", "color", context.packageName)
            // getIdentifier returns 0 when no resource of that name exists, so white is the
            // fallback.
            return colorId.takeIf { id -> id != 0 }?.let { context.getColor(it) } ?: Color.WHITE
        }

        @ColorInt
        fun getTextColor(context: Context, talnolorLocation: Location): Int {
            val resources = context.resources
            val productId = talnolorLocation.provider?.lowercase(Locale.ROOT)?.replace("-", "_")
            @ColorRes val colorId = resources.getIdentifier("haf_rmv_cluster_icon_text_$productId", "color", context.packageName)
            // Black is the fallback when no text colour resource matches the provider.
            return colorId.takeIf { id -> id != 0 }?.let { context.getColor(it) } ?: Color.BLACK
        }
    }
}
