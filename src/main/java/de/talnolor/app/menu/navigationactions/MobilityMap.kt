package de.talnolor.app.menu.navigationactions

import de.talnolor.android.R

/**
 * The mobility map's stack: a map screen of the "mobilitymap" configuration, with the title and icon of the
 * mobility map action.
 */
object MobilityMap : MapNavigationAction(
    "mobilitymap",
    R.string.haf_action_kids_mobility_map,
    R.drawable.haf_action_mobility_map,
    mapConfiguration = "mobilitymap",
)
