/*
 * Renders a group of marker drawables into one bitmap and returns it with a relative anchor point.
 * run inflates a group layout, picks the selected or normal background, renders each drawable as
 * its own single marker through createMarkerBitmap, and adds at most four of those images to a
 * row, followed by a dots image when there are more. The layout is then measured at its natural
 * size and drawn into an ARGB_8888 bitmap. A favorite badge may be drawn over the top right corner
 * before the anchor is computed.
 */
package talnolor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import de.talnolor.android.R
import de.talnolor.data.MapMarkerOverlayMode
import de.talnolor.data.MarkerSize.DOT
import de.talnolor.data.MarkerSize.HIDDEN
import de.talnolor.data.MarkerSize.LARGE
import de.talnolor.data.MarkerSize.NORMAL
import de.talnolor.data.MarkerSize.SMALL
import de.talnolor.maps.LocationParamsType
import de.talnolor.utils.AppUtils
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import androidx.core.content.ContextCompat

class MarkerGroupBitmapTask(private val context: Context, private val markerGroup: StyledMarkerAppearance, private val selected: Boolean) {
    suspend fun run(): BitmapAnchor? {
        // Single markers and small marker sizes are not drawn as a group
        if (markerGroup.drawables.size == 1 || markerGroup.style.markerSize == DOT || markerGroup.style.markerSize == SMALL) return null

        val groupMarkerLayout = View.inflate(context, R.layout.haf_view_group_marker_layout, null)

        val backgroundResource = if (selected) R.drawable.haf_map_group_marker_selected else R.drawable.haf_map_group_marker
        groupMarkerLayout.findViewById<View>(R.id.haf_map_marker_group_background).setBackgroundResource(backgroundResource)
        val layout = groupMarkerLayout.findViewById<LinearLayout>(R.id.haf_map_marker_group_product_list)
        val imageViews = ArrayList<ImageView>(markerGroup.drawables.size)
        for (drawable in markerGroup.drawables) {
            val imageView = ImageView(context)
            // Overlay mode is turned off so each product image is drawn bare inside the shared
            // group background.
            val groupedStyle = markerGroup.style.copy(overlayMode = MapMarkerOverlayMode.NONE)
            val groupedMarker = StyledMarkerAppearance(listOf(drawable), groupedStyle, LocationParamsType.NORMAL, false, false)
            // Only the bitmap rendering runs on the Default dispatcher, while the ImageView is
            // created and filled on the caller's context.
            val productBitmap = withContext(Dispatchers.Default) {
                createMarkerBitmap(context, groupedMarker)
            }
            imageView.setImageBitmap(productBitmap.bitmap)
            imageViews.add(imageView)
        }
        // With six drawables, for example, all six bitmaps are still rendered, but only the first
        // four are added, and the dots image stands in for the other two.
        if (imageViews.size > 4) {
            for (view in imageViews.subList(0, 4)) {
                layout.addView(view)
            }
            val dots = ImageView(context)
            val dotsResource = when (markerGroup.style.markerSize) {
                NORMAL, HIDDEN -> R.drawable.haf_map_marker_group_normal_dots
                LARGE -> R.drawable.haf_map_marker_group_large_dots
                else -> 0
            }
            dots.setImageResource(dotsResource)
            layout.addView(dots)
        } else {
            for (view in imageViews) {
                layout.addView(view)
            }
        }

        // UNSPECIFIED in both directions lets the layout take the size its children need, and that
        // measured size becomes the bitmap size.
        groupMarkerLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

        val badgeInset = context.resources.getDimensionPixelSize(when (markerGroup.style.markerSize) {
            NORMAL, HIDDEN -> R.dimen.haf_map_marker_badge_inset_normal
            LARGE -> R.dimen.haf_map_marker_badge_inset_large
            else -> 0
        })
        val favoriteSize = context.resources.getDimensionPixelSize(R.dimen.haf_map_marker_favorite_diameter)

        val bitmap = Bitmap.createBitmap(groupMarkerLayout.measuredWidth, groupMarkerLayout.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        groupMarkerLayout.layout(groupMarkerLayout.left, groupMarkerLayout.top, groupMarkerLayout.right, groupMarkerLayout.bottom)
        groupMarkerLayout.draw(canvas)

        // For favorites, the badge is placed from the right edge and the top and then shifted by
        // the inset. With favoriteSize 40, badgeInset 8 and width 200, left is 160 - 8 = 152 and
        // top is (20 + 10) - (40 - 8) = -2, so the badge slightly overhangs the top edge.
        if (markerGroup.markerType == LocationParamsType.FAVORITE) {
            val left = groupMarkerLayout.measuredWidth - favoriteSize
            val top = favoriteSize / 2 + 10
            val favoriteDrawableRes = AppUtils.obtainResourceIdFromAttribute(context.applicationContext, R.attr.mapFavoriteMarker)
            val favoriteDrawable: Drawable? = ContextCompat.getDrawable(context, favoriteDrawableRes)
            if (favoriteDrawable != null) {
                val favoriteBounds = Rect(0, 0, favoriteSize, favoriteSize)
                favoriteBounds.offsetTo(left - badgeInset, top - (favoriteSize - badgeInset))
                favoriteDrawable.bounds = favoriteBounds
                favoriteDrawable.draw(canvas)
            }
        }

        val offsetBubbleTip = context.resources.getInteger(R.integer.haf_map_offset_bubble_tip)
        // The x anchor is the horizontal centre. The y anchor is the fraction (canvas height -
        // layout bottom - bubble-tip offset) / canvas height. For example, a height of 120, a
        // bottom of 0 and an offset of 12 give 108 / 120 = 0.9.
        return BitmapAnchor(bitmap, PointF(0.5f, (canvas.height - groupMarkerLayout.bottom - offsetBubbleTip).toFloat() / canvas.height))
    }
}
