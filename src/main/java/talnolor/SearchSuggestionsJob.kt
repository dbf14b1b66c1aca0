package talnolor

import kotlinx.coroutines.CoroutineScope

/**
 * The one-field search: the location search opens with [text] as its input and shows its suggestions; the picked
 * target is searched from the current position in the planner.
 */
class SearchSuggestionsJob(private val holder: ActivityHolder, private val text: CharSequence) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val screen = holder.scopeOwner
        showTakeMeTarget(screen.requireContext(), screen, holder.navigation, false, text.toString(), null)
    }
}
