/*
 * Exposes a view's visibility as a Boolean: only VISIBLE reads true, and writing false sets GONE.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.view.View

private class VisibilityProperty(
    private val view: View,
) {

    var isVisible: Boolean
        get() = view.visibility == View.VISIBLE
        set(value) {
            view.visibility = if (value) View.VISIBLE else View.GONE
        }
}
