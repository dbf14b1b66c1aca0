package de.talnolor.data.history

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import com.google.android.material.R as MaterialR
import com.google.android.material.color.MaterialColors
import de.talnolor.utils.GraphicUtils

/**
 * The round initials icon of a favourite without a picture ([SmartLocationResourceProvider.getIconForInitials]):
 * [text] centred in a circle of the bitmap's size, the circle drawn with a border of [borderWidth] pixels, both in the
 * theme's onSurface colour.
 */
fun GraphicUtils.makeBitmapFromText(context: Context, text: String, width: Int, height: Int, borderWidth: Int): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val color = MaterialColors.getColor(context, MaterialR.attr.colorOnSurface, android.graphics.Color.BLACK)
    val border = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = borderWidth.toFloat()
        this.color = color
    }
    val radius = (minOf(width, height) - borderWidth) / 2f
    canvas.drawCircle(width / 2f, height / 2f, radius, border)
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.CENTER
        textSize = radius * 0.9f
    }
    // The baseline sits so that the text's height is centred on the circle.
    val baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
    canvas.drawText(text, width / 2f, baseline, textPaint)
    return bitmap
}
