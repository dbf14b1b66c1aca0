package talnolor

/**
 * Reads the line whose '\n' sits at index [newline] and drops the line break. A preceding '\r' is
 * dropped too: for "ab\r\n" with newline 3, "ab" is returned and 4 bytes are consumed.
 */
fun BufferedSource.readUtf8Line(newline: Long): String =
    when {
        newline > 0 && this[newline - 1] == '\r'.toByte() -> {
            // Read everything until '\r\n', then skip the '\r\n'.
            val result = readUtf8(newline - 1L)
            skip(2L)
            result
        }

        else -> {
            // Read everything until '\n', then skip the '\n'.
            val result = readUtf8(newline)
            skip(1L)
            result
        }
    }

val HEX_DIGITS = "0123456789abcdef".toUtf8Bytes()

/**
 * Compares bytes[bytesOffset until bytesLimit] with the buffer from segmentPos, following next
 * links as segments end. The caller must ensure enough bytes follow, since a null next throws.
 */
fun rangeEquals(
    segment: Segment,
    segmentPos: Int,
    bytes: ByteArray,
    bytesOffset: Int,
    bytesLimit: Int,
): Boolean {
    var s = segment
    var pos = segmentPos
    var limit = s.limit
    var data = s.data

    for (i in bytesOffset until bytesLimit) {
        if (pos == limit) {
            s = s.next!!
            data = s.data
            pos = s.pos
            limit = s.limit
        }
        if (data[pos] != bytes[i]) return false
        pos++
    }
    return true
}

/**
 * Returns the index of the longest option in [options] that prefixes the buffer, -1 at the end of the
 * buffer, or -2 when [selectTruncated] is set and the buffer ends inside an option.
 */
fun BufferedSource.selectPrefix(
    options: Options,
    selectTruncated: Boolean = false,
): Int {
    val head =
        head ?: return when {
            selectTruncated -> -2
            else -> -1
        }

    var s: Segment? = head
    var data = s!!.data
    var pos = s.pos
    var limit = s.limit

    val trie = options.trie
    var triePos = 0

    var prefixIndex = -1

    navigateTrie@
    while (true) {
        // Each node starts with a count, negative for scan and positive for select. The option
        // index that ends at the node follows, or -1.
        val scanOrSelect = trie[triePos++]

        val possiblePrefixIndex = trie[triePos++]
        if (possiblePrefixIndex != -1) {
            prefixIndex = possiblePrefixIndex
        }

        // Once the buffer is exhausted, the last recorded prefix is the answer.
        if (s == null) {
            break@navigateTrie
        }

        if (scanOrSelect < 0) {
            // Scan: take multiple bytes from the buffer and the trie, looking for any mismatch.

            val scanByteCount = -scanOrSelect
            val trieLimit = triePos + scanByteCount
            while (true) {
                val byte = data[pos++].toInt() and 0xff
                if (byte != trie[triePos++]) return prefixIndex // Fail 'cause we found a mismatch.
                val scanComplete = triePos == trieLimit

                // Advance to the next buffer segment if this one is exhausted.
                if (pos == limit) {
                    s = s!!.next!!
                    pos = s.pos
                    data = s.data
                    limit = s.limit
                    // Segments form a ring, so coming back to head means every byte has been read.
                    if (s === head) {
                        // The buffer ran out before the scan was complete.
                        if (!scanComplete) break@navigateTrie
                        s = null // No more segments! The next trie node will be our last.
                    }
                }

                if (scanComplete) {
                    // We were looking for a multi-byte sequence and we found it!
                    break
                }
            }

            // A non-negative value is a matched option index. A negative one is the negated trie
            // position of the next node.
            val scanned = trie[triePos]

            if (scanned >= 0) return scanned

            triePos = -scanned
        } else {
            // Select: take one byte from the buffer and find a match in the trie.

            val selectChoiceCount = scanOrSelect
            val byte = data[pos++].toInt() and 0xff

            val selectLimit = triePos + selectChoiceCount
            while (true) {
                if (triePos == selectLimit) {
                    return prefixIndex // Fail 'cause none of the choices matched.
                }
                if (byte == trie[triePos]) {
                    break
                }
                triePos++
            }

            // The child pointers follow the choice bytes, at the same offset as the matched byte.
            val selectedTriePosition = triePos + selectChoiceCount

            // Advance to the next buffer segment if this one is exhausted.
            if (pos == limit) {
                s = s!!.next!!
                pos = s.pos
                data = s.data
                limit = s.limit
                if (s === head) {
                    s = null // No more segments! The next trie node will be our last.
                }
            }

            triePos = selectedTriePosition
            val selected = trie[triePos]

            if (selected >= 0) return selected

            triePos = -selected
        }
    }

    // Reached only when the buffer ends during navigation. With selectTruncated set, this wins
    // over any prefix already matched.
    if (selectTruncated) {
        return -2
    }

    return prefixIndex
}
