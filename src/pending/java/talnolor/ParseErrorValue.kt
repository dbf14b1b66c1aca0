package talnolor

/**
 * May be used in situations where an error occurred during parsing of value.
 * [getRawValue] should return the String representation of the value that was meant to be parsed.
 */
class ParseErrorValue(
    rawValue: String,
    val errorMessage: String
) : ParsedValue(rawValue) {

    private var hintText: String? = null

    private var warningText: String? = null

    /**
     * The warning is held apart from errorMessage and is not derived from it.
     */
    override fun getWarningText(): String? {
        return warningText
    }

    override fun getHintText(): String? {
        return hintText
    }
}
