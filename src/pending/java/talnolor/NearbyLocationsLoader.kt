/*
 * On a background dispatcher, keeps only the location entries of type 9, turns each into a
 * SharingNearbyItem with a title and two distances, sorts them and posts the list to resultHolder.
 * One distance is measured to the current position of positioning and the other to point; when
 * either side is missing, that distance is 0. The posted Resource copies the status of resource,
 * and for errors also its message, so the list carries the same load state as that resource.
 */
package talnolor

import android.app.Application
import de.talnolor.data.GeoPoint
import de.talnolor.data.Resource
import de.talnolor.data.Status
import de.talnolor.maps.LocationParams
import de.talnolor.positioning.GeoPositioning
import de.talnolor.utils.GeoUtils

class NearbyLocationsLoader(
    private val locations: List<LocationParams>,
    private val positioning: GeoPositioning?,
    private val point: GeoPoint?,
    private val resultHolder: MutableLiveData<Resource<List<SharingNearbyItem>>>,
    private val resource: Resource<*>,
    private val application: Application
) {
    suspend fun invokeSuspend() {
        BuildersKt.withContext(
            Dispatchers2.background(), {
                val sharingLocations = ArrayList<LocationParams>()
                for (item in locations) {
                    if (item.location.type == 9) {
                        sharingLocations.add(item)
                    }
                }

                // The capacity comes from the filtered count. sortedItems starts as this same
                // list, so if neither positioning nor point is set the items are posted in filter
                // order, unsorted.
                val items = ArrayList<SharingNearbyItem>(CollectionsKt.collectionSizeOrDefault(sharingLocations, 10))
                var sortedItems: List<SharingNearbyItem> = items
                for (params in sharingLocations) {
                    val contentStyle = ConnectionTariffs.contentStyleForLocation(params.location)
                    // A location without a content style gets an empty title.
                    val title: String = contentStyle?.getTitle(application) ?: ""

                    // Stays 0 when positioning is null, has no current point, or the location has
                    // no geoPoint; for example, a location with no geoPoint and a known position
                    // still gets 0.
                    var distanceToPosition = 0
                    val currentPoint = positioning?.point
                    if (currentPoint != null) {
                        val geoPoint = params.location.geoPoint
                        val distance: Int?
                        if (geoPoint != null) {
                            distance = GeoUtils.distance(currentPoint, geoPoint)
                        } else {
                            distance = null
                        }
                        distanceToPosition = distance ?: 0
                    }

                    // Same rule as above, but against the fixed point; a null point or missing
                    // geoPoint leaves it at 0.
                    var distanceToPoint = 0
                    if (point != null) {
                        val geoPoint = params.location.geoPoint
                        var distance: Int?
                        if (geoPoint != null) {
                            distance = GeoUtils.distance(point, geoPoint)
                        } else {
                            distance = null
                        }
                        if (distance != null) {
                            distanceToPoint = distance
                        }
                    }

                    items.add(SharingNearbyItem(params, title, distanceToPosition, distanceToPoint))
                }
                // positioning takes priority over point: the comparator built with true is used
                // whenever positioning is non-null, even if it has no current point and every
                // distanceToPosition is therefore 0.
                if (positioning != null) {
                    sortedItems = CollectionsKt.sortedWith(sortedItems, NearbyItemComparator(true))
                } else if (point != null) {
                    sortedItems = CollectionsKt.sortedWith(sortedItems, NearbyItemComparator(false))
                }
                val holder = resultHolder
                val result: Resource<List<SharingNearbyItem>>
                // The status mapping covers SUCCESS, LOADING and ERROR; only ERROR forwards
                // resource.message.
                when (resource.status) {
                    Status.SUCCESS -> result = Resource.success<List<SharingNearbyItem>>(sortedItems)
                    Status.LOADING -> result = Resource.loading<List<SharingNearbyItem>>(sortedItems)
                    Status.ERROR -> result =
                        Resource.error<List<SharingNearbyItem>>(resource.message, sortedItems)
                }
                // Posts rather than sets the value, since this block runs on the background
                // dispatcher.
                holder.postValue(result)
            }
        )
    }
}
