/*
 * Builds a styled string from a text whose placeholders are filled by nested styled elements, each
 * keeping its own styles. Resource constructors pass placeholder tokens as format arguments.
 * resolve then replaces each token with its resolved element and shifts that element's style
 * ranges by the insertion point. Finally it lays the base styles over the whole result.
 */
package de.talnolor.utils

import de.talnolor.resources.ResourceProvider
import de.talnolor.resources.StringResource
import de.talnolor.resources.Text

data class StyledText private constructor(
    private val baseString: Text,
    private val baseStyles: List<TextStyle>,
    private val formatArgs: List<StyledElement>
) : StyledElement {

    override fun resolveElement(resourceProvider: ResourceProvider): StyledString {
        return resolve(resourceProvider)
    }

    /**
     * Format arg i is given the token <_i_> as its format argument, so the resolved resource text
     * contains markers that resolve later replaces.
     */
    constructor(res: StringResource, baseStyles: List<TextStyle>, formatArgs: List<StyledElement>) : this(
        Text.FromResource(res, formatArgs.indices.map { "<_${it}_>" }),
        baseStyles,
        formatArgs
    )

    constructor(res: StringResource, baseStyle: TextStyle? = null, formatArgs: List<StyledElement>) : this(
        res,
        listOfNotNull(baseStyle),
        formatArgs
    )

    constructor(text: Text, baseStyle: TextStyle? = null) : this(
        text,
        listOfNotNull(baseStyle),
        listOf()
    )

    constructor(text: Text, baseStyles: List<TextStyle>) : this(text, baseStyles, listOf())

    fun resolve(resourceProvider: ResourceProvider): StyledString {
        var string = baseString.resolveString(resourceProvider)
        val instructions = mutableListOf<StyleInstruction>()

        var index = 0
        while (index < string.length) {
            // Searching from index skips text already inserted, so a replacement that itself
            // contains a token is not expanded again.
            val match = "<_(\\d+)_>".toRegex().find(string, index) ?: break
            val group = match.groupValues[1].toInt()
            val resolved = formatArgs[group].resolveElement(resourceProvider)
            val replacement = resolved.string
            for (instruction in resolved.instructions) {
                val movedInstruction = instruction.moveTo(match.range.first + instruction.range.first)
                // Styles are dropped when the list or the replacement is empty, so no instruction
                // covers zero characters.
                if (movedInstruction.styles.isNotEmpty() && replacement.isNotEmpty()) {
                    instructions.add(movedInstruction)
                }
            }
            string = string.replaceRange(match.range, replacement)
            // Resuming after the replacement keeps index valid as the string changes length: token
            // <_0_> at 4 replaced by "abc" resumes at 7.
            index = match.range.first + replacement.length
        }
        // Base styles are added last and span the final string.
        if (baseStyles.isNotEmpty()) {
            instructions.add(
                StyleInstruction(string.indices, baseStyles)
            )
        }
        return StyledString(string, instructions)
    }
}
