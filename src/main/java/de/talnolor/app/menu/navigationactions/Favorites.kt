/*
 * Stack navigation action tagged "favorites" whose screen is a new HistoryFragment2. It passes no
 * key.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.TalnolorViewFragment
import talnolor.HistoryFragment2

object Favorites :
    StackNavigationAction("favorites", R.string.haf_nav_title_favorites, R.drawable.haf_menu_favorites) {

    override fun createScreen(activity: FragmentActivity): TalnolorViewFragment {
        return HistoryFragment2()
    }
}
