package talnolor

import android.content.Context
import androidx.annotation.DrawableRes
import de.talnolor.data.Location

/**
 * Resolves the icon of a favorite. The icon is stored as a drawable reference ("res://haf_rmv_icon_24_favorites_home",
 * see HistoryMigrationJob) or, in the bundled favorite suggestions, by its short name ("home").
 * Without a resolvable icon the location's own icon is used: a stop for stations, a pin otherwise.
 */
object FavoriteIcons {
    private const val RESOURCE_PREFIX = "res://"
    private const val FAVORITE_ICON_PREFIX = "haf_rmv_icon_24_favorites_"
    private const val SUGGESTION_TEXT_PREFIX = "haf_rmv_favorite_suggestion_"

    /**
     * The drawable of [iconName], or of [location] when [preferLocationIcon] is set or [iconName] resolves to
     * nothing; null when neither gives one.
     */
    @DrawableRes
    fun getIconResId(iconName: String?, context: Context, location: Location?, preferLocationIcon: Boolean): Int? {
        val iconResId = if (preferLocationIcon) null else favoriteIconResId(iconName, context)
        return iconResId ?: location?.let(::locationIconResId)
    }

    /** The name the suggestion icon picker uses for [getIconResId]. */
    @DrawableRes
    fun getDrawableResId(iconName: String?, context: Context, location: Location?, preferLocationIcon: Boolean): Int? =
        getIconResId(iconName, context, location, preferLocationIcon)

    /**
     * The spoken name of the icon: the text of the favorite suggestion with that icon ("home" reads as the home
     * suggestion), else the location's name; null when neither exists.
     */
    fun getIconDescription(iconName: String?, context: Context, location: Location?): String? {
        val shortName = shortName(iconName)
        val textResId = shortName?.let { context.resources.getIdentifier(SUGGESTION_TEXT_PREFIX + it, "string", context.packageName) } ?: 0
        return if (textResId != 0) context.getString(textResId) else location?.name
    }

    /** The name the suggestion icon picker uses for [getIconDescription]. */
    fun getDescription(iconName: String?, context: Context, location: Location?): String? =
        getIconDescription(iconName, context, location)

    private fun favoriteIconResId(iconName: String?, context: Context): Int? {
        val name = iconName?.removePrefix(RESOURCE_PREFIX)?.takeIf { it.isNotBlank() } ?: return null
        val drawableName = if (name.startsWith("haf_")) name else FAVORITE_ICON_PREFIX + name
        return context.resources.getIdentifier(drawableName, "drawable", context.packageName).takeIf { it != 0 }
    }

    /** "res://haf_rmv_icon_24_favorites_home" and "home" both give "home". */
    private fun shortName(iconName: String?): String? =
        iconName?.removePrefix(RESOURCE_PREFIX)?.removePrefix(FAVORITE_ICON_PREFIX)?.takeIf { it.isNotBlank() }

    // Location type 1 is a station.
    private fun locationIconResId(location: Location): Int =
        if (location.type == 1) de.talnolor.android.R.drawable.haf_rmv_icon_24_stop else de.talnolor.android.R.drawable.haf_rmv_icon_24_pin
}
