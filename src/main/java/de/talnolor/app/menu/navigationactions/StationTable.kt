/*
 * Timetable entry. Its tag "departure" is what goes into EXTRA_STACK, while "stationboard" is only
 * passed on as the additional tag.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.StationTableRequestFragment

object StationTable : StackNavigationAction(
    "departure",
    R.string.haf_nav_title_timetable,
    R.drawable.haf_menu_timetable,
    "stationboard"
), MoreScreenAction {

    override fun createScreen(activity: FragmentActivity): StationTableRequestFragment = StationTableRequestFragment()
}
