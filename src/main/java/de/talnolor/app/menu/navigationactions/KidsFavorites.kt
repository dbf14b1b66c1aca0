/*
 * Stack navigation action tagged "kidsapp_favorites" whose createScreen returns a new
 * KidsFavoritesScreen on each call.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.TalnolorViewFragment
import talnolor.KidsFavoritesScreen

object KidsFavorites :
    StackNavigationAction("kidsapp_favorites", R.string.haf_nav_title_kidsapp_favorites, R.drawable.haf_menu_favorites) {

    override fun createScreen(activity: FragmentActivity): TalnolorViewFragment {
        return KidsFavoritesScreen()
    }
}
