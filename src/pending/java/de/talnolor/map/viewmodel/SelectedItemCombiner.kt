package de.talnolor.map.viewmodel

import talnolor.AlternateLocationIcon

/**
 * Emits the alternate location icon only if "selected" is true.
 */
object SelectedItemCombiner : Function2<AlternateLocationIcon?, Boolean?, AlternateLocationIcon?> {

    /**
     * A null or false flag hides the icon.
     */
    override fun invoke(alternateLocationIcon: AlternateLocationIcon?, isSelected: Boolean?): AlternateLocationIcon? =
            if (isSelected == true) alternateLocationIcon else null
}
