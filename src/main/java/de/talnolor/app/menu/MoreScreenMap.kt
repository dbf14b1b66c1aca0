/*
 * Reuses the MobilityMap action as a more-screen entry whose screen is a new MapScreen with
 * "mobilitymap" arguments.
 */
package de.talnolor.app.menu

import androidx.fragment.app.FragmentActivity
import de.talnolor.app.menu.navigationactions.MobilityMap
import de.talnolor.map.screen.MapScreen

object MoreScreenMap : NavigationActionWrapper(MobilityMap) {

    override fun createScreen(activity: FragmentActivity): MapScreen {
        return MapScreen().apply { arguments = MapScreen.createArguments("mobilitymap") }
    }
}
