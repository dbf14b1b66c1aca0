package talnolor

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import de.talnolor.android.R
import de.talnolor.data.Location

/**
 * A [LocationItemModel] representation of a [Location] that is a stop.
 *
 * @param context The context required to load the icon.
 * @param location The location that this item represents
 * @param iconRes The drawable resource shown for the location.
 * @param trackingEnabled Whether the item may become visible at all.
 */
open class StopLocationModel(
    context: Context,
    location: Location,
    iconRes: Int,
    private val trackingEnabled: Boolean
) : LocationItem(context, location) {

    /**
     * Stop icon with tracking enabled, for callers that only have a location.
     */
    constructor(context: Context, location: Location) :
        this(context, location, R.drawable.haf_loc_stop, true)

    /**
     * Icon is loaded once at construction, and nothing in this class posts a new value.
     */
    private val iconData = MutableLiveData(DrawableLoader.load(context, iconRes))

    /**
     * Parent direction shown ANDed with trackingEnabled, so a model built with false never shows
     * the direction whatever the parent reports.
     */
    final override val isDirectionHidden: Boolean = super.isDirectionHidden || !trackingEnabled

    override val drawable: LiveData<Drawable?> = iconData

    final override val typeface: Typeface get() = Typeface.DEFAULT_BOLD

    fun isTracked(): Boolean {
        return true
    }

}
