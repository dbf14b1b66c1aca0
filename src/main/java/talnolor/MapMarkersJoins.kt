package talnolor

import android.content.Context
import androidx.lifecycle.LiveData
import de.talnolor.maps.LocationParams

/*
 * The names by which the map markers controller reads classes declared under other names.
 */

/** The map's zoom level, as the map view model keeps it. */
typealias ZoomLevelLiveData = LiveData<Float>

/** A location selected on the map. */
typealias SelectionIntent = MapSelection

/** A drawn marker: its bitmap and where on it the location lies. */
internal typealias MarkerBitmap = BitmapAnchor

/** The marker parameters the selection was made with, if any. */
val MapSelection.selectedParams: LocationParams? get() = locationParams

/** The marker bitmap of this appearance. */
internal fun StyledMarkerAppearance.render(context: Context): MarkerBitmap = context.createStyledMarkerBitmap(this)
