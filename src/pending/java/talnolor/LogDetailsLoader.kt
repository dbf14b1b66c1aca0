/*
 * Looks up a logged request by id on a background dispatcher and pushes its details into the
 * activity's view model. The entry is set even when no request matches, and is then null.
 * Otherwise the detail fields are sent with postValue, because this code runs off the main thread.
 */
package talnolor

import de.talnolor.app.debug.LogDetailsActivity
import de.talnolor.utils.logger.RequestLogger
import kotlinx.coroutines.withContext

class LogDetailsLoader(private val activity: LogDetailsActivity, private val requestId: String) {
    suspend fun load() {
        withContext(Dispatchers2.background()) {
            val viewModel = activity.viewModel.value
            val request = RequestLogger.getInstance().getRequest(requestId)
            // The id is read but not used
            request?.id
            viewModel.entry = request
            request?.let {
                viewModel.showRequest(request)
                viewModel.showResponse(request)
                viewModel.timingLiveData.postValue(request.time)
                viewModel.httpMethodLiveData.postValue(request.httpMethod)
                viewModel.urlLiveData.postValue(request.url)
                // Headers are posted only when they are present, so a missing header map leaves
                // the earlier value in the live data.
                request.requestHeaders?.let { headers ->
                    viewModel.requestHeadersLiveData
                        .postValue(RequestLogViewModel.formatHeaders(headers))
                }
                request.responseHeaders?.let { headers ->
                    viewModel.responseHeadersLiveData
                        .postValue(RequestLogViewModel.formatHeaders(headers))
                }
            }
        }
    }
}
