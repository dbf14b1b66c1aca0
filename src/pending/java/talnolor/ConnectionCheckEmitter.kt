/*
 * Flow body that emits a loading state and runs a TextResultRequest on the background dispatcher.
 * It then emits success for an Empty result, or an error carrying the resolved message text.
 */
package talnolor

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Emits the loading state, runs the request in the background and emits its success or error state.
 */
class ConnectionCheckEmitter(
    val factory: ResultChannelFactory,
    val enabled: Boolean
) : suspend (FlowCollector<ConnectionLoadState>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ConnectionLoadState>) {

        val loading = ConnectionLoadState.loading(enabled)
        collector.emit(loading)

        val provider = TextResultProvider(factory.context)

        val result = withContext(
            AndroidXViewModelFactory.backgroundDispatcher(),
            TextResultRequest(provider, "", enabled, false)
        )

        when (result) {
            is TextResultProvider.Result.Empty -> {

                // The setting is applied only on an Empty result, and before success is emitted,
                // so collectors see success only after the change.
                factory.helper.setEnabled(enabled)

                val state = ConnectionLoadState.success(enabled)
                collector.emit(state)
            }

            is TextResultProvider.Result.Message -> {

                val sequence = result.text.get(factory.context)

                val state = ConnectionLoadState.error(sequence, enabled)
                collector.emit(state)
            }
        }
    }
}
