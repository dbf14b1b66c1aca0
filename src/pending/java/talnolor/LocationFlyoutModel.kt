package talnolor

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.lifecycle.LiveData

import de.talnolor.data.Location
import de.talnolor.data.history.SmartLocation
import de.talnolor.utils.LocationResourceProvider
import de.talnolor.utils.livedata.multiMapLiveData

class LocationFlyoutModel(context: Context, location: Location) : LocationItem(context, location) {
    val selection: SettableLiveData<CharSequence?> = SettableLiveData(null)
    val mergedTitle: LiveData<CharSequence?>
    val selectableLocation: LiveData<Boolean>
    val header: TariffMessageGroup

    // Prefers the location's own icon and falls back to its map drawable.
    override val iconDrawable: LiveData<Drawable?>
        get() = LiveDataTransformations.map(smartLocationData) { location: SmartLocation ->
            location.getIcon(context)
                ?.loadDrawable(context) ?: LocationResourceProvider(context, location.location).mapDrawable
        }

    override val description: LiveData<CharSequence?>
        get() = mergedTitle

    override val isFavorable: LiveData<Boolean>
        get() = selectableLocation

    override fun isHistory(): Boolean {
        return false
    }

    override fun isRecent(): Boolean {
        return true
    }

    override fun isBookmark(): Boolean {
        return !isSelectable
    }

    /**
     * Only type 1 with at least one product; isBookmark is its inverse.
     */
    override val isSelectable: Boolean
        get() = mLocation.type == 1 && !mLocation.products.isEmpty()

    /**
     * Hidden unless both the current position and the location's coordinates are known.
     */
    override val isDirectionHidden: Boolean
        get() = hideDirection || mPosition == null || mLocation.geoPoint == null

    override val primaryAction: ListViewAdapter
        get() = header

    /**
     * The base description and favorable values are read through super, because the overrides
     * above return these merged values and would otherwise refer to themselves.
     */
    init {
        // A set selection text replaces the base description.
        mergedTitle = multiMapLiveData(super.description, selection) { sequence1, sequence2 ->
            if (sequence2 != null) sequence2 else sequence1
        }
        // Favorable only when the base says so, a location is present, it needs no refinement, and
        // it can be picked on the map. A null base value counts as false.
        selectableLocation = multiMapLiveData(super.isFavorable, locationData) { bool, location ->
            bool == true && location != null && !location.isToRefine() && location.isMapSelectable
        }
        header = TariffMessageGroup(context, IconRepository.getInstance(context).getIcon("LocationFlyoutHeader"), location)
    }
}
