package de.talnolor.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import java.io.ByteArrayOutputStream
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Drawing helpers of the library: drawables looked up by resource name, drawables turned into bitmaps
 * and back, bitmaps scaled, rotated and masked, and colours made lighter or translucent.
 */
object GraphicUtils {

    /** The id of the drawable named [name] in the app's resources, 0 if there is none. */
    @JvmStatic
    fun getDrawableResByName(context: Context, name: String?): Int {
        if (name.isNullOrEmpty()) return 0
        return context.resources.getIdentifier(name, "drawable", context.packageName)
    }

    /** The id of the drawable named [name], or [defaultRes] if there is none. */
    @JvmStatic
    fun getIconResIdByName(context: Context, name: String?, defaultRes: Int): Int =
        getDrawableResByName(context, name).takeIf { it != 0 } ?: defaultRes

    @JvmStatic
    fun getDrawableByName(context: Context, name: String?): Drawable? =
        getDrawableOrNull(context, getDrawableResByName(context, name))

    @JvmStatic
    fun getDrawableOrNull(context: Context, drawableRes: Int): Drawable? =
        if (drawableRes == 0) null else try {
            ContextCompat.getDrawable(context, drawableRes)
        } catch (e: Exception) {
            null
        }

    @JvmStatic
    fun getBitmapOrNull(context: Context, drawableRes: Int): Bitmap? =
        getDrawableOrNull(context, drawableRes)?.let { toBitmap(it) }

    /** The drawable drawn into a square bitmap of [size] pixels, null if there is no such drawable. */
    @JvmStatic
    fun getScaledBitmapOrNull(context: Context, drawableRes: Int, size: Int): Bitmap? =
        getDrawableOrNull(context, drawableRes)?.let { toScaledBitmap(it, size) }

    /** The drawable drawn at its own size (1 pixel for a drawable without one). */
    @JvmStatic
    fun toBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        return draw(drawable, max(drawable.intrinsicWidth, 1), max(drawable.intrinsicHeight, 1))
    }

    @JvmStatic
    fun toBitmapOrNull(drawable: Drawable?): Bitmap? = drawable?.let { toBitmap(it) }

    /** The drawable drawn into a bitmap of [size] pixels on its longer side, keeping its ratio. */
    @JvmStatic
    fun toScaledBitmap(drawable: Drawable, size: Int): Bitmap {
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        if (width <= 0 || height <= 0) return draw(drawable, size, size)
        val factor = size.toFloat() / max(width, height)
        return draw(drawable, max((width * factor).roundToInt(), 1), max((height * factor).roundToInt(), 1))
    }

    private fun draw(drawable: Drawable, width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val oldBounds = Rect(drawable.bounds)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        drawable.bounds = oldBounds
        return bitmap
    }

    @JvmStatic
    fun toDrawable(bitmap: Bitmap, context: Context): Drawable = BitmapDrawable(context.resources, bitmap)

    /** The bitmap scaled to [size] pixels on its longer side, keeping its ratio. */
    @JvmStatic
    fun scale(bitmap: Bitmap, size: Int): Bitmap {
        val factor = size.toFloat() / max(bitmap.width, bitmap.height)
        return Bitmap.createScaledBitmap(bitmap, max((bitmap.width * factor).roundToInt(), 1),
            max((bitmap.height * factor).roundToInt(), 1), true)
    }

    /** The bitmap made small enough to fit into [maxWidth] x [maxHeight], keeping its ratio; never larger. */
    @JvmStatic
    fun scaleDownKeepingRatio(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap? {
        val factor = min(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
        if (factor >= 1f) return bitmap
        return Bitmap.createScaledBitmap(bitmap, max((bitmap.width * factor).roundToInt(), 1),
            max((bitmap.height * factor).roundToInt(), 1), true)
    }

    /** The largest power of two to sample an image down by that still leaves it at least the requested size. */
    @JvmStatic
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        var inSampleSize = 1
        val height = options.outHeight
        val width = options.outWidth
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    @JvmStatic
    fun rotate(bitmap: Bitmap, degrees: Int): Bitmap {
        if (degrees % 360 == 0) return bitmap
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** The bitmap cut to the shape of [mask] (its opaque parts), at the bitmap's size. */
    @JvmStatic
    fun mask(bitmap: Bitmap, mask: Drawable?): Bitmap {
        if (mask == null) return bitmap
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        mask.setBounds(0, 0, bitmap.width, bitmap.height)
        mask.draw(canvas)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN) }
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        return result
    }

    /** The bitmap as PNG bytes. */
    @JvmStatic
    fun toByteArray(bitmap: Bitmap): ByteArray {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return out.toByteArray()
    }

    @JvmStatic
    fun intersects(a: Rect, b: Rect): Boolean = Rect.intersects(a, b)

    /** The colour with its alpha set to [opacity] (0 transparent to 1 opaque). */
    @JvmStatic
    fun rgbSetAlpha(color: Int, opacity: Double): Int =
        Color.argb((opacity.coerceIn(0.0, 1.0) * 255).roundToInt(), Color.red(color), Color.green(color), Color.blue(color))

    /** The colour halfway to white, keeping its alpha. */
    @JvmStatic
    fun makeColorLighter(color: Int): Int =
        Color.argb(Color.alpha(color), (Color.red(color) + 255) / 2, (Color.green(color) + 255) / 2, (Color.blue(color) + 255) / 2)

    /**
     * Vector drawables share their state between all users: the drawable of the view is given a state of
     * its own, so that a tint or state set on it stays with this view.
     */
    @JvmStatic
    fun invalidateVectorCache(view: View?) {
        if (view == null) return
        if (view is ImageView) {
            view.drawable?.let { view.setImageDrawable(invalidateVectorCache(it, true)) }
        }
        view.background?.let { view.background = invalidateVectorCache(it, true) }
    }

    /** The drawable, with a state of its own when [mutate], redrawn. */
    @JvmStatic
    @JvmOverloads
    fun invalidateVectorCache(drawable: Drawable?, mutate: Boolean = false): Drawable? {
        val result = if (mutate) drawable?.mutate() else drawable
        result?.invalidateSelf()
        return result
    }
}
