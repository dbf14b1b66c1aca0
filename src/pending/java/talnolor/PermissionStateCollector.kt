/*
 * Observes the history repository's source and passes it through HistoryPlaceholder and then
 * HistoryListBuilder, which are built with the filter and the pair's two values, into the given
 * collector.
 */
package talnolor

import kotlinx.coroutines.flow.FlowCollector

class PermissionStateCollector(historyFilter: HistoryFilter) {
    val historyFilter: HistoryFilter

    init {
        this.historyFilter = historyFilter
    }

    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        data: Pair3<String, Boolean>
    ) {
        // Each pipe wraps the previous stage, so the placeholder stage runs before the list
        // builder; collectInto then feeds the end of that chain into collector.
        ConnectionRequestFlows.collectInto(
            collector,
            ConnectionRequestFlows.pipe(
                ConnectionRequestFlows.pipe(
                    historyFilter.historyRepository.source.observe(),
                    HistoryPlaceholder(null)
                ),
                HistoryListBuilder(historyFilter, data.getFirstValue(), data.getSecondValue(), null)
            )
        )
    }
}
