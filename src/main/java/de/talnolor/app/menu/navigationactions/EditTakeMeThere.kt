/*
 * Stack navigation action tagged "editTakeMe" whose createScreen returns a new
 * TakeMeThereEditScreen on each call. It uses the favorites icon and no key.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.TalnolorViewFragment
import talnolor.TakeMeThereEditScreen

object EditTakeMeThere :
    StackNavigationAction("editTakeMe", R.string.haf_nav_title_edit_take_me, R.drawable.haf_menu_favorites) {

    override fun createScreen(activity: FragmentActivity): TalnolorViewFragment {
        return TakeMeThereEditScreen()
    }
}
