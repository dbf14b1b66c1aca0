/*
 * Emits a single ConnectionGroupConfigUpdate and then suspends until cancelled, so the flow never
 * completes on its own. Group configurations come from ConfigStore when they are present;
 * otherwise they are loaded on the IO dispatcher.
 */
package talnolor

import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

suspend fun FlowCollector<ConnectionGroupConfigUpdate>.emitConnectionGroupConfig(
    source: ConnectionGroupSource,
    params: TalnolorConnectionRequestParams
) {
    val groupConfigs =
        ConfigStore.connectionGroupConfigs ?: withContext(Dispatchers.IO) {
            TalnolorUiUtils.loadConnectionGroupConfigurations(
                source.context
            )
        }
    // coroutineContext is the collector's current context and is passed along with the update.
    emit(
        ConnectionGroupConfigUpdate(
            source.context,
            groupConfigs,
            params,
            coroutineContext
        )
    )
    // Keep the collector active until it is cancelled
    awaitCancellation()
}
