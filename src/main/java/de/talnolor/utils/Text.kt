/*
 * Joins texts one after the other (`text + other`), as the formatters of this package build
 * durations, times and delays; both sides are resolved only when the whole text is.
 */
package de.talnolor.utils

import androidx.annotation.StringRes
import de.talnolor.resources.Text

operator fun Text.plus(other: Text): Text.Combine =
    Text.Combine(this, other) { _, parts -> parts.joinToString("") }

operator fun Text.plus(other: String): Text.Combine = this + Text.FromString(other)

operator fun Text.plus(@StringRes other: Int): Text.Combine = this + Text.FromResource(other)
