/*
 * Holds an expandable map screen together with its map view model, both fixed at construction.
 */
package talnolor

import de.talnolor.map.viewmodel.MapViewModel

    class MapScreenHolder(mapScreen: ExpandableMapScreen, mapViewModel: MapViewModel) {
        val mapScreen: ExpandableMapScreen
        val mapViewModel: MapViewModel

        init {
            this.mapScreen = mapScreen
            this.mapViewModel = mapViewModel
        }
    }
