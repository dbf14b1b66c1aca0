/*
 * Window-inset helpers for activities, plus a way to turn off activity transition animations.
 * applyWindowInsets registers a listener on the content view, and each inset dispatch runs
 * handleWindowInsets. That function sets side and bottom margins on the content, then sends the
 * top inset either to the toolbar's top padding or to the top margins of the floating views.
 * Turning off transitions uses the API 34 call or the deprecated one, depending on SDK level.
 */
@file:JvmName("ActivityUtils")

package de.talnolor.utils

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import kotlin.math.max

/**
 * Applies the window insets to the content view and, if needed, consumes them.
 *
 * The insets are consumed, when a toolbar is present, and visible.
 */
private fun handleWindowInsets(
    toolbar: View?,
    topFloatingViews: List<View>,
    v: View,
    windowInsets: WindowInsetsCompat
): WindowInsetsCompat {
    val systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
    val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())

    // keep the content clear of the system bars and the keyboard at the bottom/right/left
    val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
    // The bottom margin takes the larger of the system bar and keyboard insets. For example, a 48
    // px bar with a 600 px open keyboard gives 600, so content sits above the keyboard. The top
    // margin stays 0 because the top inset is handled below.
    layoutParams.setMargins(
        systemBarInsets.left, 0, systemBarInsets.right, max(systemBarInsets.bottom, imeInsets.bottom)
    )
    v.layoutParams = layoutParams

    // A GONE toolbar counts as absent, but an INVISIBLE one still gets the top padding and
    // consumes the insets.
    if (toolbar != null && toolbar.visibility != View.GONE) {
        toolbar.updatePadding(top = systemBarInsets.top)
        // The top inset is consumed here and not set as margin for any floating views
        return WindowInsetsCompat.CONSUMED
    } else {
        // setMargins replaces each floating view's margins, so any left, right or bottom margin it
        // had is reset to zero.
        topFloatingViews.forEach {
            // there is no visible toolbar >> use the top inset as top margin for all floating views
            val params = it.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, systemBarInsets.top, 0, 0)
            it.layoutParams = params
        }
        // Pass on only the top system bar inset; the consumer of the insets has to decide on their own.
        return WindowInsetsCompat.Builder(windowInsets)
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, systemBarInsets.top, 0, 0))
            .build()
    }
}

@JvmOverloads
fun applyWindowInsets(content: View, toolbar: View? = null, topFloatingViews: List<View> = emptyList()) {

    // Setting a listener replaces any earlier one on this view. The toolbar and floating views are
    // captured once and reused on every dispatch.
    ViewCompat.setOnApplyWindowInsetsListener(content) { v, windowInsets ->
        handleWindowInsets(toolbar, topFloatingViews, v, windowInsets)
    }
}

fun Activity.overrideActivityTransitionToNoAnimation(onOpen: Boolean) {
    // From API 34 only the open or the close transition is overridden, as chosen. Older levels
    // override the pending transition whatever onOpen is.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        overrideActivityTransition(if (onOpen) Activity.OVERRIDE_TRANSITION_OPEN else Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0)
    } else {
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
    }
}
