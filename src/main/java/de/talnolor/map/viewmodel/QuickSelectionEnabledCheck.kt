package de.talnolor.map.viewmodel

import talnolor.MobilityMapState

/**
 * Calculates whether a quick selection button should be visible or not.
 */
object QuickSelectionEnabledCheck : Function2<Int?, MobilityMapState?, Boolean> {
    override fun invoke(index: Int?, state: MobilityMapState?): Boolean {
        val item = state?.trafficItem ?: return false
        // Any negative index hides the button; a null index does not. Without a traffic item, it
        // is always hidden.
        return item.isEnabled && !(index != null && index <= -1)
    }
}
