/*
 * Holds one Long for the first line and one for the rest, with equality, hashing and text all
 * built through DimensionDefaults.
 */
package talnolor

class TextDecoration {
    val firstLine: Long
    val restLine: Long

    constructor(firstLine: Long = UnitUtils.fromInt(0), restLine: Long = UnitUtils.fromInt(0)) {
        this.firstLine = firstLine
        this.restLine = restLine
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextDecoration) return false
        if (!DimensionDefaults.isEqual(this.firstLine, other.firstLine)) return false
        if (!DimensionDefaults.isEqual(this.restLine, other.restLine)) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines both values as hash(first) * 31 + hash(rest), using the same two fields that
        // equals compares.
        return DimensionDefaults.hash(this.firstLine) * 31 + DimensionDefaults.hash(this.restLine)
    }

    override fun toString(): String {
        return "TextIndent(firstLine=" + DimensionDefaults.format(this.firstLine) + ", restLine=" + DimensionDefaults.format(this.restLine) + ')'
    }

    companion object {
        /**
         * Shared instance with both values from UnitUtils.fromInt(0), equal to an instance built
         * with no arguments.
         */
        val DEFAULT: TextDecoration = TextDecoration(UnitUtils.fromInt(0), UnitUtils.fromInt(0))
    }
}
