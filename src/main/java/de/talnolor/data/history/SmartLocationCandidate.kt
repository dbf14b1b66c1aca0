package de.talnolor.data.history

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import de.talnolor.data.Location
import de.talnolor.utils.LocationResourceProvider

/**
 * This class combines a location with some metadata defined by the user.
 */
interface SmartLocationCandidate {

    /**
     * The location this object holds metadata for.
     *
     * Should only be null if [isComplete] returns false.
     */
    val location: Location?

    /**
     * The user defined name or alias for this location
     */
    val alias: String?

    /**
     * A key specifying a built-in icon from [SmartLocationResourceProvider].
     */
    val iconKey: String?

    /**
     * A bitmap representing this object.
     */
    val bitmap: Bitmap?

    /**
     * The [location] or [alias] represented as initials inside a circle
     */
    val initials: String?

    /**
     * The timestamp this SmartLocation was added to the QuickAccess list or null
     * if it is not a QuickAccess candidate
     *
     * @see isQuickAccess
     */
    val quickAccessTimestamp: Long?

    /**
     * A list of preferred stations for [location]
     */
    val preferredStations: List<Location>

    /**
     * True if [location] is not null.
     */
    val isComplete: Boolean get() = location != null

    /**
     * True if this should be available in the QuickAccess list.
     */
    val isQuickAccess: Boolean get() = quickAccessTimestamp != null

    /**
     * The value of [alias] if it is defined, otherwise [location].name (may be both null).
     */
    val title: String? get() = alias.takeIf { !it.isNullOrEmpty() } ?: location?.name

    /**
     * The value of [Location.description] if [alias] isn't set.
     * If [alias] is set, it will include [location]'s name and, if present, [Location.description]
     */
    val description: String? get() = location?.run { alias.takeIf { !it.isNullOrEmpty() }?.let { description?.let { "$name • $it" } ?: name } ?: description }

    companion object {
        /**
         * One shared instance: empty hands out this same object on every access, never a fresh
         * one.
         */
        private val EMPTY = SmartLocationCandidateImpl()

        @JvmStatic
        val empty: SmartLocationCandidate
            get() = EMPTY
    }

    /**
     * Prefers the icon from getIcon. If there is no icon, or it loads no drawable, falls back to
     * the location's own drawable. Without a location and without a loadable icon, the result is
     * null.
     */
    fun getDrawable(context: Context): Drawable? {
        (getIcon(context)?.loadDrawable(context))?.let {
            return it
        }
        location?.let {
            return LocationResourceProvider(context, it).getDrawable()
        }
        return null
    }

    /**
     * Precedence is iconKey, then bitmap, then initials. An iconKey that the provider does not
     * resolve falls through to the bitmap rather than ending the search.
     */
    fun getIcon(context: Context): Icon? {
        // if "base" icons can be used: Use em!
        iconKey?.let {
            SmartLocationResourceProvider(context).getIconForKey(it)?.let { icon ->
                return icon
            }
        }
        // Otherwise if there is a bitmap set: use it!
        val bmpIcon = bitmap?.run { Icon.createWithBitmap(this) }
        // otherwise: if we have initials: use round/circle icon with initials
        return bmpIcon ?: initials?.let { name ->
            SmartLocationResourceProvider(context).getIconForInitials(name)
        }
    }
}
