/*
 * Lowercases characters with a fast path for ASCII and falls back to lowercaseChar for everything
 * else. The String version returns the input when nothing changes, and otherwise converts a copy
 * from the first changing character onward.
 */
package talnolor

val String.lowerCaseView: LowerCaseCharSequence
    get() = LowerCaseCharSequence(this)


fun toLowerCase(char: Char): Char =
    if (char in 'A'..'Z') {
        (char.code + ('a' - 'A')).toChar()
    } else if (char.code in 0..127) {
        char
    } else {
        char.lowercaseChar()
    }

internal fun toLowerCase(s: String): String {
    val length = s.length
    var index = s.indexOfFirst { toLowerCase(it) != it }
    if (index < 0) return s
    val chars = CharArray(length)
    s.toCharArray(chars)
    while (index < length) {
        val char = chars[index]
        chars[index] = toLowerCase(char)
        if (index == length - 1) break
        index += 1
    }
    return String(chars)
}
