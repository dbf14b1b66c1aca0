package talnolor

import java.util.ConcurrentModificationException

/**
 * Entries are kept sorted by key hash in hashes. Array interleaves pairs, so entry i's key sits at
 * array[2i] and its value at array[2i+1].
 */
class SimpleArrayMap<K, V>(capacity: Int = 0) {

    private var hashes:IntArray
    private var array: Array<Any?>

    var size: Int = 0

    init {
        if (capacity == 0) {
            hashes = ArrayUtils2.EMPTY_INT_ARRAY
            array = ArrayUtils2.EMPTY_OBJECT_ARRAY
        } else {
            hashes = IntArray(capacity)
            // Two slots per entry; capacity 3 allocates 6 slots.
            array = arrayOfNulls(capacity shl 1)
        }
    }

    fun containsKey(key: Any?): Boolean {
        return indexOfKey(key) >= 0
    }

    operator fun get(key: Any?): V? {
        val index = indexOfKey(key)
        return if (index >= 0) array[(index shl 1) + 1] as V else null
    }

    /**
     * A null key is stored with hash 0, sharing that run with keys whose hashCode is 0.
     */
    infix fun indexOfKey(key: Any?): Int =
        when (key) { null -> indexOfNull(); else -> indexOf(key, key.hashCode()) }

    /**
     * Returns the key's index, or the bitwise inverse of its insertion point, which is always
     * negative.
     */
    fun indexOf(key: Any, hash: Int): Int {
        val hashes = this.hashes
        val size = this.size
        if (size == 0) return -1

        // Equal hashes sit next to each other and the search may land on any of them, so
        // neighbours are scanned both ways below.
        var index = ArrayUtils2.binarySearch(hashes, size, hash)
        // If the hash code wasn't found, then the key is not in the array.
        if (index < 0) return index

        // If the key at the returned index matches, that's what we want.
        if (key == array[index shl 1]) return index

        // Search for a matching key after the index.
        var end: Int
        end = index + 1
        while (end < size && hashes[end] == hash) {
            if (key == array[end shl 1]) return end
            end++
        }

        // Search for a matching key before the index.
        var i: Int
        i = index - 1
        while (i >= 0 && hashes[i] == hash) {
            if (key == array[i shl 1]) return i
            i--
        }

        // Key not found -- return negative value indicating where a
        // new Entry would appear in the case of an insertion.
        return end.inv()
    }

    fun indexOfNull(): Int {
        val hashes = this.hashes
        val size = this.size
        if (size == 0) return -1

        var index = ArrayUtils2.binarySearch(hashes, size, 0)
        // If the hash code wasn't found, then the key is not in the array.
        if (index < 0) {
            return index
        }

        // If the key at the returned index matches, that's what we want.
        if (null == array[index shl 1]) {
            return index
        }

        // Search for a matching key after the index.
        var end: Int
        end = index + 1
        while (end < size && hashes[end] == 0) {
            if (null == array[end shl 1]) {
                return end
            }
            end++
        }

        // Search for a matching key before the index.
        var i: Int
        i = index - 1
        while (i >= 0 && hashes.get(i) == 0) {
            if (null == array[i shl 1]) {
                return i
            }
            i--
        }

        // Key not found -- return negative value indicating where a
        // new Entry would appear in the case of an insertion.
        return end.inv()
    }

    fun isEmpty(): Boolean = size <= 0

    /**
     * Replaces and returns the old value for an existing key; otherwise inserts and returns null.
     */
    fun put(key: K, value: V): V? {
        val osize = size
        val index: Int
        val hash: Int
        if (key == null) {
            hash = 0
            index = indexOfNull()
        } else {
            hash = key.hashCode()
            index = indexOf(key, hash)
        }
        if (index >= 0) {
            val to = index shl 1
            val old = array[to +1] as V

            array[to +1] = value
            return old
        }

        val index1 = index.inv()
        // Growth goes 4, then 8, then 1.5 times the size; a full map of 8 grows to 12.
        if (osize >= hashes.size) {
            val n = when {
                osize >= 8 -> osize + (osize shr 1)
                osize >= 4 -> 8
                else -> 4
            }
            hashes = hashes.copyOf(n)
            array = array.copyOf(n shl 1)
            // Size must not change while put runs; otherwise it throws.
            if (osize != size) throw ConcurrentModificationException()
        }
        // Shifts entries from index1 up one place to open a gap, keeping hashes sorted.
        if (index1 < osize) {
            hashes.copyInto(hashes, destinationOffset = index1 + 1, startIndex = index1, endIndex = osize)
            // Indices are doubled here: with index1 = 2, slots 4 onward move to 6 onward.
            array.copyInto(array, index1 + 1 shl 1, index1 shl 1, size shl 1)
        }
        // Re-checks that size is unchanged and the gap lies inside the arrays before writing.
        if (osize == size && index1 < hashes.size) {
            hashes[index1] = hash
            array[index1 shl 1] = key
            array[(index1 shl 1) + 1] = value
            size++
            return null
        }
        throw ConcurrentModificationException()
    }

    fun keyAt(index: Int): K = array[index shl 1] as K

    fun valueAt(index: Int): V = array[(index shl 1) + 1] as V

    /**
     * Matches another SimpleArrayMap or any Map with the same size and the same value for each
     * key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        try {
            if (other is SimpleArrayMap<*, *>) {
                if (size != other.size) return false
                for (i in 0 until size) {
                    val key = keyAt(i)
                    val mine = valueAt(i)
                    val theirs = other[key]
                    if (mine == null) {
                        // a null value only matches a present key with a null value
                        if (theirs != null || !other.containsKey(key)) return false
                    } else if (mine != theirs) {
                        return false
                    }
                }
                return true
            }
            if (other is Map<*, *>) {
                if (size != other.size) return false
                @Suppress("UNCHECKED_CAST")
                val map = other as Map<Any?, Any?>
                for (i in 0 until size) {
                    val key = keyAt(i)
                    val mine = valueAt(i)
                    val theirs = map[key]
                    if (mine == null) {
                        if (theirs != null || !map.containsKey(key)) return false
                    } else if (mine != theirs) {
                        return false
                    }
                }
                return true
            }
        } catch (ignored: NullPointerException) {
        } catch (ignored: ClassCastException) {
        }
        // Reached for other types, or when a lookup in the other map threw.
        return false
    }

    /**
     * Sums value hash xor key hash per entry, so the result does not depend on entry order.
     */
    override fun hashCode(): Int {
        val hashes = this.hashes
        val array = this.array
        var result = 0
        var v = 1
        var i = 0
        val s = size
        while (i < s) {
            // v steps through the value slots 1, 3, 5 and so on.
            var value: Any? = array[v]
            val hash = hashes[i]
            result += (value?.hashCode() ?: 0) xor hash
            i++
            v += 2
        }
        return result
    }

    /**
     * {@inheritDoc}
     *
     * This implementation composes a string by iterating over its mappings. If
     * this map contains itself as a key or a value, the string `"(this Map)"`
     * will appear in its place.
     */
    override fun toString(): String = when {
        isEmpty() -> "{}"
        else -> StringBuilder(size * 28).apply {
            append('{')
            for (i in 0 until size) {
                if (i > 0) {
                    append(", ")
                }
                with(keyAt(i)) {
                    when {
                        // The identity check stops endless recursion when the map holds itself.
                        this === this@SimpleArrayMap -> append("(this Map)")
                        else -> append(this)
                    }
                }
                append('=')
                with(valueAt(i)) {
                    when {
                        this === this@SimpleArrayMap -> append("(this Map)")
                        else -> append(this)
                    }
                }
            }
            append('}')
        }.toString()
    }
}
