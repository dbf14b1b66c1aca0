/*
 * Pairs a supported language with a no-fraction flag. Data class equality lets two equal pairs act
 * as the same lookup key.
 */
package com.miravex.rmv30.util

internal data class PriceFormatKey(
    val language: SupportedLanguage,
    val noFraction: Boolean
)
