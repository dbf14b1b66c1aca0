package de.talnolor.app.menu.actions

import de.talnolor.android.R
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.app.menu.NavigationActionProvider
import talnolor.ActionMenuItem
import talnolor.ExecutableNavigationAction

/**
 * The MenuAction that switches from the trip planner to My Train (the stack of the menu action tagged "my_train");
 * [navigation] gives the navigation to show it in when the action is selected. Nothing happens when no menu
 * offers My Train.
 */
class ShowMyTrainMenuAction(private val navigation: () -> TalnolorViewNavigation) :
    ActionMenuItem(R.string.haf_nav_title_mytrain) {

    init {
        setIconResId(R.drawable.haf_menu_mytrain)
    }

    override fun execute() {
        val stack = NavigationActionProvider.getActionByTag(STACK_TAG) as? ExecutableNavigationAction ?: return
        navigation().showStack(stack, false)
    }

    companion object {
        /** The tag of the My Train stack action. */
        const val STACK_TAG = "my_train"
    }
}
