/*
 * Holds keyboard options as an immutable value: equals and hashCode treat the three Int options
 * through their helper objects rather than plain ==, and toString prints them via the helpers'
 * describe.
 */
package talnolor

class ImeOptions(
    val singleLine: Boolean = false,
    val capitalization: Int = ImeCapitalizationUtils.getDefault(),
    val autoCorrect: Boolean = true,
    val keyboardType: Int = ImeKeyboardTypeUtils.getDefault(),
    val imeAction: Int = ImeAction.getDefault(),
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImeOptions) return false

        if (singleLine != other.singleLine) return false
        // Capitalization, keyboard type and action are compared by isSame, not by ==.
        if (!ImeCapitalizationUtils.isSame(capitalization, other.capitalization)) {
            return false
        }
        if (autoCorrect != other.autoCorrect) return false
        if (!ImeKeyboardTypeUtils.isSame(keyboardType, other.keyboardType)) return false
        if (!ImeAction.isSame(imeAction, other.imeAction)) return false

        return true
    }

    /**
     * Combines the same five fields in the same order as equals, each step multiplying the running
     * result by 31.
     */
    override fun hashCode(): Int {
        var result = singleLine.hashCode()
        result = 31 * result + ImeCapitalizationUtils.hashCodeImpl(capitalization)
        result = 31 * result + autoCorrect.hashCode()
        result = 31 * result + ImeKeyboardTypeUtils.hashCodeImpl(keyboardType)
        result = 31 * result + ImeAction.hashCodeImpl(imeAction)
        return result
    }

    override fun toString(): String {
        return "ImeOptions(" +
            "singleLine=$singleLine, " +
            "capitalization=${ImeCapitalizationUtils.describe(capitalization)}, " +
            "autoCorrect=$autoCorrect, " +
            "keyboardType=${ImeKeyboardTypeUtils.describe(keyboardType)}, " +
            "imeAction=${ImeAction.describe(imeAction)}" +
            ")"
    }

    companion object {
        /**
         * Built once from every default, so getDefault returns the same shared instance on each
         * call.
         */
        private val DEFAULT = ImeOptions()

        fun getDefault() = DEFAULT
    }
}
