/*
 * Styles that a style instruction can apply to a text range.
 */
package de.talnolor.utils

enum class TextStyle {
    StrikeThrough,
    RealtimeRed
}
