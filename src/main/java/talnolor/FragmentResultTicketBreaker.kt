package talnolor

import de.talnolor.app.dataflow.FragmentResultManager
import de.talnolor.app.dataflow.ScopedViewModelHost

/**
 * Run after the view navigation changed its containers: the result listeners ([FragmentResultManager]) and the
 * scoped view model stores ([ScopedViewModelHost]) of screens that are in none of its stacks any more are dropped.
 */
class FragmentResultTicketBreaker(private val navigation: NavigationStackManager) {
    fun breakTickets() {
        // The handlers read the living screens as TalnolorViewFragments (LivingScopeUtils).
        @Suppress("UNCHECKED_CAST")
        val living = ArrayList<Any>(navigation.livingScreens) as MutableList<ListCallback>
        navigation.resultHandlers.forEach { it.onListLoaded(living) }
    }
}
