/*
 * Makes text clickable while leaving its look untouched, and forwards each click to a given
 * action.
 */
package com.miravex.rmv30.ui.text

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class CustomClickableSpan(private val onClickAction: () -> Unit) : ClickableSpan() {
    /**
     * @param widget passed widget. Will not be used
     */
    override fun onClick(widget: View) {
        // The clicked view is ignored, and the action takes no arguments.
        onClickAction()
    }

    /**
     * Left empty so the span keeps the look of the surrounding text.
     *
     * @param ds passed text paint. Will not be changed
     */
    override fun updateDrawState(ds: TextPaint) {}
}
