/*
 * Copies the four edges of an Android Rect into a BoundsRect.
 */
package talnolor

import android.graphics.Rect

fun Rect.toBoundsRect() = BoundsRect(left = left, right = right, top = top, bottom = bottom)
