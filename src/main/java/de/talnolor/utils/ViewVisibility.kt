package de.talnolor.utils

import android.view.View

/**
 * Shows this view, or hides it with [hiddenVisibility] (gone unless given); a null view is left alone. The extension
 * form of [ViewUtils.setVisible] that views of the library call (`divider.setVisible(shown, View.INVISIBLE)`).
 */
fun View?.setVisible(visible: Boolean, hiddenVisibility: Int = View.GONE) =
    ViewUtils.setVisible(this, visible, hiddenVisibility)
