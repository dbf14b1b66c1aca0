package talnolor

import android.graphics.drawable.Drawable

/**
 * A suggestion's icon as a drawable of its own (a mutated copy of the location's icon), so state a row sets on it
 * does not reach the other rows that share the location's icon.
 */
class NearbyOverlayIconMapper : (Drawable?, String?) -> Drawable? {
    override fun invoke(drawable: Drawable?, query: String?): Drawable? =
        drawable?.constantState?.newDrawable()?.mutate() ?: drawable
}
