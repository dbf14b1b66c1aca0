package talnolor

object Utf8Size {
    /**
     * Counts the bytes needed to encode a part of the string as UTF-8.
     *
     * @param string string
     * @param beginIndex start
     * @param endIndex end
     * @return length
     */
    fun utf8Length(string: String, beginIndex: Int = 0, endIndex: Int = string.length): Long {
        // These checks throw IllegalArgumentException before any char is read.
        require(beginIndex >= 0) { "beginIndex < 0: $beginIndex" }
        require(
            endIndex >= beginIndex
        ) { "endIndex < beginIndex: $endIndex < $beginIndex" }
        require(
            endIndex <= string.length
        ) { "endIndex > string.length: $endIndex > ${string.length}" }
        // Long, so the sum cannot overflow Int at 3 bytes per char; e.g. "aé€" counts 1 + 2 + 3 =
        // 6.
        var result: Long = 0
        var i = beginIndex
        while (i < endIndex) {
            val c = string[i]
            when (c.code) {
                in 0x00..0x7f -> {
                    // Emit a 7-bit character with 1 byte.
                    result++
                    i++
                }
                in 0x80..0x7ff -> {
                    // Emit a 11-bit character with 2 bytes.
                    result += 2
                    i++
                }
                in 0xd800..0xdfff -> {
                    // Surrogate: a lone or malformed surrogate is counted as a single byte.
                    val low = if (i + 1 < endIndex) string[i + 1] else 0.toChar()
                    // Only a high surrogate followed by a low one is a pair; a leading low
                    // surrogate falls into this branch.
                    if (c.code > 0xdbff || low.code < 0xdc00 || low.code > 0xdfff) {
                        result++
                        i++
                    } else {
                        // Well-formed surrogate pair: 4 bytes, consume both chars.
                        result += 4
                        i += 2
                    }
                }
                else -> {
                    // Emit a 16-bit character with 3 bytes.
                    result += 3
                    i++
                }
            }
        }
        return result
    }
}
