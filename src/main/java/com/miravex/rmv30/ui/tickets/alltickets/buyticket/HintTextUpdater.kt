/*
 * Shows a SpannedString in a TextView and hides the view when the string is null or empty, so an
 * empty hint takes no space.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.text.SpannedString
import android.widget.TextView
import androidx.core.view.isVisible
import kotlin.jvm.internal.Lambda

class HintTextUpdater(val textView: TextView) : Lambda<Unit>(1), (SpannedString?) -> Unit {
    override fun invoke(p1: SpannedString?) {
        textView.text = p1
        textView.isVisible = p1 != null && p1.isNotEmpty()
    }
}
