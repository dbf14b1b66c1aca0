/*
 * Toggles push registration to match the view model's desired push state. It tells a listener
 * about the start, an error or success, and refreshes view model state afterwards.
 */
package talnolor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthRequestJob(
    private val viewModel: AuthViewModel,
    private val pushListener: PushListener
) {

    suspend fun execute() {
        // If the desired state already matches the active channel, nothing happens and the
        // listener is not notified.
        if (viewModel.pushEnabledState.value == viewModel.pushChannelManager.hasActivePushChannel()) {
            return
        }

        pushListener.onStart()

        val provider = viewModel.textResultProvider.value
        // The request asks for the opposite of the current channel state.
        val enable = !viewModel.pushChannelManager.hasActivePushChannel()

        val result = withContext(Dispatchers.IO) {
            provider.request(
                "",
                enable,
                false
            )
        }

        if (result is TextResultProvider.Result.Message) {
            pushListener.onError(result.text.get(viewModel.getApplication()))
        } else {
            pushListener.onSuccess()
            viewModel.pushChannelManager.setPushEnabled(!viewModel.pushChannelManager.hasActivePushChannel())
        }

        viewModel.updateState()
    }

}
