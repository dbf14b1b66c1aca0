package de.talnolor.app.menu.navigationactions

import de.talnolor.android.R

/**
 * The live map's stack: the app's general map screen (the "default" configuration), where the vehicles move live.
 */
object LiveMap : MapNavigationAction(
    "livemap",
    R.string.haf_nav_title_livemap,
    R.drawable.haf_mapplanner_livemap_active,
    "livemap",
    mapConfiguration = "default",
)
