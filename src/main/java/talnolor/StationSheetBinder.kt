/*
 * Applies a location resource to a station bottom sheet. It shows the loading animation only while
 * the resource is loading, fills the address and title from a content style derived from the
 * location, and wires the route button to open the planner.
 */
package talnolor

import android.view.View
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.rmv.navigation.Navigation
import de.talnolor.rmv.planner.PlannerFragment

/**
 * Binds the given location resource to the views of the station bottom sheet.
 */
class StationSheetBinder(val holder: SharingStationBottomSheet) : ((Resource2<out Location?>?) -> Unit) {

    override fun invoke(resource: Resource2<out Location?>?) : Unit {

        val bundle = resource?.data
        // Null when there is no resource or no data, which sets both texts to null.
        val bs = bundle?.let { ConnectionTariffs.contentStyleForLocation(it) }

        holder.lottieBookeeCountLoading.setVisibleOrGone(resource?.state == Resource2.ResourceState.LOADING)

        holder.textLocationName.text = bs?.getAddressText(holder.textLocationName.context)
        holder.textBottomSheetTitle.text = bs?.getDisplayName(holder.textBottomSheetTitle.context)

        // enable plan route button
        holder.routeButton.apply {
            contentDescription = context.getString(R.string.haf_rmv_alt_text_sharing_route_button_to_station)
            setOnClickListener {
                openPlannerForStation(holder, it)
            }
        }

        return
    }

    private companion object {

        /**
         * opens the planner with the selected location as destination.
         */
        fun openPlannerForStation(holder: SharingStationBottomSheet, view: View) {
            // Uses the view model's selected location, not the bound resource; nothing happens
            // when no location is selected.
            holder.viewModel.selectedLocation.value?.let {
                Navigation.findStackNavigationController(holder.parentFragment)
                    .addToStack(PlannerFragment.newInstance(destination = it, startSearch = true))
            }
        }
    }


}
