/*
 * Runs a push sync as a channel producer, sending a loading status before the sync reports its
 * results.
 */
package talnolor

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class ContinuationAction(
    private val sink: ResultChannelFactory,
    private val emitFirst: Boolean,
) {
    suspend operator fun invoke(collector: ProducerScope<Resource2<Unit>>) {
        val status = Resource2.loading<Unit>(null)
        collector.send(status)
        PushSyncManager(sink.context, collector)
            .runSync(ResultChannelFactory.ChannelResultCallback(collector.channel, Unit), emitFirst)
        // Keeps the producer suspended until its channel is closed.
        collector.awaitClose()
    }
}
