/*
 * Boolean view of a view's visibility: setting true shows it, false removes it from layout as
 * GONE.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.view.View

class SummaryVisibilityProperty(private val view: View) {
    var isVisible: Boolean
        set(visible) {
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }
        get() = view.visibility == View.VISIBLE
}
