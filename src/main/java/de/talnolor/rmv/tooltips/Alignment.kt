package de.talnolor.rmv.tooltips

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint

/**
 * The tip of a tooltip: its two bitmaps (straight, and stretched for targets near the sides), the height the layout
 * reserves for it, its distance from the target, and the matrix and paint it is drawn with.
 */
class Alignment {
    lateinit var tipStraight: Bitmap
    lateinit var tipStretched: Bitmap
    var tipHeight: Int = 0
    var pointerMargin: Int = 0
    val matrix = Matrix()
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
}
