/*
 * Train search stack entry that puts a new TrainSearchFragment2 on the stack; it is not listed on
 * the more screen.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.TalnolorViewFragment
import talnolor.TrainSearchFragment2

object TrainSearch : StackNavigationAction(
    "trainsearch",
    R.string.haf_nav_title_trainsearch,
    R.drawable.haf_menu_trainsearch,
    "trainsearch"
) {
    override fun createScreen(activity: FragmentActivity): TalnolorViewFragment {
        return TrainSearchFragment2()
    }
}
