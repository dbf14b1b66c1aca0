/*
 * Produces sync states for a push subscription update. It first sends the initial state; outside
 * debug runs with the helper enabled, it runs PushTokenLoader on the IO dispatcher and, if that
 * reports not ready, collects a ConnectionCheckEmitter flow before starting the update.
 */
package talnolor

import de.talnolor.data.PushAbo
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

suspend fun ProducerScope<SyncState>.pushAboSync(isDebug: Boolean, context: ResultChannelFactory, abo: PushAbo?) {
    send(SyncState.of(SyncState.INITIAL))

    if (!isDebug && context.contextHelper.isEnabled()) {
        val ready = withContext(DispatcherProvider.io(), PushTokenLoader(null))
        if (!ready) {
            flow(ConnectionCheckEmitter(context, null, false)).collect()
        }
    }

    PushAboUpdater(context.context, this).update(abo, ResultChannelFactory.ChannelResultCallback(channel, Unit))
    // Keeps the producer suspended so results sent through the update's callback can still reach
    // the channel until it is closed.
    awaitClose()
}
