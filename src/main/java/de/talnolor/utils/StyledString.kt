/*
 * Resolved text together with the style ranges that apply to it.
 */
package de.talnolor.utils

data class StyledString(
    val string: String,
    val instructions: List<StyleInstruction>
)
