package talnolor

/**
 * The library's string helpers that its views call under this name (`StringUtils2.isBlank`, `toNumberOrNull`),
 * joined to Kotlin's own.
 */
object StringUtils2 {

    /** Whether [text] is empty or holds only whitespace. */
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    /** The number that [text] spells (surrounding blanks ignored), or null if it is none. */
    @JvmStatic
    fun toNumberOrNull(text: String?): Number? = text?.trim()?.toDoubleOrNull()
}
