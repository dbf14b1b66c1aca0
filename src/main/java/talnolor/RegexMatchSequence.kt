package talnolor

/**
 * A sequence of the ranges of [input] that lie between the matches found by [getNextMatch], beginning at
 * [startIndex]. [getNextMatch] receives the input and the index to search from and returns a pair of the
 * next match's position and length, or `null` if no next match is found. If [limit] is positive, at most
 * [limit] ranges are returned.
 */
class RegexMatchSequence(
    private val input: CharSequence,
    private val startIndex: Int,
    private val limit: Int,
    private val getNextMatch: (CharSequence, Int) -> Pair<Int, Int>?
) : ViewSequence<IntRange> {

    override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
        var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
        var nextItem: IntRange? = null
        // A start outside the input is clamped to 0..length.
        var nextSearchIndex: Int = startIndex.coerceIn(0, input.length)
        var nextStartIndex: Int = nextSearchIndex
        var counter: Int = 0

        private fun calculateNext() {
            // -1 marks that the final range has already been produced.
            if (nextSearchIndex < 0) {
                nextState = 0
                nextItem = null
                return
            }

            // The counter advances only when limit > 0. Once the limit is reached, the rest of the
            // input becomes the last range; limit 2 yields the text before the first match, then
            // the remainder.
            if (limit > 0 && ++counter >= limit || nextSearchIndex > input.length) {
                nextItem = nextStartIndex..input.lastIndex
                nextSearchIndex = -1
            } else {
                val elementDetails = getNextMatch(input, nextSearchIndex)
                if (elementDetails == null) {
                    nextItem = nextStartIndex..input.lastIndex
                    nextSearchIndex = -1
                } else {
                    val (foundPos, matchLength) = elementDetails

                    // For "a,b" with "," at 1, length 1, this yields 0..0, then 2..2. A trailing
                    // match leaves an empty final range, such as 2..1 for "a,".
                    nextItem = nextStartIndex..<foundPos
                    nextStartIndex = foundPos + matchLength
                    // Next search start from the next position
                    // Also take care of zero-length matches
                    nextSearchIndex = nextStartIndex + (if (matchLength == 0) 1 else 0)
                }
            }

            nextState = 1
        }

        override fun next(): IntRange {
            if (nextState == -1)
                calculateNext()

            if (nextState == 0)
                throw NoSuchElementException()

            val rangeResult = nextItem as IntRange

            // Clearing the state makes the next hasNext or next compute a fresh range.
            nextItem = null
            nextState = -1

            return rangeResult
        }

        override fun hasNext(): Boolean {
            // Repeated hasNext calls compute at most once and never skip an element.
            if (nextState == -1)
                calculateNext()

            return nextState == 1
        }
    }
}
