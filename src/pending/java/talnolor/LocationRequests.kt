/*
 * Fetches locations as Result values: requestLocationBlocking blocks the calling thread on
 * fetchLocation and rethrows its failure, while loadLocation fails fast offline and otherwise
 * queries the server on the background dispatcher.
 */
package talnolor

import android.content.Context
import androidx.activity.ComponentActivity
import de.talnolor.app.AppState
import de.talnolor.data.Location
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.RequestException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

fun requestLocationBlocking(context: ComponentActivity, location: Location?): Location? {
    // A null location returns null without any request.
    return if (location != null) {
        runBlocking {
            fetchLocation(context, location)
        }.getOrThrow()
    } else {
        null
    }
}

suspend fun loadLocation(
    context: Context,
    location: Location?,
    value: Int?,
    flag: Boolean
): Result<Location?> {
    // Checked before switching threads, so offline mode fails at once with DEVICE_OFFLINE.
    if (AppState.getInstance().isOfflineMode()) {
        return Result.failure(RequestException(RequestError.ErrorCode.DEVICE_OFFLINE, null))
    }

    return withContext(Dispatchers2.background()) {
        (loadLocationFromServer(context, location, value, flag))
    }
}

suspend fun loadLocationSimple(location: Location?, context: Context): Result<Location?> {
    return loadLocation(context, location, null, false)
}
