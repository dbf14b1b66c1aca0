/*
 * Display variants; COMBINED groups messages into one multi presenter.
 */
package de.talnolor.messages

enum class MessageVariant {
    ICON,
    COMBINED,
    TITLE,
    SHORT,
    LONG,
    ATTRIBUTE
}
