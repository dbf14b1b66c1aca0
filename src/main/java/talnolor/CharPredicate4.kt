package talnolor

/** Lambda form of [isDigit]. */
internal val isDigitPredicate: (Char) -> Boolean = { char -> char.isDigit() }
