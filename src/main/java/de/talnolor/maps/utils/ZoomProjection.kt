/*
 * Fixes a projection to one zoom level, with a default base size of 512, and reports its bounds as
 * a square whose right and bottom edges equal getMapSize().
 */
package de.talnolor.maps.utils

import android.graphics.Rect

class ZoomProjection : BaseProjection {
    override val zoomLevel: Int

    constructor(zoomLevel : Int, baseSize : Int) : super(baseSize) {
        this.zoomLevel = zoomLevel
    }

    constructor(zoomLevel : Int) : this(zoomLevel, 512)

    override fun fillBounds(rect: Rect?): Rect {
        val resultRect = rect ?: Rect()
        resultRect.apply {
            right = getMapSize()
            bottom = right
        }
        return resultRect
    }
}
