package com.siemens.live.navigation.core.presentation.text

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringArrayResource

/**
 * UI-layer type for a list of strings that can come from resources or dynamic data.
 * Use in Compose with [asStringList], in non-Compose with `asStringList(context)`.
 */
sealed class UiListOfText {
    /** String-array resource. */
    class StringArrayResource(val resourceId: Int) : UiListOfText()

    /** Dynamic list of strings. */
    data class DynamicList(val value: List<String>) : UiListOfText()

    /**
     * Resolve to a [List] of strings. Use in Compose scope (e.g. inside a `@Composable`).
     */
    @Composable
    fun asStringList(): List<String> = when (this) {
        is UiListOfText.StringArrayResource -> stringArrayResource(resourceId).toList()
        is UiListOfText.DynamicList -> value
    }

    /**
     * Resolve to a [List] of strings. Use in non-Compose scope.
     */
    fun asStringList(context: Context): List<String> = when (this) {
        is UiListOfText.StringArrayResource -> context.resources.getStringArray(resourceId).toList()
        is UiListOfText.DynamicList -> value
    }
}
