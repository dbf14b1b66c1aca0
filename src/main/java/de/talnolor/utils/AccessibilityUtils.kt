@file:JvmName("AccessibilityUtils")

package de.talnolor.utils

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.annotation.StringRes
import androidx.core.content.getSystemService

/**
 * Check if there is a screen reader enabled on the device.
 */
val Context?.isScreenReaderEnabled: Boolean
    get() {
        // Counts as a screen reader only when accessibility is enabled and touch exploration is
        // on; a null context or a missing service gives false.
        return this?.getSystemService<AccessibilityManager>()?.run {
            isEnabled && isTouchExplorationEnabled
        } ?: false
    }

/**
 * This function make an announcement if a screen reader is enabled.
 */
fun Context.announceForAccessibility(message: CharSequence) {
    val manager = getSystemService<AccessibilityManager>()
    // Same condition as isScreenReaderEnabled; otherwise the message is dropped without any
    // feedback.
    if (manager != null && manager.isEnabled && manager.isTouchExplorationEnabled) {
        val e = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        e.text.add(message)
        manager.sendAccessibilityEvent(e)
    }
}

/**
 * Use a string resource id in [announceForAccessibility].
 *
 * @see announceForAccessibility
 */
fun Context.announceForAccessibility(@StringRes id: Int) =
    announceForAccessibility(getText(id))

/**
 * Mark [view] as a heading for screen readers, or not.
 */
fun setHeading(view: android.view.View, heading: Boolean) =
    androidx.core.view.ViewCompat.setAccessibilityHeading(view, heading)
