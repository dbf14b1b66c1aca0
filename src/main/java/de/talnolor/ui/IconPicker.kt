package de.talnolor.ui

import android.content.Context
import android.graphics.Bitmap
import android.view.View

/**
 * Allows the user to select an app internal or custom icon.
 */
interface IconPicker {
    /**
     * @param initials    optional default initials
     */
    fun selectIcon(context: Context, anchor: View, icon: IconWrapper, selectedIcon: String?, initials: String?)

    fun setCallback(callback: Callback?)

    interface Callback {
        fun onIconSelected(icon: IconWrapper)
        // Default no-ops, so implementers override only the hooks they need.
        fun beforeRequest() {}
        fun afterRequest() {}
    }

    /**
     * Every field defaults to null, so a wrapper may carry any subset of bitmap, key and initials.
     */
    data class IconWrapper(
        @JvmField val bitmap: Bitmap? = null,
        @JvmField val iconKey: String? = null,
        @JvmField val initials: String? = null
    )
}
