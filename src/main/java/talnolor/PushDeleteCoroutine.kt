package talnolor

import de.talnolor.data.push.PushRepository
import de.talnolor.ui.notification.viewmodel.PushMessageListViewModel

internal suspend fun pushDeleteCoroutine(
    viewModel: PushMessageListViewModel
) {
    with(viewModel) {
        // A null abo passes a null id to resetEventTimestamps.
        PushRepository.instance.dao
            .resetEventTimestamps(abo.value?.id)
        ErrorLogger.logError()
    }
}
