package talnolor

/**
 * Writes [value] directly at the current write position when more than two bytes of room
 * remain, otherwise through [writeShortFallback].
 */
fun ByteOutput.writeShort(value: Short) {
    val index = writePosition()
    // Exactly two bytes of room still goes through the fallback.
    if (writeLimit() - index > Short.SIZE_BYTES) {
        // Position is advanced first; putShort with an index leaves the buffer position unchanged.
        setWritePosition(index + Short.SIZE_BYTES)
        writeBuffer().putShort(index, value)
    } else {
        writeShortFallback(value)
    }
}

fun ByteOutput.writeShortFallback(value: Short) {
    storeShort(prepareWriteHead(Short.SIZE_BYTES), value)
    afterHeadWrite()
}
