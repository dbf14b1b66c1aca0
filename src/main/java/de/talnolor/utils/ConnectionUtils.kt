package de.talnolor.utils

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import de.talnolor.data.Connection
import de.talnolor.data.GisData
import talnolor.GisRouteLoader.Companion.loadGisData
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Loads the GIS data of all sections concurrently and stores each successful result in its section.
 */
fun Connection.enrichAsync(context: Context, lifecycleOwner: LifecycleOwner): Deferred<List<Result<GisData>>> {
    // Runs in the lifecycle scope, so loading is cancelled when the owner is destroyed. Sections
    // load in parallel and results keep section order.
    return lifecycleOwner.lifecycleScope.async {
        sectionList.map { section ->
            async {
                // A failed load leaves section.gisData unchanged.
                loadGisData(section.gisData, context)
                    .onSuccess { result -> section.gisData = result }
            }
        }.awaitAll()
    }
}
