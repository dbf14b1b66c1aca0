/*
 * Widens the Int operand to Long before multiplying, so the product cannot overflow Int. hashLong
 * folds a Long into an Int by xoring its high half into its low half.
 */
package talnolor

internal object LongMath {
    fun multiply(l: Int, r: Int = Multiplier.defaultValue()): Long {
        return identity(l.toLong() * r)
    }
    
    fun identity(l: Long): Long = l

    fun areEqual(l: Long, r: Long): Boolean {
        return l == r
    }
    
    fun hashLong(l: Long): Int = (l xor (l ushr 32)).toInt()
}
