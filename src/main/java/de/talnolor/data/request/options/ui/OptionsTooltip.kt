/*
 * Describes a tooltip by key, display type, priority and optional target tag.
 */
package de.talnolor.data.request.options.ui

data class OptionsTooltip(
    val key: String,
    val tooltipType: TooltipType,
    val priority: Int,
    val targetTag: String?
) {
    enum class TooltipType { TARGETED, SCREEN }
}
