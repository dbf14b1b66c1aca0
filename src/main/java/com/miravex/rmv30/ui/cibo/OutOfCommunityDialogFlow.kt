/*
 * Maps a Boolean flow to OutOfCommunityDialog values lazily, as each collect call collects the
 * source through a new OutOfCommunityDialogCollector wrapping that caller's collector.
 */
package com.miravex.rmv30.ui.cibo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class OutOfCommunityDialogFlow(private val source: Flow<Boolean>) : Flow<OutOfCommunityDialog> {
    public override suspend fun collect(collector: FlowCollector<OutOfCommunityDialog>) {
        source.collect(OutOfCommunityDialogCollector(collector))
    }
}
