/*
 * Escapes characters for JSON string literals using lookup tables indexed by character code, and
 * appends a quoted, escaped copy of a string to a builder. Both tables cover only codes 0 to 92,
 * so any character above the backslash (92) is copied unchanged. It also reads a boolean from
 * text.
 */
package talnolor

object JsonEscapes {
    val escapeStrings: Array<String?> = Array(93) { code ->
        if (code < ' '.code) {
            "\\u" + hexChar(code shr 12) + hexChar(code shr 8) + hexChar(code shr 4) + hexChar(code)
        } else null
    }.apply {
        this['"'.code] = "\\\""
        this['\\'.code] = "\\\\"
        this['\u0009'.code] = "\\t"
        this['\u0008'.code] = "\\b"
        this['\n'.code] = "\\n"
        this['\r'.code] = "\\r"
        this['\u000c'.code] = "\\f"
    }

    /** Lookup table: 1 for control characters, the short escape character for characters that have one. */
    val escapeFlags: ByteArray = ByteArray(93) { code ->
        if (code < ' '.code) 1.toByte() else 0
    }.apply {
        this['"'.code] = '"'.code.toByte()
        this['\\'.code] = '\\'.code.toByte()
        this['\u0009'.code] = 't'.code.toByte()
        this['\u0008'.code] = 'b'.code.toByte()
        this['\n'.code] = 'n'.code.toByte()
        this['\r'.code] = 'r'.code.toByte()
        this['\u000c'.code] = 'f'.code.toByte()
    }

    fun hexChar(i: Int): Char {
        val digit = i and 0xf
        // Only the low four bits count, so 11 gives 'b' and 0x1f gives 'f'.
        return if (digit < 10) '0' + digit else 'a' + (digit - 10)
    }

    /**
     * Appends [value] in quotes, escaping the characters listed in [escapeStrings].
     */
    fun appendEscaped(builder: StringBuilder, value: String) {
        // lastPos marks where the unescaped run starts, so plain text is copied in chunks; for
        // a"b, reaching the quote appends "a" and then \", and sets lastPos to 2.
        var lastPos = 0
        builder.append('"')
        for (i in 0 until value.length) {
            val c = value[i].code
            if (c < escapeStrings.size && escapeStrings[c] != null) {
                builder.append(value, lastPos, i)
                builder.append(escapeStrings[c])
                lastPos = i + 1
            }
        }
        // lastPos stays 0 only when nothing was escaped, and then the whole string is appended in
        // one call.
        if (lastPos != 0) {
            builder.append(value, lastPos, value.length)
        } else {
            builder.append(value)
        }
        builder.append('"')
    }

    fun parseBoolean(string: String): Boolean? =
        when {
            // Matching ignores case, so "TRUE" gives true, while any other text such as "yes"
            // gives null.
            string.equals("true", true) -> true
            string.equals("false", true) -> false
            else -> null
        }
}
