package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.view.View
import com.miravex.rmv30.ui.tickets.views.DropdownView

// Shows either the dropdown or the alternative view, never both.
class DropdownToggleHandler(
    private val dropdown: DropdownView,
    private val view: View
) : Function1<Boolean, Unit> {
    override fun invoke(shown: Boolean) {
        // The two views always take opposite states: true shows the view, false the dropdown.
        dropdown.visibility = if (!shown) View.VISIBLE else View.GONE
        view.visibility = if (shown) View.VISIBLE else View.GONE
    }
}
