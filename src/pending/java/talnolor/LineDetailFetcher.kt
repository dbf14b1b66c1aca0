/*
 * Fetches details for one transit line, by line id or pid, through the HCI client and reports the
 * outcome as a Result. It builds a LineHandler from the HCI version, a language string,
 * authentication, configuration and client, then creates a LINE_DETAILS request and calls the
 * service. Only a response with exactly one service result of type LineDetailsResult yields a
 * LineWrapper. Thrown errors are split by ErrorClassifier into returned failures and rethrown
 * ones.
 */
package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.LineDetailsRequest
import de.talnolor.hci.model.LineDetailsResult
import de.talnolor.utils.AppUtils

class LineDetailFetcher(val context: Context) {

    suspend fun fetchLineDetails(lineId: String?, pid: String?, resolveHimMessages: Boolean): Result<LineWrapper?> {
        return try {
            val lineHandler = LineHandler(
                AppUtils.getHciVersion(),
                context.resources.getString(R.string.haf_config_language_key3),
                RequestFactory.createAuthentication(),
                RequestFactory.createConfiguration(),
                RequestFactory.createClient(context)
            )

            val client = HciClient(context)

            // This check runs after the handler and client are built. Its IllegalArgumentException
            // goes through the catch below like any other error, so it is returned or rethrown
            // according to ErrorClassifier.
            if (lineId.isNullOrEmpty() && pid.isNullOrEmpty()) {
                throw IllegalArgumentException("Either lineId or pid must be set")
            }

            val lineDetailsRequest = LineDetailsRequest().apply {
                this.resolveHimMessages = resolveHimMessages
                this.pid = pid
                this.lineId = lineId
            }

            val lineRequest = lineHandler.createLineDetailRequest(lineDetailsRequest, HCIServiceMethod.LINE_DETAILS)

            // A null response, or any count of service results other than one, leaves svcResult
            // null.
            val svcResult = client.call(lineRequest)
                ?.takeIf { it.svcResultList.size == 1 }
                ?.let { it.svcResultList[0].result }

            // Any result that is not a LineDetailsResult, null included, ends as success(null).
            // Callers cannot tell a missing line from an unexpected response shape.
            val lineResult = if (svcResult is LineDetailsResult) {
                (svcResult as LineDetailsResult).let {
                    LineWrapper(it.line, it.common)
                }
            } else {
                null
            }

            Result.success(lineResult)
        } catch (e: Throwable) {
            // Only recoverable errors are reported as a failed result, all others propagate
            if (ErrorClassifier.isRecoverable(e)) {
                e.printStackTrace()
                Result.failure(e)
            } else throw e
        }
    }
}
