package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.SavedConnectionsFragment

object SavedConnections : StackNavigationAction(
    "saved_connections",
    R.string.haf_nav_title_saved_connections,
    R.drawable.haf_menu_tripmap,
    "mytrips",
), MoreScreenAction {
    /**
     * The inferred return type must still be a TalnolorViewFragment for this to override.
     */
    override fun createScreen(activity: FragmentActivity) = SavedConnectionsFragment()
}
