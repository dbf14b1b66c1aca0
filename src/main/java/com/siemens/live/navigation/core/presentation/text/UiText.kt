/*
 * Holds UI text as either a literal string or a resource reference that is resolved only when
 * asked. Resolution happens inside composition through the Compose resource helpers, or elsewhere
 * with a Context. Both resolvers switch on the same four cases, and CombinedText resolves each
 * part recursively with the same resolver it was called with. The plus operator builds
 * CombinedText values so that pieces can be chained.
 */
package com.siemens.live.navigation.core.presentation.text

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource

sealed interface UiText {
    data class DynamicString(val value: String) : UiText

    data class StringResource(
        val resourceId: Int,
        val args: List<Any> = emptyList()
    ) : UiText

    data class PluralStringResource(
        val resourceId: Int,
        val count: Int,
        val args: List<Any> = emptyList()
    ) : UiText

    data class CombinedText(
        val texts: List<UiText>,
        val separator: String = " "
    ) : UiText

    /**
     * Resolve to a string. Must be called in a Compose scope (e.g. inside a `@Composable`).
     */
    @Composable
    fun asString(): String {
        return when (this) {
            is DynamicString -> this.value
            is StringResource -> stringResource(this.resourceId, *this.args.toTypedArray())
            is PluralStringResource -> pluralStringResource(
                this.resourceId,
                this.count,
                *this.args.toTypedArray()
            )

            is CombinedText -> this.texts.map { it.asString() }.joinToString(this.separator)
        }
    }

    /**
     * Resolve to a string using [Context]. Use in non-Compose scopes.
     */
    fun asString(context: Context): String {
        return when (this) {
            is DynamicString -> this.value
            is StringResource -> context.getString(this.resourceId, *this.args.toTypedArray())
            is PluralStringResource -> context.resources.getQuantityString(
                this.resourceId,
                this.count,
                *this.args.toTypedArray()
            )

            is CombinedText -> this.texts.joinToString(this.separator) { it.asString(context) }
        }
    }

    /**
     * When the left side is a CombinedText, other is appended to it and the result gets the
     * default single-space separator. A CombinedText on the right is nested as one element, not
     * flattened. Example: a + b + c gives CombinedText([a, b, c]), which resolves to "a b c".
     */
    operator fun plus(other: UiText): UiText {
        return when (this) {
            is CombinedText -> CombinedText(this.texts + other)
            else -> CombinedText(listOf(this, other))
        }
    }
}
