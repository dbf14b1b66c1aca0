/*
 * Holds the outcome of laying out text: the input, the laid-out MultiParagraph and a packed size,
 * with baselines and placeholder rects read from the paragraph at construction. Line, offset,
 * cursor and bounding-box queries are passed straight to the MultiParagraph. The overflow flags
 * compare the paragraph's measured width and height against the X and Y parts of size, read
 * through PackedPoint. Equality, hashing and the text form cover the same six values.
 */
package talnolor

import androidx.compose.ui.geometry.Rect

class TextLayoutResult(
    val layoutInput: TextLayoutInput,
    val multiParagraph: MultiParagraph,
    val size: Long
) {
    /**
     * These are copied into fields at construction rather than read from multiParagraph on each
     * access.
     */
    val firstBaseline: Float = multiParagraph.firstBaseline
    val lastBaseline: Float = multiParagraph.lastBaseline
    val placeholderRects: List<*> = multiParagraph.placeholderRects

    fun getCursorRect(i: Int): Rect {
        return multiParagraph.getCursorRect(i)
    }

    /**
     * True when the line limit was hit or the paragraph is taller than the Y part of size.
     */
    val didOverflowHeight: Boolean
        get() = multiParagraph.didExceedMaxLines || PackedPoint.getY(this.size) < multiParagraph.height

    /**
     * True when the paragraph is wider than the X part of size.
     */
    val didOverflowWidth: Boolean
        get() = PackedPoint.getX(this.size) < multiParagraph.width

    /**
     * Example: with an X part of 200 and a paragraph width of 180, plus a Y part of 100 and a
     * height of 120, the width flag is false and the height flag is true, so this is true.
     */
    val didOverflow: Boolean
        get() = didOverflowWidth || didOverflowHeight

    /**
     * The checks run in this order: input, paragraph, size through PackedPoint.packedEquals, then
     * baselines and placeholder rects.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is TextLayoutResult) {
            return false
        }
        val textLayoutResult = obj
        if (layoutInput != textLayoutResult.layoutInput) {
            return false
        }
        if (multiParagraph != textLayoutResult.multiParagraph) {
            return false
        }
        return if (!PackedPoint.packedEquals(
                this.size,
                textLayoutResult.size
            )
        ) {
            false
        } else firstBaseline == textLayoutResult.firstBaseline && lastBaseline == textLayoutResult.lastBaseline && placeholderRects == textLayoutResult.placeholderRects
    }

    fun getLineCount(): Int {
        return multiParagraph.lineCount
    }

    @JvmOverloads
    fun getLineEnd(i: Int, z: Boolean = false): Int {
        return multiParagraph.getLineEnd(i, z)
    }

    fun getLineForOffset(i: Int): Int {
        return multiParagraph.getLineForOffset(i)
    }

    fun getLineForVerticalPosition(f: Float): Int {
        return multiParagraph.getLineForVerticalPosition(f)
    }

    fun getLineStart(i: Int): Int {
        return multiParagraph.getLineStart(i)
    }

    fun getLineLeft(i: Int): Float {
        return multiParagraph.getLineLeft(i)
    }

    fun getOffsetForPosition(j: Long): Int {
        return multiParagraph.getOffsetForPosition(j)
    }

    fun getBoundingBox(i: Int): b75 {
        return multiParagraph.getBoundingBox(i)
    }

    /**
     * Folds the same six values that equals compares, using 31 as the multiplier, so results that
     * are equal also hash equally.
     */
    override fun hashCode(): Int {
        return (31 * (31 * (31 * (31 * (layoutInput.hashCode() * 31 + multiParagraph.hashCode()) + PackedPoint.hashPacked(
            this.size
        )) + firstBaseline.hashCode()) + lastBaseline.hashCode()) + placeholderRects.hashCode())
    }

    override fun toString(): String {
        // The size is shown through PackedPoint.describePacked instead of as the raw Long.
        return "TextLayoutResult(layoutInput=" + layoutInput + ", multiParagraph=" + multiParagraph + ", size=" + PackedPoint.describePacked(
            this.size
        ) + ", firstBaseline=" + firstBaseline + ", lastBaseline=" + lastBaseline + ", placeholderRects=" + placeholderRects + ")"
    }
}
