package talnolor

import android.content.Context
import android.util.Log

import de.talnolor.data.json.json
import de.talnolor.hci.model.HciRequest
import de.talnolor.hci.model.HciResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.encodeToStream

/**
 * Block that writes [name], [request] and [response] as JSON into a private file.
 * The file name comes from [fileNamer], or from the top of [HciRecorder.fileNamers] if it is null.
 * Errors are only logged.
 *
 * @param context The [Context] for the [Context.openFileOutput] call.
 * @param request The request that is to be recorded.
 * @param response The response to [request].
 */
@OptIn(ExperimentalSerializationApi::class)
fun recordHciRequestJob(
    context: Context,
    request: HciRequest,
    response: HciResponse,
    fileNamer: HciRecorder.FileNamer?,
    name: String
): suspend CoroutineScope.() -> Any = {
    try {
        // Any exception from choosing the name or writing the file is caught and logged below.
        val fileName = (fileNamer ?: HciRecorder.fileNamers.peek()).fileName(request)
        // MODE_PRIVATE overwrites an existing file of the same name instead of appending.
        context
            .openFileOutput(fileName, Context.MODE_PRIVATE)
            .use {
                // use closes the stream even when encoding throws.
                json.encodeToStream(
                    HciRecorder.Record.serializer(),
                    HciRecorder.Record(name, request, response),
                    it
                )
            }
    } catch (e: Exception) {
        // The exception itself is not logged, and the block still completes normally.
        Log.d("HciRecorder", "HciRecorder: Error while recording request.")
    }
}
