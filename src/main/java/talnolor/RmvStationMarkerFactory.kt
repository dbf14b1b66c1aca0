/*
 * Builds a mobility station's map marker bitmap. It measures the optional vehicle count text,
 * sizes the content as the icon plus spacing plus text width, and has MapMarkerCardRenderer draw
 * the icon and the count on a card, passing the minimum click-area size.
 */
package talnolor

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import de.talnolor.android.R

/**
 * The marker of a mobility station (RMV_MCP_STATION): the station's icon and, when known, the number of vehicles to
 * book there, on a card like the cluster markers', in the station provider's text colour.
 */
internal class RmvStationMarkerFactory(private val context: Context) {

    fun create(params: StyledMarkerAppearance): BitmapAnchor {
        val res = context.resources
        val iconSize = res.getDimensionPixelSize(R.dimen.haf_map_marker_size_normal)
        val minSize = res.getDimensionPixelSize(R.dimen.haf_rmv_map_marker_min_click_area_size)
        val count = params.stationBookeeCount?.toString()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // The text colour is the first drawable's foreground colour, or black when there is no
            // drawable.
            color = params.drawables.firstOrNull()?.foregroundColor ?: Color.BLACK
            textSize = res.getDimension(R.dimen.haf_rmv_cluster_icon_text_size)
        }
        val textBounds = Rect()
        count?.let { paint.getTextBounds(it, 0, it.length, textBounds) }
        val spacing = res.getDimensionPixelSize(R.dimen.haf_rmv_cluster_icon_padding_between_text_and_icon)
        // For example, a 48 px icon, 8 px spacing and a 20 px wide count give 76 px. Without a
        // count the width is just the icon's.
        val contentWidth = iconSize + if (count != null) spacing + textBounds.width() else 0
        val bitmap = MapMarkerCardRenderer(context).renderBitmap(contentWidth, iconSize, minSize, minSize, 1f) {
            params.firstDrawableResource?.let { DrawableUtils.getDrawable(context, it) }?.let { icon ->
                icon.setBounds(0, 0, iconSize, iconSize)
                icon.draw(this)
            }
            if (count != null) {
                // The count starts right of the icon plus spacing. Its baseline sits at (iconSize
                // + textHeight) / 2, which centres the text on the icon; for example, 48 and 16
                // give 32.
                drawText(count, (iconSize + spacing).toFloat(), (iconSize + textBounds.height()) / 2f, paint)
            }
        }
        return BitmapAnchor(bitmap)
    }
}
