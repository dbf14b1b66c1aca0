/*
 * Describes how a line is drawn, read from JSON under short keys, with the colours and z-order
 * required by Style plus a line pattern, end icons and a fallback flag. Instances are immutable,
 * so changes go through Builder, which copies every field from an existing line and returns a new
 * one from build().
 */
package de.talnolor.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StyledLine(
        @SerialName("fg")
        override val foregroundColor: Color? = null,
        @SerialName("bg")
        override val backgroundColor: Color? = null,
        @SerialName("brd")
        override val borderColor: Color? = null,
        @SerialName("z")
        override val zIndex: Int = 0,
        @SerialName("lsty")
        val lineType: LineStyle = LineStyle.SOLID,
        @SerialName("sico")
        val startIcon: Icon? = null,
        @SerialName("eico")
        val endIcon: Icon? = null,
        @SerialName("fbck")
        val isFallbackNeeded: Boolean = false
) : Style {
    companion object {
        /**
         * The short and long names go into the start icon's text and description. Colours stay
         * null and zIndex stays 0.
         */
        fun fallbackLine(icon: String, shortName: String, longName: String, lineType: LineStyle = LineStyle.SOLID) =
                StyledLine(startIcon = Icon(icon, text = shortName, description = longName), isFallbackNeeded = true, lineType = lineType)
    }

    class Builder(original: StyledLine) {
        /**
         * Starts from a line with every default value.
         */
        constructor() : this(StyledLine())

        var foregroundColor = original.foregroundColor
        var backgroundColor = original.backgroundColor
        var borderColor = original.borderColor
        var zIndex = original.zIndex
        var lineType = original.lineType
        var startIcon = original.startIcon
        var endIcon = original.endIcon
        var isFallbackNeeded = original.isFallbackNeeded

        /**
         * Arguments are passed by position, so this call must follow the constructor's parameter
         * order.
         */
        fun build() = StyledLine(foregroundColor, backgroundColor, borderColor, zIndex, lineType, startIcon, endIcon, isFallbackNeeded)
    }
}
