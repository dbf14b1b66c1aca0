/*
 * Parses a date string into a GmtDate by scanning tokens and then checking the collected fields.
 * The scanner drops leading characters, then repeatedly takes a run of token characters and hands
 * it to TokenParser.applyToken, which fills the MarkerSizeBuilder. Two-digit years are widened,
 * every field is required, ranges are checked, and any failure raises DateParseException carrying
 * the source string.
 */
package talnolor

class DateParser {

    /**
     * Several fields share one label, so a missing hour, minute or second is each reported as
     * missing time.
     */
    fun checkPresent(source: String, label: String, value: Any?) {
        if (value == null) {
            throw DateParseException(source, "Could not find $label")
        }
    }

    /**
     * The message function runs only when the condition fails, so no message string is built on
     * the success path.
     */
    fun checkCondition(source: String, condition: Boolean, message: () -> String) {
        if (!condition) {
            throw DateParseException(source, message())
        }
    }

    fun parse(source: String): GmtDate = with(CharScanner(source)) {
        val fields = MarkerSizeBuilder()

        skip(WhitespaceCheck)

        while (hasMore()) {
            // A token is the longest run of characters that TokenParser.isTokenChar accepts; the
            // characters after it that isUnsafeChar accepts are skipped as separators.
            if (matches(DelimiterCheck)) {
                val startIndex = position()
                skip(DigitCheck)
                TokenParser.applyToken(fields, text().substring(startIndex, position()))
                skip(SeparatorCheck)
            }
        }

        with(fields) {
            // Two-digit years are widened: 70 to 99 becomes 1970 to 1999 and 0 to 69 becomes 2000
            // to 2069, so 85 gives 1985 and 12 gives 2012. A null year matches neither range and
            // then fails the presence check below.
            if (year in 70..99) {
                year = year!! + 1900
            }else if (year in 0..69) {
                year = year!! + 2000
            }
            checkPresent(source, "day-of-month", dayOfMonth)
            checkPresent(source, "month", month)
            checkPresent(source, "year", year)
            checkPresent(source, "time", hours)
            checkPresent(source, "time", minutes)
            checkPresent(source, "time", seconds)
            // Only the range 1 to 31 is checked here; the length of the given month is not
            // considered.
            checkCondition(source, dayOfMonth in 1..31, DayOfMonthMessage)
            // These non-null assertions hold because the presence checks above have already thrown
            // for any null field.
            checkCondition(source, year!! >= 1601, YearMessage)
            checkCondition(source, hours!! <= 23, HourMessage)
            checkCondition(source, minutes!! <= 59, MinuteMessage)
            checkCondition(source, seconds!! <= 59, SecondMessage)
            build()
        }
    }

    /**
     * Selects the characters dropped before the first token; SeparatorCheck applies the same test
     * between tokens.
     */
    private object WhitespaceCheck: (Char) -> Boolean {
        override fun invoke(it: Char): Boolean {
            return TokenParser.isUnsafeChar(it)
        }
    }

    /**
     * Decides where a token starts; DigitCheck applies the same isTokenChar test to find where it
     * ends.
     */
    private object DelimiterCheck: (Char) -> Boolean {
        override fun invoke(it: Char): Boolean {
            return TokenParser.isTokenChar(it)
        }
    }

    private object SeparatorCheck: (Char) -> Boolean {
        override fun invoke(it: Char): Boolean {
            return TokenParser.isUnsafeChar(it)
        }
    }

    private object DigitCheck: (Char) -> Boolean {
        override fun invoke(it: Char): Boolean {
            return TokenParser.isTokenChar(it)
        }
    }

    private object DayOfMonthMessage: () -> String {
        override fun invoke(): String {
            return "day-of-month not in [1,31]"
        }
    }

    private object YearMessage: () -> String {
        override fun invoke(): String {
            return "year >= 1601"
        }
    }

    private object HourMessage: () -> String {
        override fun invoke(): String {
            return "hours > 23"
        }
    }

    private object MinuteMessage: () -> String {
        override fun invoke(): String {
            return "minutes > 59"
        }
    }

    private object SecondMessage: () -> String {
        override fun invoke(): String {
            return "seconds > 59"
        }
    }


}
