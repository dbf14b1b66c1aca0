/*
 * Lets implementers adjust resolved line limits, style and font weight. Each method returns its
 * input unchanged by default, and getDefault always returns one shared no-op instance.
 */
package talnolor

interface ResolveInterceptor {
    fun getMinLines(superValue: Int): Int = superValue
    fun adjustStyle(superStyle: StyleSpec): StyleSpec = superStyle
    fun getMaxLines(superValue: Int): Int = superValue
    fun adjustFontWeight(fontWeight: FontWeightSpec): FontWeightSpec = fontWeight

    companion object {
        private val noOp: ResolveInterceptor = object : ResolveInterceptor {}

        fun getDefault(): ResolveInterceptor = noOp
    }
}
