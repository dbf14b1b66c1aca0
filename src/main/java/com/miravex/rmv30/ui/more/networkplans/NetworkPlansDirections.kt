package com.miravex.rmv30.ui.more.networkplans

import com.miravex.rmv30.R
import talnolor.k34
import talnolor.u2

abstract class NetworkPlansDirections {
    companion object {
        fun toNetworkMaps(): k34 {
            // The action id must exist on the network plans destination in the navigation graph.
            return u2(R.id.action_navigation_network_plans_to_network_maps)
        }
    }
}
