/*
 * The check-in screens call root.handleEdge2Edge() so their content is drawn edge to edge but kept
 * clear of the system bars: the view is padded by the system bar insets, as
 * CiboJourneyResultFragment does inline.
 */
package com.miravex.rmv30.util.display

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

fun View.handleEdge2Edge() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
        insets
    }
}
