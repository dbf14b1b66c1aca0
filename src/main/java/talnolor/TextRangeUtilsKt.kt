/*
 * Extensions that return the selected text, or up to a given number of characters after or before
 * the selection, clamped to the text bounds.
 */
package talnolor

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue

public fun TextFieldValue.textInRange(): AnnotatedString {
    return this.annotatedString.subSequence(this.selection)
}

public fun TextFieldValue.textAfterRange(length: Int): AnnotatedString {
    val end = Math.min(selection.max + length, text.length)
    return annotatedString.subSequence(selection.max, end)
}

public fun TextFieldValue.textBeforeRange(length: Int): AnnotatedString {
    val start = Math.max(0, selection.min - length)
    return annotatedString.subSequence(start, selection.min)
}
