package de.talnolor.app.menu.actions

import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.app.menu.NavigationActionProvider
import talnolor.ActionMenuItem
import talnolor.ExecutableNavigationAction

/**
 * The MenuAction that shows the stack of the menu action tagged [stackTag]; [navigation] gives the navigation to show
 * it in when the action is selected. Nothing happens when no menu offers that stack.
 */
open class ShowStackMenuAction(
    titleResId: Int,
    iconResId: Int,
    private val stackTag: String,
    private val navigation: () -> TalnolorViewNavigation
) : ActionMenuItem(titleResId) {

    init {
        setIconResId(iconResId)
    }

    override fun execute() {
        val stack = NavigationActionProvider.getActionByTag(stackTag) as? ExecutableNavigationAction ?: return
        navigation().showStack(stack, false)
    }
}
