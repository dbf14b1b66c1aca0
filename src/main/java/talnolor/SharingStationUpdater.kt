/*
 * Turns each station resource update into the row list of the sharing station bottom sheet's
 * adapter. While the resource is LOADING, the list is a single skeleton row. On SUCCESS, the list
 * starts with the parent location. A deep-link row follows when the provider is in
 * excludedProviders and a deep link exists. Next comes either the expanded locations or an
 * empty-state row, with title, text and icon chosen from bookee availability and transport mode. A
 * null resource or any other status leaves the adapter untouched.
 */
package talnolor

import de.talnolor.android.R
import de.talnolor.data.Location

internal class SharingStationUpdater(private val screen: SharingStationBottomSheet) : (Resource2<SharingStationData>?) -> Unit {

    override fun invoke(resource: Resource2<SharingStationData>?) {
        val data = resource?.data
        val location: Location? = data?.parentLocation
        // locationInfo is null whenever there is no data or no parent location, and every later
        // lookup on it then yields null.
        val locationInfo: SharingLocationInfo? = if (location != null) {
            ConnectionTariffs.contentStyleForLocation(location)
        } else {
            null
        }

        when (resource?.status) {
            Resource2.ResourceState.LOADING -> {
                val adapter = screen.adapter
                // Both branches yield the same skeleton row paired with false, so the list is one
                // skeleton row whatever the provider check returns.
                adapter.differ.submitList(
                    listOf(
                        if (adapter.excludedProviders.contains<String?>(locationInfo?.providerId)) {
                            StationSharingAdapter.buttonSkeletonLocation to false
                        } else {
                            StationSharingAdapter.buttonSkeletonLocation to false
                        }
                    )
                )

                // Forces a full rebind on top of the differ's own list update.
                adapter.notifyDataSetChanged()
            }
            Resource2.ResourceState.SUCCESS -> {
                val adapter = screen.adapter
                // Distance comes from the view model's tooltipBuilder current value at the moment
                // of success.
                adapter.distance = screen.viewModel.tooltipBuilder.value
                val result = ArrayList<Pair<Location, Boolean>>()
                if (data != null) {
                    result.add(Pair(data.parentLocation, false))
                }

                // contains<String?> accepts a null provider id, which matches only if the set
                // itself holds null; station info is shown only when this check passes, and is
                // cleared otherwise.
                if (adapter.excludedProviders.contains<String?>(locationInfo?.providerId)) {
                    adapter.station = locationInfo
                    if (locationInfo?.deepLink != null) {
                        result.add(StationSharingAdapter.deepLinkLocation to false)
                    }
                } else {
                    adapter.station = null
                }

                val entries = data?.locationsWithExpandedState
                // The empty-state branch runs only when the list exists and is empty; a null list
                // falls to the else branch and adds no rows.
                if (data != null && entries != null && entries.isEmpty()) {
                    val current: Int? = locationInfo?.currentlyAvailableBookees

                    val size = data.locationsWithExpandedState.size
                    // Because this branch requires an empty list, size is 0 here, so the flag
                    // reduces to current == null || current != 0: for example, current 3 gives "no
                    // data available", and only current 0 gives "no bookees".
                    val noLocationsWithExpandedState = current == null || current != 0 || size != 0
                    adapter.emptyTitleRes =
                        if (noLocationsWithExpandedState) {
                            R.string.haf_rmv_sharing_station_empty_state_title_no_data_available
                        } else {
                            R.string.haf_rmv_sharing_station_empty_state_title_no_bookees
                        }
                    adapter.emptyTextRes = if (noLocationsWithExpandedState) {
                        R.string.haf_rmv_sharing_station_empty_state_text_no_data_available
                    } else {
                        R.string.haf_rmv_sharing_station_empty_state_text_no_bookees
                    }

                    // A null or unlisted transport mode falls back to the bike icon.
                    adapter.emptyIconRes = when (locationInfo?.transportMode) {
                        VehicleType.BIKE -> R.drawable.haf_rmv_emptystate_bike
                        VehicleType.CAR -> R.drawable.haf_rmv_emptystate_car
                        VehicleType.SCOOTER -> R.drawable.haf_rmv_emptystate_scooter
                        else -> R.drawable.haf_rmv_emptystate_bike
                    }

                    // The empty-state placeholder row goes after the parent location and any
                    // deep-link row.
                    result.add(StationSharingAdapter.emptyStateLocation to false)
                } else {
                    if (data != null) {
                        val locations = data.locationsWithExpandedState
                        if (locations != null) {
                            result.addAll(locations)
                        }
                    }
                }

                adapter.differ.submitList(result)
            }
            else -> Unit
        }
    }
}
