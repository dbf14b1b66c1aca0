/*
 * Extension shortcuts that wrap a Text in a StyledText or StyledInsert, or pair a StyledText with
 * an accessibility description.
 */
@file:JvmName("StyledTextKt")

package de.talnolor.utils

import de.talnolor.resources.Text

fun StyledText.withA11y(description: Text) = UiText(this, description)
fun Text.withStyle(style: TextStyle?) = StyledText(this, style)
fun Text.withStyles(vararg styles: TextStyle) = StyledText(this, styles.toList())

@Deprecated("Use withStyles instead", ReplaceWith("this.withStyles(*styles)"))
fun Text.insertWithStyle(vararg styles: TextStyle) = StyledInsert(this, styles.toList())
/**
 * Builds a StyledInsert with no styles, which resolves to plain text.
 */
val Text.insertWithoutStyle get() = StyledInsert(this, listOf())
