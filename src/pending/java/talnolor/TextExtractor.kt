/*
 * Converts an editing value into Android ExtractedText describing the whole text, not a partial
 * change.
 */
package talnolor

import android.view.inputmethod.ExtractedText

object TextExtractor {
    fun toExtractedText(value: EditingValue): ExtractedText {
        return ExtractedText().apply {
            text = value.text
            startOffset = 0
            partialEndOffset = value.text.length
            // -1 marks the report as the full text rather than a changed range.
            partialStartOffset = -1
            // Taking min and max keeps selectionStart at or before selectionEnd, even when the
            // selection runs backwards.
            selectionStart = TextRanges.min(value.selection)
            selectionEnd = TextRanges.max(value.selection)
            flags = if (!value.text.contains('\n')) ExtractedText.FLAG_SINGLE_LINE else 0
        }
    }
}
