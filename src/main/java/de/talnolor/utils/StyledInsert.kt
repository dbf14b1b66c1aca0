/*
 * Deprecated wrapper that resolves a Text and applies its styles to the whole resolved string as
 * one instruction.
 */
package de.talnolor.utils

import de.talnolor.resources.ResourceProvider
import de.talnolor.resources.Text

/**
 * Used to insert a [Text] with specific [TextStyle]s into a [StyledText].
 * Therefor use the [Text.insertWithStyle] or [Text.insertWithoutStyle] extension functions.
 */
@Deprecated("Use StyledText instead", ReplaceWith("StyledText(text, styles)"))
data class StyledInsert(
    val text: Text,
    val styles: List<TextStyle>
) : StyledElement {

    override fun resolveElement(resourceProvider: ResourceProvider): StyledString {
        // The range covers the full resolved length, so an empty text yields the empty range 0
        // until 0 with the styles still attached.
        return StyledString(
            text.resolveString(resourceProvider),
            listOf(StyleInstruction(
                0 until text.resolveString(resourceProvider).length,
                styles
            ))
        )
    }
}
