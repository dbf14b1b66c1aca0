/*
 * Exposes a view's visibility as a Boolean: true sets VISIBLE, false sets GONE, and INVISIBLE
 * reads back as false.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.view.View

class DropdownVisibilityProperty(private val view: View) {
    var isVisible: Boolean
        set(visible) {
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }
        get() = view.visibility == View.VISIBLE
}
