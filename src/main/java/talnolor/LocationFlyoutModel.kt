/*
 * Adapts a Location into a LocationItem for a flyout by overriding the base item's LiveData
 * streams and flags. The init block combines the base description with a settable selection, and
 * the base favorable flag with live location data. The description and isFavorable getters then
 * return these combined streams. A header group is built once and returned as the primary action.
 */
package talnolor

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

import de.talnolor.data.Location
import de.talnolor.data.history.SmartLocation
import de.talnolor.utils.LocationResourceProvider
import de.talnolor.utils.livedata.multiMapLiveData

class LocationFlyoutModel(context: Context, location: Location) : LocationItem(context, location) {
    /**
     * It is initialised where it is declared, above init, so it already exists when init combines
     * it. Setting it back to null restores the base description.
     */
    val selection: SettableLiveData<CharSequence?> = SettableLiveData(null)
    val mergedTitle: LiveData<String>
    val selectableLocation: LiveData<Boolean>
    val header: TariffMessageGroup

    // Prefers the location's own icon and falls back to its map drawable.
    override val drawable: LiveData<Drawable?>
        get() = smartLocationData.map { location: SmartLocation ->
            location.getIcon(context)
                ?.loadDrawable(context) ?: LocationResourceProvider(context, location.location).getMapDrawable()
        }

    override val description: LiveData<String>
        get() = mergedTitle

    override val isFavorable: LiveData<Boolean>
        get() = selectableLocation

    override val isHistory: Boolean
        get() = false

    override val isRecent: Boolean
        get() = true

    override val isBookmark: Boolean
        get() = !isSelectable

    /**
     * This needs type 1 and at least one product. isBookmark is its negation.
     */
    override val isSelectable: Boolean
        get() = location.type == 1 && !location.products.isEmpty()

    /**
     * The direction is also hidden while the position or the geo point is null.
     */
    override val isDirectionHidden: Boolean
        get() = super.isDirectionHidden || position == null || location.geoPoint == null

    override val primaryAction: ListViewAdapter
        get() = header

    init {
        // A set selection text replaces the base description.
        mergedTitle = multiMapLiveData(super.description, selection) { sequence1, sequence2 ->
            (if (sequence2 != null) sequence2 else sequence1)?.toString().orEmpty()
        }
        // Example: a favorable location that still needs refining yields false, and a null
        // location also yields false.
        selectableLocation = multiMapLiveData(super.isFavorable, locationData) { bool, location ->
            bool == true && location != null && !location.isToRefine && location.isMapSelectable
        }
        header = TariffMessageGroup(context, IconRepository.getInstance(context).getIcon("LocationFlyoutHeader"), location)
    }
}
