package de.talnolor.modules

import android.content.Context
import android.graphics.Bitmap
import android.view.View

interface IconPickerContract {

    /**
     * beforeRequest and afterRequest default to no-ops, so implementers only need onIconPicked.
     */
    interface Callback {
        /**
         * Called before asking user to provide the icon
         */
        fun beforeRequest() {}

        /**
         * Called when the icon picker has been closed
         */
        fun afterRequest() {}

        /**
         * Called when new Icon has been picked
         */
        fun onIconPicked(iconWrapper: IconWrapper)
    }

    /**
     * Every field defaults to null, so an empty wrapper is a valid value.
     */
    data class IconWrapper(
        val bitmap: Bitmap? = null,
        val iconKey: String? = null,
        val initials: String? = null
    )

    /**
     * Starts the icon picker
     */
    fun selectIcon(
        context: Context,
        rootView: View,
        iconWrapper: IconWrapper,
        defaultIcon: String,
        placeholderText: String
    )

    fun setCallback(callback: Callback)
}
