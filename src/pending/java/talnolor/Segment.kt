/*
 * Holds the bytes between pos and limit of one array and links into a circular doubly linked list
 * through next and prev. Segments can share one array: d() marks this one shared and returns a
 * view that is not the owner. Only an owner may be written to. split, compact and writeTo move
 * bytes between neighbouring segments, and si5 supplies and takes back segments.
 */
package talnolor

internal class Segment(
    @JvmField val data: ByteArray,
    @JvmField var pos: Int,
    @JvmField var limit: Int,
    @JvmField var shared: Boolean,
    @JvmField var owner: Boolean,
) {

    @JvmField var next: Segment? = null
    @JvmField var prev: Segment? = null

    constructor() : this(
        ByteArray(SEGMENT_SIZE),
        pos = 0,
        limit = 0,
        shared = false,
        owner = true
    )

    fun compact() {
        check(prev !== this) { "cannot compact" }
        val prev = this.prev!!
        if (!prev.owner) return // Cannot compact: prev isn't writable.
        val byteCount = limit - pos
        // Free space in prev is its tail plus, when not shared, its already-read head. For
        // example, with limit 8000 and pos 100 this gives 8192 - 8000 + 100 = 292. A shared prev
        // cannot reclaim its head, because other segments still read those bytes.
        val availableByteCount = SEGMENT_SIZE - prev.limit + if (prev.shared) 0 else prev.pos
        if (byteCount > availableByteCount) return // Cannot compact: not enough writable space in prev.
        writeTo(prev, byteCount)
        b()
        si5.b(this)
    }

    // Removes this segment from its list and returns the following one, or null if it was the only one.
    fun b(): Segment? {
        // A lone segment links to itself, so unlinking it leaves nothing to return.
        val result = if (next === this) null else next
        prev!!.next = next
        next!!.prev = prev
        next = null
        prev = null
        return result
    }

    fun push(segment: Segment): Segment {
        segment.prev = this
        segment.next = next
        next!!.prev = segment
        next = segment
        return segment
    }

    // Marks this segment as shared and returns a new segment over the same data.
    fun d(): Segment {
        shared = true
        return Segment(data, pos, limit, shared = true, owner = false)
    }

    fun split(byteCount: Int): Segment {
        // byteCount must lie in 1..limit - pos, so both parts keep at least one byte.
        require(!(byteCount <= 0 || byteCount > limit - pos)) { "byteCount out of range" }
        val prefix: Segment
        // Prefixes of 1024 bytes or more share the array instead of copying; smaller ones are
        // copied into a fresh segment from si5. Either way the prefix is linked in just before
        // this segment.
        if (byteCount >= SHARE_MINIMUM) {
            prefix = d()
        } else {
            prefix = si5.c()
            data.copyInto(prefix.data, 0, pos, pos + byteCount)
        }

        prefix.limit = prefix.pos + byteCount
        pos += byteCount
        prev!!.push(prefix)
        return prefix
    }

    fun writeTo(sink: Segment, byteCount: Int) {
        check(sink.owner) { "only owner can write" }
        // If the tail is too short, the sink's bytes are first shifted to index 0, which needs an
        // unshared sink and enough total room. For example, pos 100, limit 8100 and 150 bytes give
        // 8250 > 8192 but 8150 ≤ 8192, so the sink's data moves to 0..8000 and the write ends at
        // 8150.
        if (sink.limit + byteCount > SEGMENT_SIZE) {
            if (sink.shared) {
                throw IllegalArgumentException()
            }

            if (sink.limit + byteCount - sink.pos > SEGMENT_SIZE) {
                throw IllegalArgumentException()
            }

            sink.data.copyInto(sink.data, 0, sink.pos, sink.limit)
            sink.limit -= sink.pos
            sink.pos = 0
        }

        data.copyInto(sink.data, sink.limit, pos, pos + byteCount)
        sink.limit += byteCount
        pos += byteCount
    }

    companion object {
        const val SEGMENT_SIZE = 8192
        const val SHARE_MINIMUM = 1024
    }
}
