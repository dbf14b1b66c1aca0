/*
 * Converts positions between one paragraph and a container that stacks several paragraphs
 * vertically. Character and line indices shift by startIndex and startLineIndex, and y values,
 * offsets and rects shift by top. The to-container methods add these offsets, and the to-paragraph
 * methods subtract them.
 */
package talnolor

internal data class ParagraphInfo(
    private val paragraph: TextLayoutResult2,
    private val startIndex: Int,
    private val endIndex: Int,
    private var startLineIndex: Int,
    private var endLineIndex: Int,
    private var top: Float,
    private var bottom: Float
) {
    fun getBottom(): Float = bottom

    fun getEndIndex(): Int = endIndex

    fun getEndLineIndex(): Int = endLineIndex

    fun getLength(): Int = endIndex - startIndex

    fun getParagraph(): TextLayoutResult2 = paragraph

    fun getStartIndex(): Int = startIndex

    fun getStartLineIndex(): Int = startLineIndex

    fun getTop(): Float = top

    fun translateRect(rect: Rect): Rect {
        return rect.translate(Offset(0.0f, top))
    }

    fun toTextIndex(i: Int): Int {
        return i + startIndex
    }

    fun toLineIndex(i: Int): Int {
        return i + startLineIndex
    }

    fun toContainerY(f: Float): Float {
        return f + top
    }

    fun toContainerOffset(offset: Offset): Offset {
        return Offset(offset.x, offset.y + top)
    }

    fun toParagraphIndex(i: Int): Int {
        // Clamps before shifting: with startIndex 10 and endIndex 20, 25 maps to 10 and 5 maps to
        // 0.
        return i.coerceIn(startIndex, endIndex) - startIndex
    }

    fun toParagraphLineIndex(i: Int): Int {
        // Unlike toParagraphIndex this does not clamp, so a line index outside the paragraph gives
        // a negative result or one past its last line.
        return i - startLineIndex
    }

    fun toParagraphY(f: Float): Float {
        return f - top
    }
}
