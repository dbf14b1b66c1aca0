/*
 * A function object that shows the TextView with the given text, or hides it when the text is
 * null.
 */
package talnolor

import android.widget.TextView
import de.talnolor.utils.ViewUtils

class TextSetter(private val textView: TextView) : (String?) -> Unit {
    override fun invoke(text: String?) {
        // Hide textView, if text == null.
        ViewUtils.setVisible(textView, text != null)
        // On null, the previous text is left in place but hidden.
        if (text != null) textView.setText(text)
    }
}
