/*
 * Builds an HciConfig from app resources and RequestFactory, then runs an HCI request on the IO
 * dispatcher and passes the result to that config's result handler. Recoverable failures are
 * logged; any other failure propagates to the caller.
 */
package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.hci.model.HCIRequest
import de.talnolor.utils.AppUtils
import kotlinx.coroutines.withContext

object ConfigLoader {
    suspend fun loadConfig(
        context: Context,
        id: String,
    ): Result<Unit?> {
        val resources = context.resources

        val config = HciConfig(
            version = AppUtils.getHciVersion(),
            language = resources.getString(R.string.haf_config_language_key3),
            authentication = RequestFactory.createAuthentication(),
            configuration = RequestFactory.createConfiguration(),
            client = RequestFactory.createClient(context)
        )

        val request: HCIRequest? = null
        // Switching to the IO dispatcher keeps request execution and result processing off the
        // calling thread.
        return withContext(DispatcherProvider.io()) {
            // The block returns null on success, so a successful Result holds null rather than
            // Unit.
            runCatching<Unit?> {
                if (request != null) {
                    val resultHandler = config.resultHandler
                    val result = HciRequestExecutor(context).execute(request)
                    resultHandler.processResult(result)
                }
                null
            }.also { result ->
                result.exceptionOrNull()?.let { e ->
                    if (ExceptionPolicy.isRecoverable(e)) {
                        // A recoverable exception is only printed, and the returned Result still
                        // carries it as a failure.
                        e.printStackTrace()
                    } else {
                        throw e
                    }
                }
            }
        }
    }
}
