/*
 * Makes a span of text clickable: a tap runs the supplied callback, and the text keeps its normal
 * look.
 */
package com.miravex.rmv30.util.style

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class CustomClickableSpan(private val onClickAction: () -> Unit) : ClickableSpan() {
	override fun onClick(widget: View) {
		onClickAction.invoke()
	}

	// Intentionally leaves the paint untouched (no underline or link colour)
	override fun updateDrawState(ds: TextPaint) {
	}
}
