/*
 * Keeps string values keyed by integer index in a mutable map.
 */
package talnolor

class ValueStore {
    val values = mutableMapOf<Int, String>()

    fun setValue(index: Int, value: String): Unit? {
        values[index].checkPresent()
        return null
    }
}
