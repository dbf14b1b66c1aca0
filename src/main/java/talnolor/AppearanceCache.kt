package talnolor

import android.util.LruCache

/** The marker bitmaps drawn for marker appearances, so an appearance seen again is not drawn again. */
internal class AppearanceCache(maxSize: Int = 200) {
    private val bitmaps = LruCache<StyledMarkerAppearance, MarkerBitmap>(maxSize)

    fun get(appearance: StyledMarkerAppearance): MarkerBitmap? = bitmaps.get(appearance)

    fun put(appearance: StyledMarkerAppearance, bitmap: MarkerBitmap) {
        bitmaps.put(appearance, bitmap)
    }
}
