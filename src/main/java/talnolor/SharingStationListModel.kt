/*
 * Pairs a parent location with its station entries, and toString prints both fields after a fixed
 * model name.
 */
package talnolor

import de.talnolor.data.Location

data class SharingStationListModel(
    val parentLocation: Location,
    val locationsWithExpandedState: List<SharingStationLocationWorkModel>
) {
    override fun toString(): String =
        "RmvSharingStationListModel(parentLocation=" + parentLocation + ", locationsWithExpandedState=" + locationsWithExpandedState + ")"
}
