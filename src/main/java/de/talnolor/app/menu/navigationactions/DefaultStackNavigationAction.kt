/*
 * Subclasses supply only the screen through createScreen. populate builds that screen, wraps it in
 * a ScreenAction, and dispatches it to the given NavigationStackManager as one entry aimed at the
 * "bottom" target.
 */
package de.talnolor.app.menu.navigationactions

import haf.ScreenAction
import talnolor.TalnolorViewFragment as ScreenConfig
import talnolor.NavigationStackManager as ScreenNavigation

abstract class DefaultStackNavigationAction(tag: String, id: Int, order: Int) :
        StackNavigationAction(tag, id, order) {

    abstract override fun createScreen(activity: androidx.fragment.app.FragmentActivity): ScreenConfig

    override fun populate(
            activity: androidx.fragment.app.FragmentActivity,
            screenNavigation: ScreenNavigation
    ) {
        // createScreen runs on every populate call, so each call dispatches a newly built screen
        // config.
        val screenConfig = createScreen(activity)
        val action = ScreenAction(screenConfig)
        screenNavigation.dispatch(
                ScreenNavigation.Entry(
                        navigationTarget = "bottom",
                        screenNavigation = screenNavigation,
                        action = action
                )
        )
    }
}
