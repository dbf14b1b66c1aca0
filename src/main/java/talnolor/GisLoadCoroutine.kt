/*
 * Loads GIS data in a new coroutine of the receiver scope and passes the outcome to one callback.
 */
package talnolor

import android.content.Context

import de.talnolor.data.GisData
import talnolor.GisRouteLoader.Companion.loadGisData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns the Job from launch.
 */
fun CoroutineScope.loadGisDataInto(
    gisData: GisData,
    context: Context,
    onSuccess: (GisData) -> Unit,
    onError: (Throwable) -> Unit,
) =
    launch {
        loadGisData(gisData, context)
            .fold(onSuccess, onError)
    }
