package de.talnolor.app.menu.actions

import de.talnolor.android.R
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.app.menu.NavigationActionProvider
import talnolor.ActionMenuItem
import talnolor.ExecutableNavigationAction

/**
 * The MenuAction that switches from My Train back to the trip planner (the stack of the menu action tagged
 * "connection"); [navigation] gives the navigation to show it in when the action is selected. Nothing happens when
 * no menu offers the planner.
 */
class ShowTripPlannerMenuAction(private val navigation: () -> TalnolorViewNavigation) :
    ActionMenuItem(R.string.haf_nav_title_planner) {

    init {
        setIconResId(R.drawable.haf_menu_planner)
    }

    override fun execute() {
        val stack = NavigationActionProvider.getActionByTag(STACK_TAG) as? ExecutableNavigationAction ?: return
        navigation().showStack(stack, false)
    }

    companion object {
        /** The tag of the trip planner's stack action. */
        const val STACK_TAG = "connection"
    }
}
