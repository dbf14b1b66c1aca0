/*
 * Holds a line's drawing style as a kotlinx-serializable Style: colors, z-index, line type,
 * optional start and end icons, and a fallback flag. The companion builds a line either from a
 * product icon, copying its three colors, or from names through StyledProductIcon.fallbackIcon.
 */
package de.talnolor.data

/**
 * Short serial names keep the JSON keys compact, and because every property has a default, any key
 * may be missing when decoding.
 */
@kotlinx.serialization.Serializable
data class StyledLine(
    @kotlinx.serialization.SerialName("fg")
    val foregroundColor: Int = 0,
    @kotlinx.serialization.SerialName("bg")
    val backgroundColor: Int = 0,
    @kotlinx.serialization.SerialName("brd")
    val borderColor: Int = 0,
    @kotlinx.serialization.SerialName("z")
    val zIndex: Int = 0,
    @kotlinx.serialization.SerialName("lsty")
    val lineType: de.talnolor.data.TalnolorDataTypes.LineStyle = de.talnolor.data.TalnolorDataTypes.LineStyle.SOLID,
    @kotlinx.serialization.SerialName("sico")
    val startIcon: de.talnolor.data.StyledProductIcon? = null,
    @kotlinx.serialization.SerialName("eico")
    val endIcon: de.talnolor.data.StyledProductIcon? = null,
    @kotlinx.serialization.SerialName("fbck")
    val isFallbackNeeded: Boolean = false
    ) : de.talnolor.data.Style {
    companion object {
        @JvmStatic
        fun createFromNames(
            icon: String,
            shortName: String,
            longName: String,
            lineType: de.talnolor.data.TalnolorDataTypes.LineStyle
        ): de.talnolor.data.StyledLine {
            // All colors stay at 0 here, so the line carries only the icon built from the names,
            // with isFallbackNeeded set.
            val productIcon = de.talnolor.data.StyledProductIcon.fallbackIcon(icon, shortName, longName)
            return de.talnolor.data.StyledLine(
                startIcon = productIcon, lineType = lineType,
                isFallbackNeeded = true
            )
        }

        fun fromProductIcon(
            styledProductIcon: de.talnolor.data.StyledProductIcon,
            lineStyle: de.talnolor.data.TalnolorDataTypes.LineStyle = de.talnolor.data.TalnolorDataTypes.LineStyle.SOLID
        ): de.talnolor.data.StyledLine {
            // The positional arguments fill foregroundColor, backgroundColor and borderColor in
            // that order, so reordering the constructor parameters would swap colors; endIcon
            // stays null.
            return de.talnolor.data.StyledLine(
                styledProductIcon.foregroundColor, styledProductIcon.backgroundColor, styledProductIcon.borderColor,
                lineType = lineStyle, startIcon = styledProductIcon
            )
        }
    }
}
