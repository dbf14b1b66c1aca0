/*
 * Wraps an Int sort sign: -1 for ascending, 1 for descending.
 */
package talnolor

@JvmInline
value class SortDirection(val value: Int) {
    companion object {
        val Ascending = SortDirection(-1)

        val Descending = SortDirection(1)
    }
}
