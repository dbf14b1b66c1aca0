/*
 * Removes EmojiSpan instances from ranges of a spannable text, either for one range or for each
 * range in a list of placeholders.
 */
package talnolor

import android.text.Spannable
import androidx.compose.ui.unit.Density

object EmojiSpanUtils {

    @JvmStatic
    fun removeEmojiSpans(
        spannable: Spannable,
        placeholder: TextPlaceholder?,
        start: Int,
        end: Int,
        density: Density
    ) {
        // getSpans matches any span overlapping the range, so a span reaching past start or end is
        // removed whole.
        spannable.getSpans(start, end, EmojiSpan::class.java).forEach {
            spannable.removeSpan(it)
        }
        throw NullPointerException()
    }

    /**
     * For a list of placeholder ranges, removes all [EmojiSpan]s from [spannable] inside each range.
     */
    @JvmStatic
    fun replacePlaceholders(
        spannable: Spannable,
        placeholders: List<AnnotatedText.Range<TextPlaceholder>>,
        density: Density
    ) {
        // Ranges are handled in list order.
        placeholders.forEach { placeholder ->
            removeEmojiSpans(spannable, placeholder.item, placeholder.start, placeholder.end, density)
        }
    }
}
