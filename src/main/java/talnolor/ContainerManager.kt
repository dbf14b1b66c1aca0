package talnolor

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import de.talnolor.app.TalnolorViewNavigation

/**
 * Puts the screens of the view navigation into the activity's containers, one fragment per container.
 */
class ContainerManager(
    private val fragmentManager: FragmentManager,
    private val containerConfig: Map<TalnolorViewNavigation.Container, ContainerConfig>
) {
    /** With true the next [update] fades its screens in and out. */
    var animateNextUpdate = false

    /**
     * Gives each container in [changes] its screen (or none, for [TalnolorViewNavigation.ViewState.HiddenState]);
     * a container that already shows its screen keeps it. [ticketBreaker] then drops what the screens no longer
     * shown left behind.
     */
    fun update(
        changes: Map<TalnolorViewNavigation.Container, TalnolorViewNavigation.ViewState>,
        ticketBreaker: FragmentResultTicketBreaker
    ) {
        val transaction = fragmentManager.beginTransaction()
        var changed = false
        for ((container, state) in changes) {
            val config = containerConfig[container] ?: continue
            val shown = fragmentManager.findFragmentById(config.containerId)
            when (state) {
                is TalnolorViewNavigation.ViewState.ShowViewState -> {
                    if (shown !== state.talnolorView) {
                        transaction.replace(config.containerId, state.talnolorView)
                        changed = true
                    }
                    config.show()
                }
                TalnolorViewNavigation.ViewState.HiddenState -> {
                    if (shown != null) {
                        transaction.remove(shown)
                        changed = true
                    }
                    config.hide()
                }
            }
        }
        if (changed) {
            if (animateNextUpdate) {
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            }
            // The navigation keeps its own stacks, so the screens change outside the fragment back stack.
            transaction.commitNowAllowingStateLoss()
        }
        animateNextUpdate = false
        ticketBreaker.breakTickets()
    }
}
