/*
 * Wraps a stack navigation action so that invoking it builds that action's screen and returns it
 * as a ShowViewState.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.app.TalnolorViewNavigation

class ScreenCreatorLambda(
    private val action: StackNavigationAction,
    private val fragment: FragmentActivity
) : () -> Any {
    override fun invoke(): Any {
        return TalnolorViewNavigation.ViewState.ShowViewState(action.createScreen(fragment))
    }
}
