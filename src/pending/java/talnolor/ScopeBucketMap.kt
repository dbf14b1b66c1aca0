package talnolor

/**
 * Maps values to sets of scopes; values are kept ordered by their identity hash.
 */
internal class ScopeBucketMap {

    /**
     * All three arrays share one length, so a slot number is valid in each. hashes starts as
     * 0..49, meaning every slot is free.
     */
    var buckets = arrayOfNulls<Filter>(50)
    var values = arrayOfNulls<Any>(50)
    var hashes = IntArray(50) { it }

    var size = 0

    /**
     * Returns a position in hashes, not a slot. An absent item gives -(insertion point + 1), for
     * example -1 on an empty map.
     */
    fun findIndex(item: Any?): Int {
        val targetHash = hashOf(item)
        val values = values
        val hashes = hashes
        var low = 0
        var high = size - 1

        while (low <= high) {
            val middle = (low + high).ushr(1)
            val value = values[hashes[middle]]
            val valueHash = hashOf(value)

            if (valueHash < targetHash) low = middle + 1
            else if (valueHash > targetHash) high = middle - 1
            else return if (item === value) {
                middle
            } else {
                scanCollisions(middle, item, targetHash)
            }
        }

        return -(low + 1)
    }

    /**
     * Entries with an equal hash can lie on both sides, so the search goes down and then up. If
     * the upward run ends without a match, the first position with a different hash becomes the
     * insertion point.
     */
    fun scanCollisions(startIndex: Int, item: Any?, targetHash: Int): Int {
        val values = values
        val hashes = hashes

        for (index in startIndex - 1 downTo 0) {
            val value = values[hashes[index]]
            if (value === item) return index
            if (hashOf(value) != targetHash) break
        }

        for (index in startIndex + 1 until size) {
            val value = values[hashes[index]]
            if (value === item) return index
            if (hashOf(value) != targetHash) return -(index + 1)
        }

        return -(size + 1)
    }

    fun getOrCreateBucket(source: Any?): Filter {
        val size = size
        val hashes = hashes
        val values = values
        val buckets = buckets

        val index = if (size > 0) {
            val index = findIndex(source)
            if (index >= 0) return getBucketAt(index)
            index
        } else -1

        val insertionPoint = -(index + 1)
        if (size < hashes.size) {
            // Reuses the slot parked at position size, and any bucket that slot still holds from
            // an earlier removal.
            val nextSlot = hashes[size]
            values[nextSlot] = source
            val bucket: Filter = buckets[nextSlot] ?: Filter().also { buckets[nextSlot] = it }
            if (insertionPoint < size) {
                hashes.copyInto(
                    hashes,
                    destinationOffset = insertionPoint + 1,
                    startIndex = insertionPoint,
                    endIndex = size
                )
            }
            hashes[insertionPoint] = nextSlot
            this.size++
            return bucket
        }

        // Full arrays mean slots 0..size-1 are all in use, so the new value takes slot size. For
        // example, growing from 50 with insertion at 10: positions 0..9 copy the old order, 10
        // holds 50, 11..50 take old 10..49, and 51..99 are free.
        val resizeBy = hashes.size * 2
        val newBuckets = buckets.copyOf(resizeBy)
        val bucket = Filter().also { newBuckets[size] = it }
        val newValues = values.copyOf(resizeBy).also { it[size] = source }
        val newHashes = IntArray(resizeBy).also { newHashes ->
            for (i in (size + 1) until resizeBy) {
                newHashes[i] = i
            }
            if (insertionPoint < size) {
                hashes.copyInto(
                    newHashes,
                    destinationOffset = insertionPoint + 1,
                    startIndex = insertionPoint,
                    endIndex = size
                )
            }
            newHashes[insertionPoint] = size
            if (insertionPoint > 0) {
                hashes.copyInto(newHashes, endIndex = insertionPoint)
            }
        }

        this.buckets = newBuckets
        this.values = newValues
        this.hashes = newHashes
        this.size++
        return bucket
    }

    /**
     * Removes scope from value's bucket. When the bucket empties, later positions shift left and
     * the slot is parked at size - 1; its value is nulled but its bucket is kept.
     */
    fun key(value: Any, scope: Any): Boolean {
        val index = findIndex(value)
        val hashes = hashes
        val buckets = buckets
        val values = values
        val size = size
        if (index >= 0) {
            val key = hashes[index]
            val sourceBucket = buckets[key] ?: return false
            val result = sourceBucket.remove(scope)
            if (sourceBucket.size == 0) {
                val indexPlus = index + 1
                if (indexPlus < size) {
                    hashes.copyInto(hashes, destinationOffset = index, startIndex = indexPlus, endIndex = size)
                }
                val n = size - 1
                hashes[n] = key
                values[key] = null
                this.size = n
            }
            return result
        }
        return false
    }

    /**
     * Removes scope from every bucket and swaps non-empty ones forward. Positions between the
     * write point and index hold only emptied entries, so the survivors keep their hash order.
     */
    fun value(scope: Any) {
        val hashes = hashes
        val buckets = buckets
        val values = values
        val size = size
        var countOfNonEmpty = 0

        for (index in 0 until size) {
            val key = hashes[index]
            val bucket = buckets[key]!!
            bucket.remove(scope)

            if (bucket.size > 0) {
                if (countOfNonEmpty != index) {
                    val swap = hashes[countOfNonEmpty]
                    hashes[countOfNonEmpty] = key
                    hashes[index] = swap
                }
                countOfNonEmpty++
            }
        }

        // this.size still holds the old count here, so the value of each emptied slot past the
        // survivors is cleared.
        for (index in countOfNonEmpty until this.size) {
            values[hashes[index]] = null
        }

        this.size = countOfNonEmpty
    }

    fun load(value: Any, scope: Any): Boolean =
        getOrCreateBucket(value).add(scope)

    fun getBucketAt(index: Int): Filter {
        return buckets[hashes[index]]!!
    }

    fun clear() {
        val buckets = buckets
        val hashes = hashes
        val values = values
        for (i in buckets.indices) {
            buckets[i]?.clear()
            hashes[i] = i
            values[i] = null
        }
        size = 0
    }

    fun contains(element: Any) = findIndex(element) >= 0
}
