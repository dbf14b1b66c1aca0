package talnolor

import android.view.View
import androidx.annotation.ColorInt
import androidx.core.widget.NestedScrollView
import com.google.android.material.card.MaterialCardView

/*
 * The scroll helpers the location sheet (LocationBottomSheet) calls on its content. Each one listens through the
 * view tree, so that several of them can follow the same scroll view (a scroll view holds only one
 * OnScrollChangeListener).
 */

/**
 * Calls [listener] with true once the content is scrolled more than [threshold] pixels and with false once it is
 * back within them; the first call, with the state at the first layout, comes when [header] is laid out (or at once
 * without a header).
 */
fun NestedScrollView.addScrollThresholdListener(threshold: Int, listener: (Boolean) -> Unit, header: View?) {
    var scrolled: Boolean? = null
    val update = {
        val now = scrollY > threshold
        if (now != scrolled) {
            scrolled = now
            listener(now)
        }
    }
    viewTreeObserver.addOnScrollChangedListener { update() }
    if (header != null) header.post { update() } else update()
}

/**
 * Gives [header]'s top corners the radius [radiusFor] returns for whether the content is at its top; the radius is
 * set again whenever that changes.
 */
fun NestedScrollView.bindHeaderCorners(header: MaterialCardView?, radiusFor: (Boolean) -> Float) {
    if (header == null) return
    var atTop: Boolean? = null
    val update = {
        val now = scrollY == 0
        if (now != atTop) {
            atTop = now
            val radius = radiusFor(now)
            header.shapeAppearanceModel = header.shapeAppearanceModel.toBuilder()
                .setTopLeftCornerSize(radius)
                .setTopRightCornerSize(radius)
                .build()
        }
    }
    viewTreeObserver.addOnScrollChangedListener { update() }
    update()
}

/** Calls [listener] each time the scrolling turns around: true when it now goes down, false when up. */
fun NestedScrollView.onScrollDirectionChanged(listener: (scrollingDown: Boolean) -> Unit) {
    var lastY = scrollY
    var down: Boolean? = null
    viewTreeObserver.addOnScrollChangedListener {
        val y = scrollY
        if (y != lastY) {
            val now = y > lastY
            lastY = y
            if (now != down) {
                down = now
                listener(now)
            }
        }
    }
}

/** The card's background colour. */
fun MaterialCardView.setCardColor(@ColorInt color: Int) = setCardBackgroundColor(color)
