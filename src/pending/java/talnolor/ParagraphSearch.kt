/*
 * Binary searches over paragraphs ordered by position, finding the one covering a character
 * offset, visual line or y coordinate. Each paragraph covers a half-open range from its start up
 * to but not including its end. A hit returns the paragraph's index; a miss returns minus the
 * insertion point minus one, so any negative result means no paragraph matched.
 */
package talnolor

object ParagraphSearch {
    @JvmStatic
    fun findParagraphIndexByCharOffset(paragraphs: List<ParagraphInfo>, charIndex: Int): Int {
        var low = 0
        var high = paragraphs.size - 1
        while (low <= high) {
            // Unsigned shift halves the sum so low plus high cannot overflow into a negative
            // index.
            val mid = (low + high).ushr(1)
            val p = paragraphs[mid]
            val comparison = when {
                p.getStartIndex() > charIndex -> 1
                p.getEndIndex() <= charIndex -> -1
                else -> 0
            }
            when {
                comparison < 0 -> low = mid + 1
                comparison > 0 -> high = mid - 1
                else -> return mid
            }
        }
        // Example: ranges [0,10) and [10,25) with charIndex 30 push low to 2 and return -3;
        // charIndex 12 returns 1; an empty list returns -1.
        return -(low + 1)
    }

    @JvmStatic
    fun findParagraphIndexByVisualLine(paragraphs: List<ParagraphInfo>, visualLine: Int): Int {
        var low = 0
        var high = paragraphs.size - 1

        while (low <= high) {
            val mid = low + high ushr 1
            val midVal: ParagraphInfo = paragraphs[mid]
            var comparisonResult: Int
            if (midVal.getStartLineIndex() > visualLine) {
                comparisonResult = 1;
            } else if (midVal.getEndLineIndex() <= visualLine) {
                comparisonResult = -1;
            } else {
                comparisonResult = 0;
            }
            if (comparisonResult < 0) {
                low = mid + 1
            } else if (comparisonResult > 0) {
                high = mid - 1
            } else {
                return mid
            }
        }

        return -(low + 1)
    }

    @JvmStatic
    fun findParagraphIndexByYPosition(paragraphs: List<ParagraphInfo>, y: Float): Int {
        var low = 0
        var high = paragraphs.size - 1

        while (low <= high) {
            val mid = (low + high) ushr 1
            val midVal = paragraphs[mid]

            val cmp = when {
                midVal.getTop() > y -> 1
                midVal.getBottom() <= y -> -1
                else -> 0
            }

            when {
                cmp < 0 -> low = mid + 1
                cmp > 0 -> high = mid - 1
                else -> return mid
            }
        }
        return -(low + 1)
    }
}
