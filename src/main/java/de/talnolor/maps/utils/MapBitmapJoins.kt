package de.talnolor.maps.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable
import de.talnolor.utils.GraphicUtils

/**
 * A selected favourite's marker. [icon] is drawn [size] x [size]; when [tintHalo], a copy of it tinted by
 * [haloFilter] is drawn first, grown by the badge offsets, as its halo; [badge] (the favourite mark) is drawn at
 * [badgeX], [badgeY] over it. The anchor fractions place the icon in the halo's spare space, as createSelectedBitmap
 * places a marker in its halo.
 */
fun GraphicUtils.createScaledBadgedBitmap(
    icon: Drawable,
    badge: Drawable?,
    size: Int,
    badgeX: Int,
    badgeY: Int,
    xAnchorPercent: Float,
    yAnchorPercent: Float,
    tintHalo: Boolean,
    haloFilter: ColorFilter?,
): Bitmap {
    val width = size + badgeX
    val height = size + badgeY
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    if (tintHalo) {
        val halo = icon.constantState?.newDrawable()?.mutate() ?: icon.mutate()
        halo.colorFilter = haloFilter
        halo.setBounds(0, 0, width, height)
        halo.draw(canvas)
    }
    val left = ((width - size) * xAnchorPercent).toInt()
    val top = ((height - size) * yAnchorPercent).toInt()
    val iconCopy = icon.constantState?.newDrawable()?.mutate() ?: icon
    iconCopy.colorFilter = null
    iconCopy.setBounds(left, top, left + size, top + size)
    iconCopy.draw(canvas)
    badge?.let {
        it.setBounds(badgeX, badgeY, minOf(width, badgeX + it.intrinsicWidth.coerceAtLeast(0)), minOf(height, badgeY + it.intrinsicHeight.coerceAtLeast(0)))
        it.draw(canvas)
    }
    return bitmap
}
