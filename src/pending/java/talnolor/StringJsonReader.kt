package talnolor

/**
 * JSON reader that works directly on a [String].
 */
class StringJsonReader(override val source: String) : AbstractJsonReader() {

    override fun hasNextToken(): Boolean {
        var pos = position

        // Position -1 marks input already exhausted by expectChar().
        if (pos == -1) {
            return false
        }

        // Find the next char that is not whitespace
        while (pos < source.length) {
            val char = source[pos]
            if (char != ' ' && char != '\n' && char != '\r' && char != '\t') {
                position = pos
                return handleToken(char)
            }
            pos++
        }

        // End of input reached.
        position = pos
        return false
    }

    /**
     * With the whole input in memory, an index is valid only if it lies inside the string.
     */
    override fun ensureCapacity(index: Int): Int = if (index >= source.length) -1 else index

    override fun nextString(): String {
        expectChar('"')
        val baseOffset = position
        val index = source.indexOf('"', baseOffset)
        if (index == -1) {
            // The rest of the input is skipped before the failure is reported.
            skipRemainder()
            failUnexpected(1, false)
            throw BufferIndexException()
        }

        // Check for escaped characters between the beginning of the string and the found closing character
        for (i in baseOffset until index) {
            if (source[i] == '\\') {
                return readEscapedString(source, position, i)
            }
        }

        position = index + 1
        return source.substring(baseOffset, index)
    }

    override fun nextTokenType(): Byte {
        val input = source

        while (true) {
            val pos = position
            if (pos == -1 || pos >= input.length) {
                return 10
            }
            // Position advances past every char examined, skipped ones included.
            val type = TokenType.fromChar(input[position++])
            // Chars of type 3 are skipped
            if (type != 3.toByte()) {
                return type
            }
        }
    }

    override fun expectChar(expected: Char) {
        if (position == -1) {
            failExpectedChar(expected)
        }
        val input = source
        while (position < input.length) {
            val char = input[position++]
            if (char != ' ' && char != '\n' && char != '\r' && char != '\t') {
                if (char == expected) {
                    return
                }
                failExpectedChar(expected)
            }
        }
        // Marks the input as exhausted, so later calls report the end.
        position = -1
        failExpectedChar(expected)
    }

    override fun skipWhitespace(): Int {
        var pos = position
        if (pos == -1) {
            return pos
        }

        while (pos < source.length) {
            val currentChar = source[pos]
            if (currentChar != ' ' && currentChar != '\n' && currentChar != '\r' && currentChar != '\t') {
                break
            }
            pos++
        }
        position = pos
        return pos
    }

    override fun skipComma(): Boolean {
        val pos = skipWhitespace()
        // pos is compared with the length so a read at the end never indexes past the string.
        if (pos != source.length && pos != -1 && source[pos] == ',') {
            position++
            return true
        }
        return false
    }

    /**
     * Checks whether the next tokens are [keyToMatch] followed by a value and returns that value.
     * The read position is restored afterwards.
     */
    override fun nextKeyMatch(keyToMatch: String, escaped: Boolean): String? {
        val bookmark = position
        try {
            if (nextTokenType() == 6.toByte() && nextKey(escaped) == keyToMatch) {
                // Key found, return the next one if possible, else null
                skipToken()
                return if (nextTokenType() == 5.toByte()) nextKey(escaped) else null
            }
        } finally {
            // Return to the bookmark.
            position = bookmark
            // This runs on every path, including a successful match, so the reader always ends one
            // token past the bookmark.
            skipToken()
        }
        return null
    }
}
