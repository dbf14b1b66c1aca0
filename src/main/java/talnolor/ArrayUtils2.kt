/*
 * Holds shared empty arrays and a binary search over the first n entries of an ascending int
 * array.
 */
package talnolor

object ArrayUtils2 {

    val EMPTY_INT_ARRAY = intArrayOf()
    val EMPTY_OBJECT_ARRAY = arrayOfNulls<Any>(0)

    fun binarySearch(intArr: IntArray, n: Int, value: Int): Int {
        var i = 0
        var i2 = n - 1
        while (i <= i2) {
            val i3 = (i + i2) ushr 1
            val i4 = intArr[i3]
            when {
                i4 < value -> i = i3 + 1
                i4 <= value -> return i3
                else -> i2 = i3 - 1
            }
        }
        // A miss returns the bitwise inverse of the insertion point: for example, searching 5 in
        // [1, 3, 7] ends with i = 2 and returns -3.
        return i.inv()
    }

}
