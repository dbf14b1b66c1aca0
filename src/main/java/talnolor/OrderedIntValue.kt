/*
 * Holds seven Int constants, 0 through 6. wrap returns its argument unchanged, and isSame compares
 * two values by plain equality.
 */
package talnolor

abstract class OrderedIntValue {
    companion object {
        @JvmStatic
        fun wrap(value: Int) = value
        @JvmStatic
        fun isSame(value: Int, other: Int) = value == other

        public val first = wrap(0)
        public val second = wrap(1)
        public val third = wrap(2)
        public val fourth = wrap(3)
        public val fifth = wrap(4)
        public val sixth = wrap(5)
        public val seventh = wrap(6)
    }
}
