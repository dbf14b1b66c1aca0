/*
 * Stack navigation action with tag and key "events" whose createScreen returns a new
 * EventOverviewFragment on each call.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.EventOverviewFragment
import talnolor.TalnolorViewFragment

object Events : StackNavigationAction("events", R.string.haf_nav_title_events, R.drawable.haf_menu_event, "events") {

    override fun createScreen(activity: FragmentActivity): TalnolorViewFragment {
        return EventOverviewFragment()
    }
}
