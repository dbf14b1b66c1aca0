/*
 * Holds a progress value, its range and a step count, and rejects a NaN current value at
 * construction.
 */
package talnolor

data class ProgressBarRangeInfo(val current: Float, val range: ValueRange, val steps: Int = 0) {

    init {
        require(!current.isNaN()) { "current must not be NaN" }
    }

    /**
     * Equal when current, range and steps all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressBarRangeInfo) return false
        return current == other.current && range == other.range && steps == other.steps
    }

    companion object {
        /**
         * Zero progress over an empty 0 to 0 range with no steps.
         */
        val ZERO = ProgressBarRangeInfo(current = 0f, range = rangeOf(0f, 0f))
    }

}
