/*
 * Pairs a bitmap with an anchor point that defaults to (.5, .5).
 */
package talnolor

import android.graphics.Bitmap
import android.graphics.PointF

internal class BitmapAnchor @JvmOverloads constructor(val bitmap: Bitmap, val anchor: PointF = PointF(.5f, .5f))
