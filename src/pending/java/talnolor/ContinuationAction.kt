package talnolor

internal class ContinuationAction(
    private val sink: ResultChannelFactory,
    private val emitFirst: Boolean,
) {
    suspend operator fun invoke(collector: FlowCollector2<Resource2<Unit>>) {
        // The initial status is sent before the sync starts. awaitClose keeps the flow open until
        // the collector is closed.
        val status = Resource2.create(Resource2.INITIAL)
        collector.send(status)
        PushSyncManager(sink.context, collector)
            .runSync(ResultChannelFactory.ChannelResultCallback(collector.channel, Unit), emitFirst)
        ProducerUtils.awaitClose(collector)
    }
}
