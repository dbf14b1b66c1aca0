package talnolor

object Utf8Util {

    /**
     * Lowercase hexadecimal digit characters, indexed by their value.
     */
    val hexDigits = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    )

    /**
     * offset is passed unchanged as the code point index of findCharIndex, so it counts code
     * points, not bytes.
     */
    fun byteOffsetToCharIndex(input: ByteArray, offset: Int): Int {
        return findCharIndex(input, offset)
    }

    /**
     * Maps an ASCII character that represents one 4-bit hex digit to its corresponding integer value.
     * @param char a character in the US-ASCII set
     * @throws IllegalArgumentException if the character is not a hex digit
     */
    fun hexValue(char: Char): Int {
        return parseHexDigit(char)
    }

    /**
     * Counts the UTF-16 chars in the UTF-8 [input] that precede the code point with index [charIndex].
     * Returns -1 if the input is malformed or holds a control character before that code point;
     * if the input ends first, the total char count is returned.
     */
    fun findCharIndex(input: ByteArray, charIndex: Int): Int {
        val limit = input.size
        var index = 0
        var charCount = 0
        var codePointCount = 0
        while (index < limit) {
            val byte = input[index].toInt()
            if (byte >= 0) {
                // single-byte character, followed by a run of further ASCII bytes
                if (codePointCount == charIndex) return charCount
                codePointCount++
                if (byte != 10 && byte != 13 && (byte in 0 until 32 || byte in 127 until 160) || byte == 65533) {
                    return -1
                }
                charCount += if (byte < 65536) 1 else 2
                index++
                while (index < limit) {
                    val next = input[index].toInt()
                    if (next < 0) break // start of a multi-byte sequence
                    index++
                    if (codePointCount == charIndex) return charCount
                    codePointCount++
                    if (next != 10 && next != 13 && (next in 0 until 32 || next in 127 until 160) || next == 65533) {
                        return -1
                    }
                    charCount += if (next < 65536) 1 else 2
                }
                continue
            }
            // Bytes are signed, so shifting a lead byte 110xxxxx right by 5 gives -2. For example,
            // 0xC3 is -61, and -61 shr 5 = -2.
            if (byte shr 5 == -2) {
                // 2-byte sequence
                if (limit <= index + 1) {
                    // For a truncated or malformed sequence, the result is charCount only if the
                    // wanted code point starts here. Otherwise it is -1.
                    return if (codePointCount == charIndex) charCount else -1
                }
                val byte2 = input[index + 1].toInt()
                if ((byte2 and 0xC0) != 0x80) {
                    return if (codePointCount == charIndex) charCount else -1
                }
                // The xor cancels the sign-extended lead bits and the continuation marker. For
                // example, C3 A9 gives 0xE9.
                val v = (byte shl 6) xor (byte2 xor 0xF80)
                // Values below 0x80 are overlong encodings, such as C0 80.
                if (v < 0x80) {
                    return if (codePointCount == charIndex) charCount else -1
                }
                if (codePointCount == charIndex) return charCount
                codePointCount++
                if (v != 10 && v != 13 && (v in 0 until 32 || v in 127 until 160) || v == 65533) {
                    return -1
                }
                charCount += if (v < 65536) 1 else 2
                index += 2
            } else if (byte shr 4 == -2) {
                // 3-byte sequence
                if (limit <= index + 2) {
                    return if (codePointCount == charIndex) charCount else -1
                }
                val byte2 = input[index + 1].toInt()
                if ((byte2 and 0xC0) != 0x80) {
                    return if (codePointCount == charIndex) charCount else -1
                }
                val byte3 = input[index + 2].toInt()
                if ((byte3 and 0xC0) != 0x80) {
                    return if (codePointCount == charIndex) charCount else -1
                }
                // 0xFFFE1F80 cancels the sign extension and the marker bits of all three bytes.
                val v = (byte shl 12) xor (byte3 xor 0xFFFE1F80.toInt() xor (byte2 shl 6))
                if (v < 0x800) {
                    return if (codePointCount == charIndex) charCount else -1
                }
                // Surrogate code points are not valid in UTF-8.
                if (v in 0xD800 until 0xE000) {
                    return if (codePointCount == charIndex) charCount else -1
                }
                if (codePointCount == charIndex) return charCount
                codePointCount++
                if (v != 10 && v != 13 && (v in 0 until 32 || v in 127 until 160) || v == 65533) {
                    return -1
                }
                charCount += if (v < 65536) 1 else 2
                index += 3
            } else {
                // Only 11110xxx lead bytes continue. Stray continuation bytes and 0xF8 to 0xFF end
                // the scan here.
                if (byte shr 3 != -2) {
                    return if (codePointCount == charIndex) charCount else -1
                }
                // 4-byte sequence
                if (limit <= index + 3) {
                    return if (codePointCount == charIndex) charCount else -1
                }
                val byte2 = input[index + 1].toInt()
                if ((byte2 and 0xC0) != 0x80) {
                    return if (codePointCount == charIndex) charCount else -1
                }
                val byte3 = input[index + 2].toInt()
                if ((byte3 and 0xC0) != 0x80) {
                    return if (codePointCount == charIndex) charCount else -1
                }
                val byte4 = input[index + 3].toInt()
                if ((byte4 and 0xC0) != 0x80) {
                    return if (codePointCount == charIndex) charCount else -1
                }
                val v = (byte shl 18) xor (byte4 xor 0x381F80 xor (byte3 shl 6) xor (byte2 shl 12))
                // The checks reject code points beyond U+10FFFF, surrogates, and overlong forms
                // below 0x10000.
                if (v > 0x10FFFF) {
                    return if (codePointCount == charIndex) charCount else -1
                }
                if (v in 0xD800 until 0xE000) {
                    return if (codePointCount == charIndex) charCount else -1
                }
                if (v < 0x10000) {
                    return if (codePointCount == charIndex) charCount else -1
                }
                if (codePointCount == charIndex) return charCount
                codePointCount++
                if (v != 10 && v != 13 && (v in 0 until 32 || v in 127 until 160) || v == 65533) {
                    return -1
                }
                // characters outside the BMP count as a surrogate pair
                charCount += if (v < 65536) 1 else 2
                index += 4
            }
        }
        // If the input ends before charIndex is reached, the total char count is returned.
        return charCount
    }

    /**
     * Writes [byteCount] bytes of [source], starting at [offset], into [buffer].
     */
    fun copyToBuffer(source: ByteBlock, buffer: YieldBuffer, offset: Int, byteCount: Int) {
        buffer.write(source.internalArray(), offset, byteCount)
    }

    /**
     * Maps one hexadecimal ASCII digit character to its corresponding integer value.
     * @param char a character in the US-ASCII set
     * @throws IllegalArgumentException if the character is not a member of the expected set
     */
    fun parseHexDigit(char: Char): Int {
        // Upper and lower case are both accepted, so 'B' and 'b' both give 11.
        return when (char) {
            in '0'..'9' -> char.code - '0'.code
            in 'a'..'f' -> char.code - 'a'.code + 10
            in 'A'..'F' -> char.code - 'A'.code + 10
            else -> throw IllegalArgumentException("Unexpected hex digit: $char")
        }
    }
}
