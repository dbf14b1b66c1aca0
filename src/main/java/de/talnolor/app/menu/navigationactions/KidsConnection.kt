/*
 * Stack navigation action tagged "kidsapp_connection" that reuses the planner title and icon. Its
 * screen is a new DialRequestFragment.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.DialRequestFragment
import talnolor.TalnolorViewFragment

object KidsConnection :
    StackNavigationAction(
        "kidsapp_connection",
        R.string.haf_nav_title_planner,
        R.drawable.haf_menu_planner
    ) {

    override fun createScreen(activity: FragmentActivity): TalnolorViewFragment {
        return DialRequestFragment()
    }
}
