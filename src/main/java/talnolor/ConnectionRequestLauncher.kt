/*
 * Starts connection requests on a worker thread and routes their outcome to a ConnectionCallback,
 * keeping the running request in currentRequest. startRequest cancels any running request, builds
 * a ConnectionRequestGuard with a private RequestCallback, and posts a delayed main-thread task
 * that sets the view model's searching flag after timeoutMillis. The error path and the non-manual
 * success path clear pending handler tasks and reset searching, so a fast request never shows the
 * loading state. The subclass must also implement ConnectionRequestActions, because every
 * view-model access casts this to it.
 */
package talnolor

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.data.Location
import de.talnolor.data.app.ServersideClientInfo
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.utils.ClientInfoUtils
import de.talnolor.utils.ErrorMessageFormatter
import talnolor.LocationRequestController as RequestGuard

abstract class ConnectionRequestLauncher(
    private val activity: FragmentActivity,
    viewNavigation: ViewNavigation
) {
    val viewNavigation: TalnolorViewNavigation = viewNavigation
    /**
     * Delay in milliseconds before searching is set to true; a request that ends within 300 ms
     * removes the delayed task first, so no loading state appears.
     */
    private val timeoutMillis = 300L
    val handler = Handler(Looper.getMainLooper())

    private val appContext: Context = activity.applicationContext

    /**
     * Request now running; set by startRequest and cleared when the request reports success or
     * error.
     */
    var currentRequest: ConnectionRequestGuard? = null

    interface ConnectionCallback {
        fun onSuccess(params: TalnolorConnectionRequestParams, manualSelect: Boolean)
        fun onFailure(params: TalnolorConnectionRequestParams, errorMsg: String?)
    }

    private inner class RequestCallback(
        val context: Context,
        val manualSelect: Boolean,
        val connectionCallback: ConnectionCallback
    ) : RequestGuard.LocationRequestListener {
        /**
         * With manualSelect the result goes straight to the callback; otherwise server info is
         * fetched first, and its Result picks onSuccess or onFailure, both with the same params.
         */
        override fun onRequestSuccess(params: TalnolorRequestParams) {
            if (manualSelect) {
                connectionCallback.onSuccess(params as TalnolorConnectionRequestParams, manualSelect)
            } else {
                // The block runs only once the activity is at least started, so the callback can
                // fire well after onRequestSuccess has returned.
                activity.lifecycleScope.launchWhenStarted {
                    val result = AppConfigurationImpl.fetchServerInfo(context)
                    handler.removeCallbacksAndMessages(null)
                    (this@ConnectionRequestLauncher as ConnectionRequestActions).viewModel.searching.postValue(false)
                    ClientInfoUtils.evaluateServersideClientInfo(activity, ServersideClientInfo.VersionState.DENIED)
                    result.fold(
                        {
                            connectionCallback.onSuccess(
                                params as TalnolorConnectionRequestParams,
                                manualSelect
                            )
                        },
                        { throwable ->
                            connectionCallback.onFailure(
                                params as TalnolorConnectionRequestParams,
                                throwable.message
                            )
                        }
                    )
                }
            }
            // Runs at once, before the launched block finishes, so a startRequest in the meantime
            // finds no request to cancel.
            currentRequest = null
        }

        override fun onRequestError(
            params: TalnolorRequestParams,
            errorReason: RequestErrorReason,
            errorLocation: Location?
        ) {
            handler.removeCallbacksAndMessages(null)
            (this@ConnectionRequestLauncher as ConnectionRequestActions).viewModel.searching.postValue(false)
            connectionCallback.onFailure(
                params as TalnolorConnectionRequestParams,
                ErrorMessageFormatter.formatErrorForOutput(context, errorReason, errorLocation)
            )
            currentRequest = null
        }
    }

    /**
     * Runs a connection request on a background thread, cancelling a running one first.
     * The loading state is shown once the request takes longer than the timeout.
     *
     * @param params the [TalnolorConnectionRequestParams] params to request with.
     */
    fun startRequest(
        backScreen: TalnolorViewFragment,
        params: TalnolorConnectionRequestParams,
        manualSelect: Boolean,
        callback: ConnectionCallback
    ) {
        // The running guard is only flagged as canceled, not interrupted; the pending delayed task
        // and the loading state are reset here.
        if (currentRequest != null) {
            currentRequest?.canceled = true
            currentRequest = null
            handler.removeCallbacksAndMessages(null)
            (this as ConnectionRequestActions).viewModel.searching.postValue(false)
        }

        // Throws NullPointerException if the back screen returns no permissions request.
        val permissionsRequest: PermissionLauncher = backScreen.getPermissionsRequest()!!
        val requestCallback: RequestGuard.LocationRequestListener =
            RequestCallback(appContext, manualSelect, callback)
        currentRequest = ConnectionRequestGuard(
            activity,
            backScreen,
            viewNavigation,
            permissionsRequest,
            params,
            requestCallback
        )
        handler.postDelayed({
            handler.removeCallbacksAndMessages(null)
            (this as ConnectionRequestActions).viewModel.searching.postValue(true)
        }, timeoutMillis)
        // Each call runs its guard as a Runnable on a new thread; the delayed task is posted
        // before the thread starts, so a quick result can still remove it.
        Thread(currentRequest).start()
    }
}
