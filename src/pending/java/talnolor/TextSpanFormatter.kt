/*
 * Turns a string resource's annotations into styling spans. Each Annotation's key is matched
 * case-insensitively: bold, clickable, bullet, underline or ordered_list. A matched key adds its
 * span over the annotation's range, and unmatched keys add nothing. The bold typeface is loaded
 * once, when the formatter is built.
 */
package talnolor

import android.content.Context
import android.graphics.Typeface
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BulletSpan
import android.text.style.UnderlineSpan
import androidx.annotation.StringRes
import com.miravex.rmv30.R

class TextSpanFormatter(val context: Context) {

    val boldTypeface: Typeface =
        FontUtils3.loadFont(context, R.font.source_sans_pro_bold)!!

    fun formatText(@StringRes textRes: Int, clickable: ((String?) -> Unit)? = null): CharSequence {
        val text = SpannableString(context.getText(textRes))

        text.getSpans(0, text.length, Annotation::class.java).let {
            val orderedListCounter = mutableListOf<Int>()
            it.forEach { span ->
                val start = text.getSpanStart(span)
                val end = text.getSpanEnd(span)
                if (span.key.equals("bold", true)) {
                    text.setSpan(CustomTypefaceSpan(boldTypeface), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                if (span.key.equals("clickable", true)) {
                    // A click passes the annotation's value to the clickable callback; when no
                    // callback was given, the click does nothing.
                    text.setSpan(ActionClickableSpan {
                        clickable?.invoke(span.value)
                    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                if (span.key.equals("bullet", true)) {
                    text.setSpan(BulletSpan(20), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                if (span.key.equals("underline", true)) {
                    text.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                if (span.key.equals("ordered_list", true)) {
                    // Numbers count up in the order getSpans returns the annotations. For example,
                    // three ordered_list annotations get 1, 2 and 3, because the list holds 1 to n
                    // and its size is always the latest number.
                    orderedListCounter.add(orderedListCounter.size + 1)
                    text.setSpan(NumberedListSpan(40, orderedListCounter.size), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }

        return text
    }
}
