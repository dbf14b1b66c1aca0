@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import java.util.concurrent.atomic.AtomicReference
import okio.Segment

internal object SegmentPool {

    /** The maximum number of bytes to pool.  */
    const val maxPoolSize = 64 * 1024 // 64 KiB.

    /** Sentinel that marks a bucket as being modified. */
    val emptySegment: Segment

    val buckets: Array<AtomicReference<Segment?>>
    /**
     * Rounds 2n - 1 down to a power of two so the mask in getBucket acts as a modulo. For example,
     * 4 processors give 7, so 4 buckets, and 6 processors give 11, so 8 buckets.
     */
    val bucketCount: kotlin.Int = Integer.highestOneBit(
        Runtime.getRuntime().availableProcessors() * 2 - 1
    )

    init {
        emptySegment = Segment(ByteArray(0), 0, 0, false, false)
        buckets = Array(bucketCount) {
            AtomicReference(null)
        }
    }

    /**
     * Removes a pooled segment or returns a new segment if the pool is empty.
     */
    fun obtain(): Segment {
        val bucket = getBucket()
        // Swapping in the sentinel locks the bucket. Every path below must store a non-sentinel
        // value again, or the bucket stays locked.
        val first = bucket.getAndSet(emptySegment)

        when {
            // Another thread holds the bucket. This allocates instead of retrying.
            first === emptySegment -> {
                // The bucket is being modified. Allocate a new segment.
                return Segment()
            }
            first == null -> {
                // The pool is empty. Allocate a new segment.
                bucket.set(null)
                return Segment()
            }
            else -> {
                // We took a segment. Put the next one back in place.
                bucket.set(first.next)
                first.next = null
                // Only the top segment carries the pooled count, so a popped segment must not keep
                // it.
                first.limit = 0
                return first
            }
        }
    }

    /**
     * Adds `segment` to the pool or does nothing if the pool is full.
     */
    fun recycle(segment: Segment) {
        // Only unlinked segments may be pooled.
        require(segment.next == null && segment.prev == null)
        if (segment.shared) return // This segment cannot be recycled.

        val bucket = getBucket()
        val first = bucket.getAndSet(emptySegment)

        when {
            first === emptySegment -> return // The bucket is being modified.
            // Each pooled segment adds 8192 to the count, so a bucket holds at most 8 segments: 8
            // × 8192 = 65536 reaches the limit.
            first != null && first.limit >= maxPoolSize ->
            // Pool is full.
                bucket.set(first)
            else -> {
                // Push the segment to the top of the pool.
                segment.next = first
                segment.pos = 0
                // The top segment carries the pooled byte count.
                segment.limit = (first?.limit ?: 0) + 8192
                bucket.set(segment)
            }
        }
    }

    fun getBucket(): AtomicReference<Segment?> {
        // The same thread always maps to the same bucket, which spreads contention across threads.
        val index = (Thread.currentThread().id and (bucketCount - 1).toLong()).toInt()
        return buckets[index]
    }
}
