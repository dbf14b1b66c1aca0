package talnolor

import de.talnolor.data.Journey
import kotlinx.coroutines.CoroutineScope

/** Reloads [journey] in [viewModel] (the journey list's pull to refresh). */
class JourneyReloadTask(private val viewModel: JourneyDetailsViewModel, private val journey: Journey) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refresh(journey)
    }
}
