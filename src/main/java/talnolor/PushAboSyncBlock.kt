package talnolor

import de.talnolor.data.PushAbo
import kotlinx.coroutines.flow.FlowCollector

/**
 * The block of a flow that registers [pushAbo] on the push server again and stores it
 * ([ResultChannelFactory.savePushAbo]), emitting loading and then success or the error text, each with the abo. With
 * [create] the abo is sent as a new subscription (its server id, which the delete made void, is cleared first).
 */
class PushAboSync(
    private val create: Boolean,
    private val source: ResultChannelFactory,
    private val pushAbo: PushAbo,
) : suspend (FlowCollector<Resource2<PushAbo?>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Resource2<PushAbo?>>) {
        if (create) pushAbo.id = ""
        source.savePushAbo(pushAbo).collect { collector.emit(Resource2(it.state, pushAbo, it.message)) }
    }
}
