/*
 * Wraps a Location in LiveData and derives the display data for one list row from it. Each change
 * to locationData triggers a new history lookup, and the resulting history entry, or a fresh
 * SmartLocation when there is none, feeds the title, description and drawable streams. The
 * position setter forwards each new point to pointData. Subclasses change actions, styling and
 * flags by overriding the open members, and most of the defaults are fixed when the object is
 * constructed.
 */
package talnolor

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.permission.LocationPermissionChecker
import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import de.talnolor.data.history.History
import de.talnolor.data.history.SmartLocation
import de.talnolor.utils.livedata.multiMapLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.MutableLiveData

abstract class LocationItem(val context: Context, location: Location) {
    val locationData = MutableLiveData(location)

    /**
     * switchMap drops the previous history subscription whenever locationData emits. The lookup
     * key is a SmartLocation built from mainMastOrThis, not from the location itself.
     */
    private val historyItems = locationData.switchMap { location ->
        History.getLocationHistory().createLiveItem(SmartLocation(location.mainMastOrThis))
    }

    /**
     * If the history item or its data is null, this falls back to a SmartLocation of the current
     * location, so the mapped values below always have a source.
     */
    val smartLocationData = historyItems.map {
        it?.data ?: SmartLocation(this.location)
    }

    /**
     * postValue delivers the value to observers later on the main thread, while field is updated
     * at once. Reads of position can therefore run ahead of pointData's observers.
     */
    var position: GeoPoint? = null
        set(value) {
            pointData.postValue(value)
            field = value
        }
    val pointData = MutableLiveData<GeoPoint>()
    val pointSource = pointData

    val titleData: LiveData<String> = smartLocationData.map { it.title.orEmpty() }
    val descriptionData: LiveData<String> = smartLocationData.map { it.description.orEmpty() }
    val drawableData: LiveData<Drawable?> = smartLocationData.map { it.getDrawable(context) }

    open val dividerColor: Int
        get() = R.color.haf_divider
    open val isSelectable: Boolean = false
    open val isFeatureLocation: Boolean = this is HistoryLocationItem

    open val primaryAction: ListViewAdapter? = null
    open val secondaryAction: ListViewAdapter? = null
    open val tertiaryAction: ListViewAdapter? = null
    open val title: LiveData<out CharSequence> = titleData
    open val description: LiveData<out CharSequence> = descriptionData
    /**
     * This is true when the location itself is favorable or when any history entry exists for it.
     * A null location counts as not favorable.
     */
    open val isFavorable = multiMapLiveData(locationData, historyItems) { loc, item ->
        (loc?.isFavorable == true) ||
                (item != null)
    }
    open val isHistory: Boolean = this is LocationOptionDialogModel
    open val isRecent: Boolean = this is LocationOptionDialogModel
    open val isBookmark: Boolean = this is LocationOptionDialogModel
    open val isPinned: Boolean = false
    open val lineCount = 2
    open val typeface: Typeface
        get() = Typeface.DEFAULT
    open val drawable: LiveData<Drawable?> = drawableData
    open val isCompact = false

    // The direction is only shown when enabled in the config and all location permissions are granted
    open val isDirectionHidden: Boolean = !MainConfig.getInstance().getBoolean("LOCATION_DIRECTION_SHOW", false) ||
            !LocationPermissionChecker(context).areAllPermissionsGranted()

    /**
     * This is false while there is no history entry.
     */
    open val isFavoriteData = historyItems.map { it?.isFavorite ?: false }

    /**
     * The getter throws if locationData is ever set to null. It starts non-null with the
     * constructor's location.
     */
    val location: Location
        get() = locationData.value!!
}
