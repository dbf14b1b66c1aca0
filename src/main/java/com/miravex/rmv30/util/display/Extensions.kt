/*
 * Holds small extension helpers for fragments, views, locations and distances. The focus helpers
 * share one pattern: a window-focus listener that removes itself on the first gain of focus and
 * then runs its action. The keyboard helper builds on that when the window is not focused yet. The
 * leak helpers only register lifecycle observers, whose behaviour belongs to the observer classes.
 */
package com.miravex.rmv30.util.display

import android.content.Context
import android.icu.text.DecimalFormat
import android.location.Location
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.miravex.rmv30.util.RecyclerviewObserver
import com.miravex.rmv30.util.ViewPager2Observer
import kotlin.reflect.KClass
import kotlin.reflect.full.safeCast

/**
 * Checks this fragment first, then recurses through parentFragment, so a match on the fragment
 * itself wins; the result is null once a fragment with no parent is reached without a match.
 */
fun <T : Fragment> Fragment.findParent(type: KClass<T>): T? {
    return type.safeCast(this) ?: parentFragment?.findParent(type)
}

/**
 * Add a listener to be called the next time the window of a view gains focus. The listener
 * removes itself after triggering the `action` once.
 *
 * @param action The action to be triggered.
 */
inline fun View.doOnNextWindowFocus(crossinline action: () -> Unit) {
    viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
        override fun onWindowFocusChanged(hasFocus: Boolean) {
            if (hasFocus) {
                // Removing before running the action keeps the listener one-shot even if the
                // action itself changes window focus.
                viewTreeObserver.removeOnWindowFocusChangeListener(this)
                action()
            }
        }
    })
}

/**
 * Trigger the `action` immediately if the view is currently attached in a window with window
 * focus, otherwise the next time the window gains focus.
 *
 * @param action The action to be triggered.
 */
inline fun View.doOnWindowFocus(crossinline action: () -> Unit) {
    if (hasWindowFocus()) {
        action()
    } else {
        viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    viewTreeObserver.removeOnWindowFocusChangeListener(this)
                    action()
                }
            }
        })
    }
}

fun View.requestFocusWithKeyboard() {
    // Nothing happens when the view refuses focus; when focus is granted but the window lacks
    // focus, showing the keyboard waits for the next window focus.
    if (requestFocus()) {
        if (hasWindowFocus()) {
            val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        } else {
            doOnNextWindowFocus {
                val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}

fun Location.setCoordinates(
    longitude: Double,
    latitude: Double,
) = apply {
    this.longitude = longitude
    this.latitude = latitude
}

/**
 * Treats the receiver as metres, and digits and separators follow the default locale. Above 999 it
 * shows kilometres with exactly one decimal, e.g. 1234f becomes 1.2 km. Otherwise it rounds to
 * whole metres, so 999.6f stays in this branch and prints as 1000 m rather than 1.0 km.
 */
fun Float.formatDistance(): String {
    val formatter = DecimalFormat()

    if (this > 999) {
        formatter.minimumFractionDigits = 1
        formatter.maximumFractionDigits = 1
        return formatter.format(this / 1000) + " km"
    } else {
        formatter.maximumFractionDigits = 0
        return formatter.format(this) + " m"
    }
}

fun RecyclerView.doNotLeak(
    lifecycleOwner: LifecycleOwner,
    message: String? = null,
) {
    // Each call adds a new observer instance, so calling it twice for the same owner registers two
    // observers.
    lifecycleOwner.lifecycle.addObserver(RecyclerviewObserver(this, message))
}

fun ViewPager2.doNotLeak(
    lifecycleOwner: LifecycleOwner,
    message: String? = null,
) {
    // Same registration as the RecyclerView variant, using ViewPager2Observer.
    lifecycleOwner.lifecycle.addObserver(ViewPager2Observer(this, message))
}
