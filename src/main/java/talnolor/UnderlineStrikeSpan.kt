package talnolor

import android.text.TextPaint
import android.text.style.CharacterStyle

/**
 * [CharacterStyle] that underlines and/or strikes through spanned text as defined in its fields.
 */
class UnderlineStrikeSpan(
    val underlined: Boolean,
    val strikeThrough: Boolean
) : CharacterStyle() {
    /**
     * Sets both flags on every draw, so a false value also turns off underline or strike-through
     * set by an earlier style.
     */
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.isUnderlineText = underlined
        textPaint.isStrikeThruText = strikeThrough
    }
}
