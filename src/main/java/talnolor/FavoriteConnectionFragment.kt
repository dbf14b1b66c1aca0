/*
 * Shows one favorite connection as a page: the header is filled at once from the request params,
 * and the connection itself comes either from a result the request manager already stores under
 * those params (first load) or from a new one-connection request. ConnectionRequestCallback turns
 * each outcome into either the connection view or an error text, and every view change goes
 * through postContentState to the UI thread. Clicking the page notifies the listener, then runs a
 * configuration request behind a cancelable wait dialog and opens the connection screen on
 * success. The companion measures a page's height using a dummy connection.
 */
package talnolor

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import de.talnolor.android.R
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.app.MainConfig
import de.talnolor.data.Connection
import de.talnolor.data.ConnectionHolder
import de.talnolor.data.dummy.DummyProvider
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.connection.MultiSourceConnectionRepository.RequestResult
import de.talnolor.data.request.connection.RequestCallback
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.ui.view.ConnectionOverviewHeaderView
import de.talnolor.ui.view.ConnectionView
import de.talnolor.utils.AppUtils
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.JavaResultCallback
import de.talnolor.utils.MemoryLeakFragmentCounter
import de.talnolor.utils.UiUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A fragment used as a page for showing an enhanced representation of a favorite connection. The fragment shows
 * the connection header while the actual connection is loaded asynchronously in the background.
 *
 * Clicking the page waits for the pending request and then opens the connection screen for the favorite.
 *
 * In case of any problems the fragment will be capable of showing error messages as well.
 */
class FavoriteConnectionFragment : Fragment {
    /**
     * Identifies the favorite; fills the header, is the key into requestManager.requests and is
     * passed to the connection screen.
     */
    private val params: TalnolorConnectionRequestParams
    /**
     * Inflated page root, kept so onCreateView inflates only once and returns the same view on
     * later calls.
     */
    private var container: ViewGroup? = null
    private var connectionView: ConnectionView? = null
    private var loadingView: View? = null
    private var noContentLayout: FrameLayout? = null
    private var errorText: TextView? = null
    private val requestManager: RequestManager
    /**
     * True until loadConnection has run once; chooses between reusing a stored result and starting
     * a new request.
     */
    private var firstLoad: Boolean
    /**
     * Job of the configuration request started by a click; cleared on success, on failure and when
     * the wait dialog is canceled.
     */
    private var pendingRequest: Job? = null
    private val listener: HomeModuleEntry.Listener?
    private val navigation: TalnolorViewNavigation?

    constructor(
        navigation: TalnolorViewNavigation?,
        connectionRequestParams: TalnolorConnectionRequestParams,
        listener: HomeModuleEntry.Listener?,
        requestManager: RequestManager,
        firstLoad: Boolean
    ) : super() {
        this.navigation = navigation
        params = connectionRequestParams
        this.listener = listener
        this.requestManager = requestManager
        this.firstLoad = firstLoad
        // Every instance is registered with MemoryLeakFragmentCounter when it is constructed.
        MemoryLeakFragmentCounter.getInstance().add(this)
    }

    /**
     * Runs when the wait dialog is canceled: cancels the configuration job if one is running and
     * drops the reference.
     */
    private fun cancelPendingRequest(dialog: DialogInterface) {
        var fJob = pendingRequest
        if (fJob != null) {
            fJob.cancel(null)
            pendingRequest = null
        }
    }

    /**
     * Touches views, so it must run on the UI thread. Callers reach it through postContentState.
     * The loading view is hidden in both cases, and views that are still null (before
     * onCreateView) are skipped by the safe calls.
     */
    private fun updateContentState(hasConnection: Boolean, errorMessage: CharSequence?) {
        loadingView?.setVisibility(View.GONE)
        if (hasConnection) {
            noContentLayout?.setVisibility(View.GONE)
            errorText?.setVisibility(View.GONE)
            connectionView?.apply {
                visibility = View.VISIBLE
                setWalkInfoVisible(false)
                setTravelInfosFixLinesCount(2)
            }
        } else {
            noContentLayout?.setVisibility(View.VISIBLE)
            errorText?.apply {
                visibility = View.VISIBLE
                text = errorMessage
            }
            connectionView?.setVisibility(View.GONE)
        }
    }

    /**
     * Each call ends with firstLoad set to false, so only the first call reads the request
     * manager's stored result and every later call starts a new request.
     */
    fun loadConnection() {
        val requestManager = requestManager
        val connectionRequestParams = params
        val fContentState = ConnectionRequestCallback()
        val context = context

        // later loads start a new request, the first one reuses the state the request manager already holds
        if (!firstLoad && context != null) {
            // A copy narrowed to zero connections before, one after, and no earlier or later ones,
            // so a single connection is fetched. The original params still key the request
            // manager.
            val requestParams = TalnolorConnectionRequestParams(connectionRequestParams)
            requestParams.setConnectionCountBefore(0)
            requestParams.setConnectionCountAfter(1)
            requestParams.setIncludeEarlier(false)
            requestParams.setIncludeLater(false)
            // The OFFLINE search method selects the offline handler; any other method selects the
            // online one.
            val service = ConnectionRequestService(
                if (MainConfig.instance.searchMethod == MainConfig.SearchMethod.OFFLINE) OfflineConnectionRequestHandler(context)
                else OnlineConnectionRequestHandler(context),
                requestParams
            )
            // The listener is given the manager, the original params and this page's callback.
            val requestListener = RequestManagerListener(requestManager, connectionRequestParams, fContentState)
            synchronized(service) {
                service.listeners.add(requestListener)
            }
            service.execute()
        } else {
            // Nothing is shown unless a stored entry exists with both a state and data. Otherwise
            // the loading view stays visible.
            val result = requestManager.requests[connectionRequestParams]
            if (result != null) {
                val state = result.state
                if (state != null) {
                    val data = requestManager.requests[connectionRequestParams]?.data
                    if (data != null) {
                        // Ordinal 0 reports an error from the first data element, or an error with
                        // an empty message if that element is not a RequestError. Ordinal 1
                        // reports a cancel. Ordinal 2 delivers the second element as a
                        // ConnectionHolder; a non-holder becomes null and is then ignored.
                        when (state.ordinal) {
                            0 -> fContentState.onError(data.firstOrNull() as? RequestError ?: RequestError(""))
                            1 -> fContentState.onCancel()
                            2 -> fContentState.deliverConnection(data.getOrNull(1) as? ConnectionHolder)
                            3 -> data.getOrNull(0) as Connection
                        }
                    }
                }
            }
        }
        firstLoad = false
    }

    /**
     * Lets callbacks on background threads update the page by queuing updateContentState through
     * AppUtils.runOnUiThread.
     */
    fun postContentState(hasConnection: Boolean, errorMessage: CharSequence?) {
        AppUtils.runOnUiThread(Runnable {
            updateContentState(
                hasConnection,
                errorMessage
            )
        })
    }

    /**
     * Shows a cancelable wait dialog, then launches loadConfigurationRequest in lifecycleScope, so
     * the job is also canceled when the fragment's lifecycle ends. Each outcome dismisses the
     * dialog and clears pendingRequest.
     */
    fun startUniversalLinkRequest() {
        val dialog =
            AlertDialog.Builder(requireContext()).setMessage(R.string.haf_universallink_wait).setCancelable(true)
                .setOnCancelListener { dialogInterface -> this@FavoriteConnectionFragment.cancelPendingRequest(dialogInterface) }
                .show()
        // Context is captured before launching, so the coroutine does not call requireContext
        // itself.
        val context = requireContext()
        val callback = object : JavaResultCallback<ConfigurationResult> {
            override fun onSuccess(v: ConfigurationResult) {
                dialog.dismiss()
                pendingRequest = null
                val connectionFragment =
                    ConnectionScreenFactory.createConnectionFragment(params, false)
                // Throws NullPointerException if the fragment was built with a null navigation.
                navigation!!.changeView(connectionFragment, 7)
            }

            override fun onFailure(th: Throwable) {
                dialog.dismiss()
                pendingRequest = null
                // The throwable's message is shown as a long toast.
                UiUtils.showToast(requireContext(), th.message, Toast.LENGTH_LONG)
            }
        }
        pendingRequest = lifecycleScope.launch {
            loadConfigurationRequest(context, callback)
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        // Initial state: the no-content frame and the loading view are visible until
        // loadConnection's result arrives.
        if (container == null) {
            container = layoutInflater.inflate(
                R.layout.haf_fragment_favorite_connection_page,
                viewGroup,
                false
            ) as ViewGroup?
            container!!.setOnClickListener(ReloadClickListener())

            val header =
                container!!.findViewById<ConnectionOverviewHeaderView>(R.id.favorite_connection_header)
            if (header != null) {
                // The header is shown in its non-compact form with the favorite's params.
                header.compact = false
                header.setData(params)
            }
            connectionView = container!!.findViewById(R.id.favorite_connection_content)
            noContentLayout = container!!.findViewById(R.id.favorite_connection_layout_no_content)
            noContentLayout?.setVisibility(View.VISIBLE)
            loadingView = container!!.findViewById(R.id.favorite_connection_content_loading)
            loadingView?.setVisibility(View.VISIBLE)
            errorText = container!!.findViewById(R.id.favorite_connection_content_text_error)
            loadConnection()
        }
        return container
    }

    /**
     * A [RequestCallback] implementation used to populate the connection view of this page or to show an error
     * message instead.
     */
    inner class ConnectionRequestCallback : RequestCallback() {
        override fun onConnectionReceived(result: RequestResult, data: ConnectionHolder) {
            deliverConnection(data)
        }

        /**
         * Null data, or a fragment that is no longer added, is ignored. A holder with zero
         * connections becomes a "no connection" error. Otherwise the first connection is shown on
         * the UI thread.
         */
        fun deliverConnection(data: ConnectionHolder?) {
            if (data != null && this@FavoriteConnectionFragment!!.isAdded) {
                if (data.getConnectionCount() < 1) {
                    onError(RequestError(this@FavoriteConnectionFragment!!.requireContext().getString(R.string.haf_no_connection)))
                } else {
                    AppUtils.runOnUiThread(Runnable { this.showConnection(data) })
                }
            }
        }

        fun showConnection(data: ConnectionHolder) {
            // Shows connection 0. The fourth argument is true when the request is a SOT request or
            // has a journey set.
            connectionView!!.setConnection(
                data.requestParams, data.getConnection(0),
                -1, data.requestParams.isSotRequest || data.requestParams.journey != null,
                false, null, "HomeFavoriteJourneysJourneyInfo", null
            )
            // An empty message is passed because the error text is hidden when a connection is
            // present.
            postContentState(true, "")
        }

        /**
         * A null error is replaced by one with an empty message before formatting. Nothing happens
         * once the fragment is detached.
         */
        override fun onError(error: RequestError?) {
            if (this@FavoriteConnectionFragment!!.isAdded) {
                this@FavoriteConnectionFragment!!.postContentState(
                    false, ErrorMessageFormatter.formatErrorForOutput(
                        this@FavoriteConnectionFragment!!.requireContext(), error ?: RequestError("")
                    )
                )
            }
        }

        /**
         * A cancel is shown like an error, using the search-cancelled string as the text.
         */
        override fun onCancel() {
            if (this@FavoriteConnectionFragment!!.isAdded) {
                this@FavoriteConnectionFragment!!.postContentState(false, this@FavoriteConnectionFragment!!.getString(R.string.haf_search_cancelled))
            }
        }
    }

    inner class ReloadClickListener : View.OnClickListener {
        /**
         * Each click first notifies the listener, when one is set, and then always starts the
         * configuration request.
         */
        override fun onClick(view: View?) {
            if (listener != null) {
                listener!!.onReloadRequested()
            }
            startUniversalLinkRequest()
        }
    }

    companion object {
        @JvmStatic
        fun measureItemHeight(widthMeasureSpec: Int, context: Context): Int {
            val result: Int
            val connection: ConnectionView?
            val inflate = LayoutInflater.from(context)
                .inflate(
                    R.layout.haf_fragment_favorite_connection_page,
                    null as ViewGroup?
                ) as LinearLayout
            val header =
                inflate.findViewById<ConnectionOverviewHeaderView>(R.id.favorite_connection_header)
            result = if (header != null) {
                header.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                header.getMeasuredHeight()
            } else {
                0
            }
            var result2 =
                (context.getResources()
                    .getDimension(R.dimen.haf_divider_height_normal)+ result).toInt()
            connection =
                inflate.findViewById(R.id.favorite_connection_content)
            if (connection != null) {
                connection.setVisibility(View.VISIBLE)
                connection.setConnection(null, DummyProvider.getConnection())
                // Uses the same two settings as updateContentState, so the measured height matches
                // a shown page.
                connection.setTravelInfosFixLinesCount(2)
                connection.setWalkInfoVisible(false)
                connection.setLayoutDirection(connection.getLayoutDirection())
                connection.measure(
                    View.MeasureSpec.makeMeasureSpec(widthMeasureSpec, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                result2 += connection.getMeasuredHeight()
            }
            return result2
        }
    }
}
