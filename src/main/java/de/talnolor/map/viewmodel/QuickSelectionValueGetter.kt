package de.talnolor.map.viewmodel

import talnolor.MobilityMapState

/**
 * Extracts the current mode of the quick selection state.
 */
object QuickSelectionValueGetter : Function1<MobilityMapState?, Any?> {
    /**
     * A null state yields null.
     */
    override fun invoke(state: MobilityMapState?) = state?.currentMode
}
