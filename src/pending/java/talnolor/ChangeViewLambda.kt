/*
 * Function object that performs a given navigation operation with a ShowNetworkMapAction built for
 * the held fragment.
 */
package talnolor

import de.talnolor.app.TalnolorViewNavigation

internal class ChangeViewLambda(private val navigation: NetworkMapFragment2) : (NavOperation) -> Unit {
    override operator fun invoke(navOperation: NavOperation) {
        val action = ShowNetworkMapAction(navigation)
        val viewNav = TalnolorViewNavigation.ViewType.MAIN
        navOperation.perform(action)
    }
}
