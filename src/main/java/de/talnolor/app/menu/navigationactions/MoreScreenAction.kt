package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.app.menu.NavigationAction
import talnolor.TalnolorViewFragment

/**
 * Marks a navigation action as used in the more screen of the app.
 */
interface MoreScreenAction: NavigationAction {

    /**
     * Screen shown for this action; none by default.
     */
    fun createScreen(activity: FragmentActivity): TalnolorViewFragment? = null
}
