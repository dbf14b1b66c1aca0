/*
 * Maps lowercase variant names from configuration text; matching is case-sensitive, so for example
 * "Icon" falls back to LONG.
 */
@file:JvmName("MessageContainerConfigurationKt")

package de.talnolor.messages

internal fun String.toMessageVariant() = when (this) {
    "combined" -> MessageVariant.COMBINED
    "icon" -> MessageVariant.ICON
    "long" -> MessageVariant.LONG
    "attribute" -> MessageVariant.ATTRIBUTE
    "short" -> MessageVariant.SHORT
    "title" -> MessageVariant.TITLE
    else -> MessageVariant.LONG // use LONG instead of null for unknown strings as a fallback
}
