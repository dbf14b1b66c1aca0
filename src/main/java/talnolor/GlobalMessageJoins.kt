package talnolor

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView

/*
 * What the global message cards ([GlobalMessageAdapter]) name around their views.
 */

/** Disables [view] for [milliseconds], so taps right after the first do nothing. */
fun disableForDelay(view: View, milliseconds: Long) = view.disableForDelay(milliseconds)

/** Clips a view to a rectangle with corners of [radius] pixels. */
class RoundedOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}

/** Shows the card's icon when it has one, else hides it. */
fun ImageView.icon(hasIcon: Boolean) = setVisibleOrGone(hasIcon)
