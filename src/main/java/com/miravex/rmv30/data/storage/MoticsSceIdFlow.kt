/*
 * Turns preferences snapshots into a flow of the stored Motics SCE id. Each collection goes
 * through a new MoticsSceIdCollector.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of the stored Motics SCE id.
 *
 * @param upstream the flow of datastore preferences snapshots.
 */
internal class MoticsSceIdFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String?> {
    /**
     * Each call collects upstream anew and suspends until it completes.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(
            collector = MoticsSceIdCollector(
                downstream = collector,
            ),
        )
    }
}
