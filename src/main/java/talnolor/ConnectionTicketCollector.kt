/*
 * Fills in missing GIS data for a connection's sections by loading them concurrently in the
 * caller's scope and suspending until all loads finish.
 */
package talnolor

import android.content.Context
import de.talnolor.data.ConSection
import de.talnolor.data.Connection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Loads the missing GIS data of the sections of a connection in parallel.
 */
class ConnectionTicketCollector(
    val context: Context,
    val connection: Connection
) {

    suspend fun collect(coroutineScope: CoroutineScope) {
        // Skipped: sections that already have segments, and sections with neither a GIS context
        // nor a polyline request.
        connection.sectionList
            .filter { it.gisData.segments.isEmpty() && (it.gisData.hasGisContext() || it.gisData.isGetPolyline) }
            .map { section: ConSection ->
                coroutineScope.async {
                    GisRouteLoader.loadGisData(section.gisData, context).apply {
                        // A failed result is dropped, leaving the section's gisData as it was.
                        if (isSuccess) {
                            section.gisData = getOrThrow()
                        }
                    }
                }
            }.awaitAll()
    }

}
