package de.talnolor.data

import de.talnolor.proguard.Keep
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@Keep
data class StyledProductIcon(

    /**
     * A string identifier for an icon resource.
     */
    @JsonNames("res")
    val iconResource: String? = null,

    /**
     * A string identifier for a background icon resource.
     */
    @JsonNames("bres")
    val backgroundResource: String? = null,

    @JsonNames("fg")
    val foregroundColor: Int = DEFAULT_COLOR,

    @JsonNames("bg")
    val backgroundColor: Int = DEFAULT_COLOR,

    @JsonNames("brd")
    val borderColor: Int = DEFAULT_COLOR,

    /**
     * Indicates the ascending draw order of multiple layers.
     */
    @JsonNames("z")
    val zIndex: Int = 0,

    /**
     * the short name of the icon.
     */
    @JsonNames("sn")
    val shortText: String? = null,

    /**
     * the long name of the icon.
     */
    @JsonNames("ln")
    val longText: String? = null,

    /**
     * the shape type of the icon.
     */
    val shape: ShapeType? = null,

    /**
     * Text describing the icon for accessibility.
     */
    val accessibilityText: String? = null,

    /**
     * the URL to the icon resource.
     */
    val imageUrl: String? = null

) : Style {

    /**
     * In create, passing null for a color or zIndex yields the default rather than the value from
     * icon, while null for a text field clears it. accessibilityText and imageUrl are never taken
     * from icon and always end up null.
     */
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<StyledProductIcon> = de.talnolor.data.json.reflectiveSerializer()
        /**
         * Used both as the constructor default and as the replacement for null colors in create.
         */
        const val DEFAULT_COLOR = 0

        /**
         * Creates a [StyledProductIcon] using the image resource as [iconResource] and will use default values for all other
         * properties.
         */
        @JvmStatic
        fun fallbackIcon(icon: String, shortName: String, longName: String) =
            StyledProductIcon(iconResource = icon, shortText = shortName, longText = longName)

        /**
         * Creates a new [StyledProductIcon] from the given data. If there is no value defined for certain properties then default value
         * will be taken.
         *
         * For all properties a value can be given what will overwrite the property of [icon].
         */
        fun create(
            icon: StyledProductIcon? = null,
            iconResource: String? = icon?.iconResource,
            backgroundResource: String? = icon?.backgroundResource,
            foregroundColor: Int? = icon?.foregroundColor,
            backgroundColor: Int? = icon?.backgroundColor,
            borderColor: Int? = icon?.borderColor,
            zIndex: Int? = icon?.zIndex,
            shortText: String? = icon?.shortText,
            longText: String? = icon?.longText,
            shape: ShapeType? = icon?.shape
        ) =
            StyledProductIcon(
                iconResource = iconResource,
                backgroundResource = backgroundResource,
                foregroundColor = foregroundColor ?: DEFAULT_COLOR,
                backgroundColor = backgroundColor ?: DEFAULT_COLOR,
                borderColor = borderColor ?: DEFAULT_COLOR,
                zIndex = zIndex ?: 0,
                shortText = shortText,
                longText = longText,
                shape = shape
            )

    }

}
