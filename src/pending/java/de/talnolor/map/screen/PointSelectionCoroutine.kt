/*
 * Applies a reverse-lookup result. Online, it restyles the location and shows it in a flyout.
 * Offline, it selects the location in the view model right away.
 */
package de.talnolor.map.screen

import de.talnolor.android.R
import de.talnolor.data.Location
import talnolor.FlyoutOrigin
import kotlin.jvm.internal.Ref

suspend fun PointSelectionCoroutine(
    hasInternetConnection: Boolean,
    mapScreen: MapScreen,
    locationRef: Ref.ObjectRef<Location>
) {
    if (hasInternetConnection) {
        // The result is dropped if the screen is no longer added or the switcher value is false or
        // null.
        if (mapScreen.isAdded && mapScreen.viewModel.materialSwitcherAlias.value == true) {
            // icon name is the drawable's entry name without its "haf_" prefix
            locationRef.element = locationRef.element.copy(
                type = 2,
                iconName = mapScreen.resources.getResourceEntryName(
                    R.drawable.haf_loc_addr
                ).substring(4)
            )
            // For example, the entry "haf_loc_addr" gives the icon name "loc_addr". The updated
            // element goes to the flyout with the reverse-lookup origin.
            mapScreen.showLocationFlyout(locationRef.element,null,false,FlyoutOrigin.REVERSE_LOOKUP)
        }
    } else {
        mapScreen.viewModel.select(locationRef.element, true, animate = false).also {
            // longClickPending is reset only on this offline path.
            mapScreen.longClickPending = false
        }
    }
}
