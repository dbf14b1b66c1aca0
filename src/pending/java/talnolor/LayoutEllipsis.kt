/*
 * Measure the ellipsized part of a Layout line whose text runs past the left edge (left-to-right)
 * or the right edge (right-to-left). Each returns 0 outside that case. Otherwise it measures from
 * the line edge to the ellipsis start, adds the width of the ellipsis character, and offsets the
 * result by paragraph alignment.
 */
package talnolor

import android.graphics.Paint
import android.text.Layout
import kotlin.math.abs

fun getLeftEllipsisWidth(
    layout: Layout,
    line: Int,
    paint: Paint = layout.paint
): Float {
    val lineLeft = layout.getLineLeft(line)

    if (
        !isLineEllipsized(
            layout,
            line
        ) ||
        layout.getParagraphDirection(line) != Layout.DIR_LEFT_TO_RIGHT ||
        lineLeft >= 0f
    ) {
        return 0f
    }

    // getEllipsisStart is relative to the line, so adding getLineStart gives the text offset that
    // getPrimaryHorizontal expects.
    val lineEllipsisStart = layout.getLineStart(line) + layout.getEllipsisStart(line)
    val width = (layout.getPrimaryHorizontal(lineEllipsisStart) - lineLeft) +
        paint.measureText("\u2026")
    return when (layout.getParagraphAlignment(line)) {
        // Example: lineLeft -20, ellipsis at x 70, glyph width 10 and layout width 100 give width
        // (70+20)+10 = 100 and a result of 20+(100-100) = 20.
        Layout.Alignment.ALIGN_NORMAL -> abs(lineLeft) +
            (layout.width - width)
        Layout.Alignment.ALIGN_CENTER -> abs(lineLeft) +
            (layout.width - width) / 2f
        Layout.Alignment.ALIGN_OPPOSITE -> abs(lineLeft) +
            (layout.width - width)
        null -> abs(lineLeft) +
            (layout.width - width)
    }
}

fun getRightEllipsisWidth(
    layout: Layout,
    line: Int,
    paint: Paint = layout.paint
): Float {
    if (
        !isLineEllipsized(
            layout,
            line
        ) ||
        layout.getParagraphDirection(line) != Layout.DIR_RIGHT_TO_LEFT ||
        layout.width >= layout.getLineRight(line)
    ) {
        return 0f
    }

    val lineEllipsisStart = layout.getLineStart(line) + layout.getEllipsisStart(line)
    val width = (layout.getLineRight(line) - layout.getPrimaryHorizontal(lineEllipsisStart)) +
        paint.measureText("\u2026")
    // Here lineRight exceeds layout.width, so the first term is negative. CENTER halves only the
    // second term, and the other alignments share one formula.
    return when (layout.getParagraphAlignment(line)) {
        Layout.Alignment.ALIGN_NORMAL -> (layout.width - layout.getLineRight(line)) -
            (layout.width - width)
        Layout.Alignment.ALIGN_CENTER -> (layout.width - layout.getLineRight(line)) -
            (layout.width - width) / 2f
        Layout.Alignment.ALIGN_OPPOSITE -> (layout.width - layout.getLineRight(line)) -
            (layout.width - width)
        null -> (layout.width - layout.getLineRight(line)) -
            (layout.width - width)
    }
}
