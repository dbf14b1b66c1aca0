/*
 * Defines the one navigation action that leads from the network plans screen to the network maps
 * screen.
 */
package com.miravex.rmv30.ui.more.networkplans

import com.miravex.rmv30.R
import androidx.navigation.NavDirections
import androidx.navigation.ActionOnlyNavDirections

abstract class NetworkPlansDirections {
    companion object {
        fun toNetworkMaps(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_navigation_network_plans_to_network_maps)
        }
    }
}
