/*
 * Maps a location resource and an optional selected index to a resource that holds the location's
 * children, each flagged as selected when its position equals the index. A null resource gives
 * null, and a null index selects no child.
 */
package talnolor

import de.talnolor.data.Location

internal object ChildLocationsMapper :
    Function2<Resource2<Location>?, Int?, Resource2<SharingStationListModel>?> {
    override fun invoke(
        locationResource: Resource2<Location>?,
        locationIndex: Int?,
    ): Resource2<SharingStationListModel>? {
        return locationResource?.let {
            val location = it.data
            val model = location?.let {
                SharingStationListModel(
                    location,
                    location.childLocations.mapIndexed { index, child ->
                        SharingStationLocationWorkModel(
                            child,
                            locationIndex != null && index == locationIndex,
                        )
                    },
                )
            }
            // Status and message are copied unchanged, so a loading or error resource without data
            // still passes through, with a null model.
            Resource2(it.status, model, it.message)
        }
    }
}
