/*
 * List item for a station whose flags depend on whether product lines can be shown: such items are
 * selectable, and the rest act as bookmarks. It always reports itself as history, recent and a
 * feature location, and it maps the inherited favorite LiveData once, at construction.
 */
package talnolor

import android.content.Context
import androidx.lifecycle.LiveData
import de.talnolor.app.permission.LocationPermissionChecker
import de.talnolor.data.Location

class StationHeaderState(location: Location, context: Context, val isPrimary: Boolean) :
    LocationItem(context, location) {

    override fun isSelectable(): Boolean {
        return productsVisible
    }

    override fun isBookmark(): Boolean {
        return !productsVisible
    }

    override fun isHistory(): Boolean {
        return true
    }

    override fun isRecent(): Boolean {
        return true
    }

    override fun isFeatureLocation(): Boolean {
        return true
    }

    override fun isDirectionHidden(): Boolean {
        // Direction is hidden when there is no position, the location has no geo point, or any
        // location permission is missing.
        return position == null || super.getLocation().geoPoint == null || !LocationPermissionChecker(
            context
        ).areAllPermissionsGranted()
    }

    override fun getFavorable(): LiveData<Any> {
        return transformedLiveData
    }

    private val transformedLiveData: LiveData<Any> =
        LiveDataTransforms.map(super.getFavorable(), StationFavorableMapper(this))

    /**
     * Products count as visible only when STATION_LIST_HIDE_PRODUCTS is not set, the location type
     * equals 1 and the location lists at least one product.
     */
    private val productsVisible: Boolean =
        !AppConfig.getInstance2().getBoolean("STATION_LIST_HIDE_PRODUCTS", false)
                && location.type == 1
                && !location.products.isEmpty()
}
