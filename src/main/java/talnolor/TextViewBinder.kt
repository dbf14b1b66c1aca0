/*
 * Shows the text view with the given text, or hides it when the text is null.
 */
package talnolor

import android.widget.TextView
import de.talnolor.utils.ViewUtils

class TextViewBinder(val textView: TextView) : Function1<String?, Unit> {
    override fun invoke(text: String?) {
        ViewUtils.setVisible(textView, text != null)
        if (text != null) {
            textView.text = text
        }
    }
}
