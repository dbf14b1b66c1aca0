/*
 * Sets a TextView to a SpannedString and makes the view visible only when the string is non-null
 * and has at least one character.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.text.SpannedString
import android.widget.TextView
import androidx.core.view.isVisible
import kotlin.jvm.internal.Lambda

class SpannedTextUpdater(val textView: TextView) : Lambda<Unit>(1), (SpannedString?) -> Unit {
    override fun invoke(p1: SpannedString?) {
        textView.text = p1
        textView.isVisible = p1 != null && p1.isNotEmpty()
    }
}
