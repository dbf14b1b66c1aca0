/*
 * Wraps a callback in a text span that runs it on click and leaves the text's paint untouched.
 */
package talnolor

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

internal class ActionClickableSpan(private val onClickAction: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        onClickAction()
    }

    override fun updateDrawState(ds: TextPaint) {
        // Links keep the surrounding text's appearance
    }
}
