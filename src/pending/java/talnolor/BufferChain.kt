/*
 * Extension functions over a linked chain of PacketBuffer nodes. They copy the whole chain, find
 * its last node, recycle every node into a pool and sum the readable bytes.
 */
package talnolor

/**
 * Returns a new chain of copies in the same order. relinkChain appends each copy after the
 * previous one and returns the first copy.
 */
fun PacketBuffer.compactChain(): PacketBuffer {
    val copy = this.copy()
    return next?.relinkChain(copy, copy) ?: copy
}

private tailrec fun PacketBuffer.relinkChain(root: PacketBuffer, last: PacketBuffer): PacketBuffer {
    val copy = this.copy()
    last.setNext(copy)
    val next = this.next ?: return root
    return next.relinkChain(root, copy)
}

tailrec fun PacketBuffer.findTail(): PacketBuffer {
    val next = this.next ?: return this
    return next.findTail()
}

fun PacketBuffer?.recycleChain(pool: ReleasableBuffer) {
    var buffer = this
    while (buffer != null) {
        // Detaching next before recycling keeps the rest of the chain reachable after this node
        // goes back to the pool.
        val next = buffer?.takeNext()
        buffer?.recycle(pool)
        buffer = next
    }
}

fun PacketBuffer.readableBytes(): Long = sumReadableBytes(0)

private tailrec fun PacketBuffer.sumReadableBytes(size: Long): Long {
    // Example: two nodes with write minus read positions of 5 and 3 sum to 8.
    val readable = size + (writePosition - readPosition)
    val next = this.next ?: return readable
    return next.sumReadableBytes(readable)
}
