package talnolor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import de.talnolor.android.R
import kotlin.math.max

/**
 * Dimensions and background are read once here and reused for every rendered bitmap.
 */
class MapMarkerCardRenderer(context: Context) {

    private val padding = context.resources
        .getDimensionPixelSize(R.dimen.haf_rmv_map_marker_card_padding)

    private val shadowHorizontal = context.resources
        .getDimensionPixelSize(R.dimen.haf_rmv_map_marker_card_padding_shadow_horizontal)

    private val shadowTop = context.resources
        .getDimensionPixelSize(R.dimen.haf_rmv_map_marker_card_padding_shadow_top)

    private val shadowBottom = context.resources
        .getDimensionPixelSize(R.dimen.haf_rmv_map_marker_card_padding_shadow_bottom)

    private val background: Drawable? = DrawableUtils.getDrawable(context, R.drawable.haf_rmv_cluster_bg)

    /**
     * Render a card that looks like the cluster marker,
     * takes a [Canvas] and lets you draw a smaller custom content on it.
     *
     * @param contentWidth The width of the card for your content. (excluding padding and shadow)
     * @param contentHeight The height of the card for your content. (excluding padding and shadow)
     * @param minWidth The minimal `Bitmap` width. (includes all width, representing the card)
     * @param minHeight The minimal `Bitmap` height. (includes all height, representing the card)
     */
    fun renderBitmap(
        contentWidth: Int,
        contentHeight: Int,

        minWidth: Int,
        minHeight: Int,
        scale: Float,

        contentRenderFun: (Canvas).() -> Unit
    ): Bitmap {
        // calculating the visual size of our card
        val width = ((contentWidth + padding * 2 + shadowHorizontal * 2) * scale).toInt()
        // Example: content 100x50, padding 8, shadows 4/2/6, scale 2 gives width (100+16+8)*2 =
        // 248 and height (50+16+8)*2 = 148.
        val height = ((contentHeight + padding * 2 + shadowTop + shadowBottom) * scale).toInt()

        // choose a Bitmap size that is at least as big as the min sizes.
        val bitmapWidth = max(minWidth, width)
        // The bitmap is never smaller than the scaled card, and any extra room is split evenly
        // around it.
        val bitmapHeight = max(minHeight, height)

        // we create a bitmap to the right size to contain our card.
        val result = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)

        // Offsets are in bitmap pixels, because they are applied before the scale.
        val translateX = (bitmapWidth - width) / 2
        // Center the card vertically, shifted by half the difference between top and bottom shadow.
        val translateY = ((bitmapHeight - height) / 2 +
            (shadowBottom - shadowTop) * scale / 2).toInt().coerceIn(0, bitmapHeight - height)

        // Translate before scaling so these offsets are not multiplied by scale.
        canvas.translate(translateX.toFloat(), translateY.toFloat())

        // we apply the scale
        canvas.scale(scale, scale)

        // Without a background drawable only the content is drawn.
        background?.apply {
            // Bounds are unscaled, because the canvas is already scaled; these are the same sums
            // as width and height above.
            bounds = Rect(0, 0, contentWidth + padding * 2 + shadowHorizontal * 2, contentHeight + padding * 2 + shadowTop + shadowBottom)
            draw(canvas)
        }

        // translate canvas to render content on
        canvas.translate((padding + shadowHorizontal).toFloat(), (padding + shadowTop).toFloat())
        // The content origin sits inside the padding and shadow, in unscaled units sized
        // contentWidth by contentHeight.
        contentRenderFun.invoke(canvas)

        return result
    }
}
