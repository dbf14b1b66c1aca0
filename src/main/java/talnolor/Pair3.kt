/*
 * Serializable pair of two nullable values, compared and hashed by both values in order, printed
 * as "(first, second)".
 */
package talnolor

import java.io.Serializable

data class Pair3(val firstValue: Any?, val secondValue: Any?) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Pair3) return false

        if (firstValue != other.firstValue) return false
        if (secondValue != other.secondValue) return false

        return true
    }

    override fun hashCode(): Int {
        // A null value counts as 0, so (null, x) hashes to x's hash.
        var result = firstValue?.hashCode() ?: 0
        result = 31 * result + (secondValue?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "($firstValue, $secondValue)"
    }
}
