package talnolor

/**
 * A map that keeps its keys in an array sorted by their identity hash code and compares keys by identity.
 *
 * The key-value-pair can be accessed by [getKeys] and [getValues] which uses the index as access point.
 *
 * To avoid creation of unnecessary memory this implementation uses arrays as memory, but grows beyond their
 * capacity similar to [ArrayList].
 */
@Suppress("UNCHECKED_CAST")
class HashedArrayMap<K : Any, V> {

    /**
     * Slots below size hold keys in ascending identity-hash order, values at matching indices;
     * slots from size on are null.
     */
    private var keys: Array<Any?>
    private var values: Array<Any?>
    private var size = 0

    constructor(expectedSize: Int = 16) {
        keys = arrayOfNulls(expectedSize)
        values = arrayOfNulls(expectedSize)
    }

    fun clear() {
        size = 0
        keys.fill(null)
        values.fill(null)
    }

    fun containsKey(key: K): Boolean {
        return indexOf(key) >= 0
    }

    /**
     * Returns the position of [key], or -(insertion position + 1) if the key is not contained.
     */
    private fun indexOf(key: K): Int {
        val hashValue = identityHashCode(key)
        var lowerBound = 0
        var upperBound = this.size - 1

        val keys = this.keys
        while (lowerBound <= upperBound) {
            // ushr keeps the midpoint correct even if the sum overflows Int.
            val position = (lowerBound + upperBound) ushr 1

            val positionKey = keys[position]
            val hashPositionKey = identityHashCode(positionKey)
            if (hashPositionKey == hashValue) {
                return if (key === positionKey) {
                    position
                } else {
                    // Distinct keys may share an identity hash, so the whole run of equal hashes
                    // is searched.
                    findInCollision(position, key, hashValue)
                }
            }
            if (hashPositionKey < hashValue) {
                lowerBound = position + 1
            } else {
                // hashValue < hashPositionKey
                upperBound = position - 1
            }
        }
        // Example: hashes [10, 20, 30], key hash 25 ends with lowerBound 2 and returns -3; put
        // inserts at 2.
        return -(lowerBound + 1)
    }

    @SuppressWarnings("lint:ElseIf")
    private fun findInCollision(position: Int, key: K, hash: Int): Int {
        val keys = this.keys as Array<Any?>
        val size = this.size
        // we try first to found positions which lie downwards
        var curPos = position - 1
        val end = -1

        while (curPos > end) {
            val curKey = keys[curPos]
            if (curKey === key) {
                return curPos
            } else if (identityHashCode(curKey) != hash) {
                // Only leaves the downward scan; the key may still lie above position.
                break // hash is different, we can stop here
            }
            curPos--
        }
        curPos = position
        val upwardEnd = size
        while (++curPos < upwardEnd) {
            val curKey = keys[curPos]
            if (curKey === key) {
                return curPos
            } else if (identityHashCode(curKey) != hash) {
                // Not found: the insertion point is right after the run of equal hashes.
                return -(curPos + 1)
            }
        }

        return -(size + 1)
    }

    operator fun get(key: K): V? {
        val position = indexOf(key)
        return if (position >= 0) {
            // Null means either no entry or a stored null; containsKey tells them apart.
            values[position] as V
        } else {
            null
        }
    }

    fun isNotEmpty(): Boolean {
        return size > 0
    }

    /**
     * Adds the [key] [value]-pair to the map. An existing element with the same key will be overwritten.
     */
    fun put(key: K, value: V) {
        var keys = this.keys
        var values = this.values
        val size = this.size

        val position = indexOf(key)
        if (position >= 0) {
            // We found an element for this key, we can simply overwrite the underlying value
            values[position] = value
        } else {
            val insertPosition = -(position + 1) // calculate relative position as absolute position used for insertion
            val needToGrow = size == keys.size
            if (needToGrow) {
                // we must grow the underlying arrays which contain our map entries
                // verbose to make it easier to understand and to avoid additional memory allocation
                val newKeys: Array<Any?> = arrayOfNulls(size * 2)
                // Tail and head are copied around a gap at insertPosition. Example: size 4,
                // insertPosition 1 puts old[1..4) at new[2..5) and old[0] at new[0].
                keys.copyInto(newKeys, insertPosition + 1, insertPosition, size)
                keys.copyInto(newKeys, startIndex = 0, endIndex = insertPosition, destinationOffset = 0)
                this.keys = newKeys

                val newValues = arrayOfNulls<Any>(size * 2)
                values.copyInto(newValues, insertPosition + 1, insertPosition, size)
                values.copyInto(newValues, startIndex = 0, endIndex = insertPosition, destinationOffset = 0)
                this.values = newValues
                keys = newKeys
                values = newValues
            } else {
                // we try to move as less element to the end of the lists, as possible as we have caluclated the
                // insertPosition already
                keys.copyInto(keys, insertPosition + 1, insertPosition, size)
                values.copyInto(values, insertPosition + 1, insertPosition, size)
            }
            keys[insertPosition] = key
            values[insertPosition] =
                    value as Any?  // we must add Any? for working without issues when null is passed as parameter (value)
            this.size++
        }
    }

    /**
     * Removes the entry for [key] and returns its value. If no such map entry could be found null will be returned.
     */
    fun remove(key: K): V? {
        val position = indexOf(key)
        return if (position >= 0) {
            val value = values[position]
            val size = this.size
            val keys = this.keys
            val values = this.values

            // Closing the gap moves later entries left; the freed last slot is nulled so it holds
            // no reference.
            keys.copyInto(keys, position, position + 1, size)
            values.copyInto(values, position, position + 1, size)

            val lastPosition = size - 1
            keys[lastPosition] = null
            values[lastPosition] = null
            this.size = lastPosition

            value as V
        } else {
            null
        }
    }

    /**
     * Returns the keys as array. Note: ensure that you respect the size of this map
     */
    fun getKeys(): Array<Any?> = keys

    /**
     * Returns the values as array. Note: ensure that you respect the size of this map
     */
    fun getValues(): Array<Any?> = values

    fun getSize(): Int = size
}
