package talnolor

/**
 * JSON reader that reads from a character stream through a refillable buffer.
 */
class CharBufferJsonReader(
    private val reader: CharSource,
    private val buffer: CharArray = CharArrayPool2.acquire(),
) : AbstractJsonReader() {

    /**
     * Number of unread chars at or below which the buffer is refilled; -1 once the input is exhausted.
     */
    private var compactLimit = 128

    /**
     * Wraps the pooled array that fillBuffer writes into and reads from.
     */
    private val charBuffer = Sort(buffer)

    override val source: Sort
        get() = charBuffer

    init {
        // Loads the first chunk so the first token can be read straight away.
        fillBuffer(0)
    }

    /**
     * Moves the unread chars to the start of the buffer and fills the rest from [reader].
     */
    private fun fillBuffer(remainingBytes: Int) {
        var dst = remainingBytes
        val array = Sort.backingArray(source)

        if (dst != 0) {
            // Move remaining data to the start of the buffer
            array.copyInto(array, 0, position, position + dst)
        }

        val length = source.length
        // A single read may return fewer chars than asked for, so reading repeats until the buffer
        // is full or input ends.
        while (dst != length) {
            val read = reader.read(array, dst, length - dst)
            if (read == -1) {
                // End of input: truncate the buffer and stop further refills.
                source.truncate(dst)
                // Since the unread count is never below 0, a limit of -1 makes compact() skip
                // every later refill.
                compactLimit = -1
                break
            }
            dst += read
        }

        // Reading continues from the start of the buffer.
        position = 0
    }

    /**
     * Returns the backing array to the pool.
     */
    fun releaseBuffer() {
        // The array goes back to the pool, so this reader must not be used afterwards.
        CharArrayPool2.release(buffer)
    }

    /**
     * This reader never matches keys and always returns null.
     */
    override fun nextKeyMatch(keyToMatch: String, escaped: Boolean): String? = null

    override fun appendRange(from: Int, to: Int) {
        stringBuilder.append(Sort.backingArray(source), from, to - from)
    }

    override fun hasNextToken(): Boolean {
        compact()

        // Find the next char that is not whitespace
        var pos = position
        while (true) {
            // Returns pos itself, 0 after a refill, or -1 once input is exhausted.
            pos = ensureCapacity(pos)
            if (pos == -1) {
                break
            }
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
     * Refills the buffer once no more than [compactLimit] chars are left unread.
     */
    override fun compact() {
        // Example: with a 1000-char buffer and position 900, 100 chars are unread, which is at
        // most 128, so those 100 move to the front and the rest is refilled.
        val suffixLength = source.length - position

        // Enough unread data left.
        if (suffixLength > compactLimit) {
            return
        }
        fillBuffer(suffixLength)
    }

    override fun substring(start: Int, end: Int): String = source.subString(start, end)

    override fun nextString(): String {
        expectChar('"')

        val baseOffset = position

        // Only the chars currently loaded are searched.
        val index = indexOfChar('"', baseOffset)
        if (index == -1) {
            // No closing quote in the buffer: read the string through the escaping path.
            val end = ensureCapacity(baseOffset)
            // -1 means input ended right after the opening quote.
            if (end == -1) {
                failUnexpected(1)
                throw BufferIndexException()
            }
            return readEscapedString(source, position, end)
        }

        // Check for escaped characters between the beginning of the string and the found closing character
        for (i in baseOffset until index) {
            if (source[i] == '\\') {
                return readEscapedString(source, position, i)
            }
        }

        // Skips past the closing quote.
        position = index + 1
        return substring(baseOffset, index)
    }

    override fun nextTokenType(): Byte {
        compact()
        val chars = source
        var pos = position

        while (true) {
            pos = ensureCapacity(pos)
            if (pos == -1) {
                break
            }
            val type = TokenType.fromChar(chars[pos++])
            // Chars of type 3 are skipped
            if (type != 3.toByte()) {
                position = pos
                return type
            }
        }

        position = pos
        // At end of input, 10 is returned, the same value StringJsonReader returns there.
        return 10
    }

    override fun ensureCapacity(index: Int): Int {
        if (index < source.length) {
            return index
        }
        position = index
        compact()
        // A position still nonzero after compact() means no refill took place, and an empty buffer
        // means nothing was left to read.
        if (position != 0 || source.length == 0) {
            return -1
        }
        return position
    }

    override fun skipComma(): Boolean {
        val pos = skipWhitespace()
        // pos is checked against the length first, so indexing never goes past the loaded chars.
        if (pos < source.length && pos != -1 && source[pos] == ',') {
            position++
            return true
        }
        return false
    }

    fun indexOfChar(ch: Char, start: Int): Int {
        val chars = source
        val length = chars.length
        for (i in start until length) {
            if (chars[i] == ch) {
                return i
            }
        }
        return -1
    }
}
