/*
 * Declares which actions each menu holds, always in the order connection search, station table,
 * settings. The bottom navigation also sets an icon for each action, and the side drawer adds Info
 * at the end.
 */
package de.talnolor.app.menu

import de.talnolor.android.R
import de.talnolor.app.menu.navigationactions.ConnectionSearch
import de.talnolor.app.menu.navigationactions.Info
import de.talnolor.app.menu.navigationactions.Settings
import de.talnolor.app.menu.navigationactions.StationTable

fun NavigationMenuBuilder.bottomNavigation() {
    // The bottom navigation uses these icons as each entry's drawable.
    action(ConnectionSearch) { icon = R.drawable.haf_bottom_navigation_planner }
    action(StationTable) { icon = R.drawable.haf_bottom_navigation_timetable }
    action(Settings) { icon = R.drawable.haf_bottom_navigation_setting }
}

fun NavigationMenuBuilder.homeModuleShortcuts() {
    action(ConnectionSearch)
    action(StationTable)
    action(Settings)
}

fun NavigationMenuBuilder.sideDrawer() {
    action(ConnectionSearch)
    action(StationTable)
    action(Settings)
    action(Info)
}
