/*
 * Pairs an index range with styles; moveTo shifts the range while keeping its length.
 */
package de.talnolor.utils

/**
 * Defines from which index (starting with 0) to which index a TextStyle should be applied
 */
data class StyleInstruction(val range: IntRange, val styles: List<TextStyle>) {
    /**
     * Returns a new [StyleInstruction] with same styles, but range moved to begin at [newStartPosition].
     */
    fun moveTo(newStartPosition: Int): StyleInstruction {
        // For example, range 0..3 moved to 5 becomes 5..8.
        return copy(range = newStartPosition until (range.count() + newStartPosition))
    }
}
