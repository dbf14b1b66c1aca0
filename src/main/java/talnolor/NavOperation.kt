package talnolor

import de.talnolor.app.TalnolorViewNavigation

/**
 * One step of a screen stack: what it changes in the activity's containers ([containers], one [ViewState] per
 * container). [name] lets [NavigationStackManager.popBackStack] go back to it.
 */
class NavOperation(val name: String?, private val containerKeys: Collection<TalnolorViewNavigation.Container>) {
    val containers = LinkedHashMap<TalnolorViewNavigation.Container, TalnolorViewNavigation.ViewState>()

    /**
     * Shows the screen [screen] makes in [container]. A container the navigation has no configuration for is left
     * out, so an operation only ever names containers that exist.
     */
    fun add(
        container: TalnolorViewNavigation.Container = TalnolorViewNavigation.Container.MAIN,
        screen: () -> TalnolorViewFragment
    ) {
        if (container in containerKeys) {
            containers[container] = TalnolorViewNavigation.ViewState.ShowViewState(screen())
        }
    }
}
