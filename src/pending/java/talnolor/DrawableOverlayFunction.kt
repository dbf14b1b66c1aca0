package talnolor

import android.graphics.drawable.Drawable

/** Returns the drawable of the given replacement if it has one, otherwise the given drawable. */
object DrawableOverlayFunction : (Drawable?, DrawableOverride?) -> Drawable? {
    override fun invoke(background: Drawable?, replacement: DrawableOverride?): Drawable? {
        // Falls back to the background when the replacement or its drawable is null.
        return replacement?.drawable ?: background
    }
}
