package de.talnolor.maps.data

/**
 * Holds an icon resource id and a tint resource id.
 */
data class PositionIcon(val iconResId: Int, val tintResId: Int)
