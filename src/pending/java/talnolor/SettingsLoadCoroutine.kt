package talnolor

import de.talnolor.utils.UiUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select

/**
 * Updates the data of [screen] and loads the settings for [settingsKey] in parallel.
 * As soon as one of them has finished, the remaining children of this scope are cancelled.
 *
 * @param forceRefresh passed on to the update of the screen's data
 * @param settingsKey the key of the settings to load
 */
suspend fun CoroutineScope.loadSettings(
    screen: ConnectionOverviewScreen,
    forceRefresh: Boolean,
    settingsKey: String
) {
    // select returns when the first launched child completes. The Boolean says which one finished
    // (true for the update, false for the settings) but is discarded.
    select<Boolean> {
        launch {
            val result = screen.viewModel.update(
                forceRefresh
            )
            // Only a Message result is shown to the user, as a toast.
            if (result is TextResultProvider.Result.Message) {
                UiUtils.showToast(
                    screen.requireContext(),
                    result.text.get(screen.requireContext())
                )
            }
        }.onJoin { true }

        launch {
            screen.loadSettings(settingsKey)
        }.onJoin { false }
    }

    // Cancels whichever child is still running, along with any other children of this scope.
    coroutineContext.cancelChildren()
}
