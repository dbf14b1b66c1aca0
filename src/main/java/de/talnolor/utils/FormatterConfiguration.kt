/*
 * Settings for distance formatting: imperial units on or off, and the decimal separator string.
 */
package de.talnolor.utils

data class FormatterConfiguration(
    val imperialLengthUnits: Boolean = false,
    val decimalSeparator: String = ".",
)
