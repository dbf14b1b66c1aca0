/*
 * Classifies one date token as the first of time, day of month, month or year that it fits,
 * filling at most one DateFieldsBuilder field per call, alongside character-class predicates over
 * the range 0 to 0xFF. Each check is skipped once its field is set, so token order decides the
 * outcome: the first bare number becomes the day and later ones become the year. Each numeric
 * check rescans the token from its start.
 */
package talnolor

/**
 * Tokens are fed in one at a time; a token that fits no unset field leaves the builder unchanged.
 */
fun DateFieldsBuilder.parseDateToken(token: String) {
    // three-part time token
    if (hours == null || minutes == null || seconds == null) {
        val scanner = TokenScanner(token)
        val hoursStart = scanner.position
        if (scanner.accept { isDigitChar(it) }) {
            scanner.accept { isDigitChar(it) }
            val hoursValue = scanner.text.substring(hoursStart, scanner.position).toInt()
            if (scanner.accept { it == ':' }) {
                val minutesStart = scanner.position
                if (scanner.accept { isDigitChar(it) }) {
                    scanner.accept { isDigitChar(it) }
                    val minutesValue = scanner.text.substring(minutesStart, scanner.position).toInt()
                    if (scanner.accept { it == ':' }) {
                        val secondsStart = scanner.position
                        if (scanner.accept { isDigitChar(it) }) {
                            scanner.accept { isDigitChar(it) }
                            val secondsValue = scanner.text.substring(secondsStart, scanner.position).toInt()
                            // Whatever follows a non-digit is consumed without being checked.
                            if (scanner.accept { isNonDigitChar(it) }) {
                                scanner.acceptWhile { isOctetChar(it) }
                            }
                            hours = hoursValue
                            minutes = minutesValue
                            seconds = secondsValue
                            return
                        }
                    }
                }
            }
        }
    }

    // one or two digit day of month
    if (dayOfMonth == null) {
        // Any token starting with one or two digits fits here, e.g. "9th" gives day 9.
        val scanner = TokenScanner(token)
        val start = scanner.position
        if (scanner.accept { isDigitChar(it) }) {
            scanner.accept { isDigitChar(it) }
            val dayValue = scanner.text.substring(start, scanner.position).toInt()
            if (scanner.accept { isNonDigitChar(it) }) {
                scanner.acceptWhile { isOctetChar(it) }
            }
            dayOfMonth = dayValue
            return
        }
    }

    // month name prefix
    if (month == null && token.length >= 3) {
        // The first month in declaration order whose shortName is a case-insensitive prefix of the
        // token wins; tokens under three characters never reach this loop.
        for (value in CalendarMonth.values()) {
            if (token.startsWith(value.shortName, ignoreCase = true)) {
                month = value
                return
            }
        }
    }

    // two to four digit year
    if (year == null) {
        val scanner = TokenScanner(token)
        val start = scanner.position
        // At least two leading digits are required, else the call ends with nothing set; up to two
        // more are taken, so "2024" gives 2024 and "99" stays 99.
        for (i in 0 until 2) {
            if (!scanner.accept { isDigitChar(it) }) {
                return
            }
        }
        for (i in 0 until 2) {
            scanner.accept { isDigitChar(it) }
        }
        val yearValue = scanner.text.substring(start, scanner.position).toInt()
        if (scanner.accept { isNonDigitChar(it) }) {
            scanner.acceptWhile { isOctetChar(it) }
        }
        year = yearValue
        return
    }
}

/**
 * Together with isNonDelimiterChar this splits 0 to 0xFF into two disjoint sets: tab, space
 * through '/', ';' through '@', '[' through '`' and '{' through '~' are delimiters.
 */
fun isDelimiterChar(c: Char): Boolean =
    c == '\t' || c in ' ' until '0' || c in ';' until 'A' || c in '[' until 'a' || c in '{' until '\u007f'

fun isDigitChar(c: Char): Boolean = c in '0' until ':'

fun isNonDelimiterChar(c: Char): Boolean =
    c in '\u0000' until '\t' || c in '\n' until ' ' || c in '0' until ':' || c == ':' || c in 'a' until '{' ||
        c in 'A' until '[' || c in '\u007f' until '\u0100'

/**
 * Characters above 0xFF fail both this and isDigitChar.
 */
fun isNonDigitChar(c: Char): Boolean = c in '\u0000' until '0' || c in ':' until '\u0100'

fun isOctetChar(c: Char): Boolean = c in '\u0000' until '\u0100'
