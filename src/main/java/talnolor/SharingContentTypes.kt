package talnolor

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import de.talnolor.data.LocationContentStyle

/*
 * The sharing contents' ([LocationContent] and its providers') names for the content style's values.
 */

/** A sharing vehicle's kind, from its content style's TRANSPORT_MODE (the map's [SharingType]). */
typealias TransportMode = SharingType

/** The content style's values by key, the sharing contents' name for [LocationContentStyle.properties]. */
val LocationContentStyle.attributes: Map<String, String>
    get() = properties

/** The kind of fuel of a sharing vehicle, read from FUEL_TYPE: electric, or fuel of any other kind. */
enum class FuelType { ELECTRIC, FUEL }

/** How a sharing vehicle is given back, read from RETURN_TYPES. */
enum class ReturnType { AREA, FIX_STATION, FLEX_STATION, NONE }

/** A sharing bike's lock, read from LOCK_TYPES. */
enum class LockType { FRAME_LOCK, FORK_LOCK, ANALOG_CODE_LOCK, MOTOR_LOCK }

/**
 * One line of a sharing location's details as its chips show it: the [value], the icon [iconRes] and the [label] read
 * out before the value.
 */
class InfoItem(val value: String, @DrawableRes val iconRes: Int, val label: String) {
    /** The icon in [context]'s theme. */
    fun icon(context: Context): Drawable? = DrawableLoader.load(context, iconRes)
}
