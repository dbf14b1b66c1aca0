/*
 * Shows a circle of candidate locations and turns a drag between two of them, or a click on one,
 * into a connection search through the view model. requestConnections shows the waiting overlay
 * and runs a ConnectionRequestGuard on the IO dispatcher; its outcome comes back through
 * requestCallbacks. On success, server info is fetched, the current request settings become the
 * only entry on the request stack, and the overview screen opens. Errors either reopen start or
 * target selection, whose result restarts the search with one end replaced, or show a toast and
 * reset the drag layout. dragAndDropLayout must be assigned in onViewCreated before
 * setupSelectionCircle or any error handling reads it.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import de.talnolor.android.R
import de.talnolor.app.dataflow.FragmentResultManager
import de.talnolor.app.menu.actions.ShowEmergencyMenuAction
import de.talnolor.data.Location
import de.talnolor.data.app.ServersideClientInfo
import de.talnolor.data.history.SmartLocationCandidate
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.tooltip.TooltipEntry
import de.talnolor.ui.draganddrop.DragAndDropLayout
import de.talnolor.ui.view.CircularLayout
import de.talnolor.utils.ClientInfoUtils
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.LocationUtils
import de.talnolor.utils.UiUtils
import de.talnolor.utils.getLocation
import de.talnolor.utils.hafRequireViewById
import de.talnolor.utils.setVisible
import de.talnolor.utils.viewmodel.BundledAndroidViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Dial request screen. Shows a circle of locations that can be dragged onto each other to search connections. */
class DialRequestFragment : TalnolorViewFragment() {

    /** Forwards permission changes to its current position resolver. */
    var permissionState: LocationRequestController? = null

    /** Awaited before the waiting overlay is hidden. */
    var loadingOverlayState: OneTitleErrorFragment? = null

    /**
     * Scoped under the "kids" store key; the factory receives the fragment arguments, or an empty
     * Bundle when there are none.
     */
    private val viewModel: KidsViewModel by createViewModelLazy(
        KidsViewModel::class,
        ScopedViewModelStoreProducer(this, "kids"),
        factoryProducer = {
            BundledAndroidViewModelFactory(requireActivity().application, arguments ?: Bundle())
        },
    )

    /**
     * Set to true by requestConnection when any search begins; nothing in this class resets it.
     */
    var searchStarted = false

    val requestCallbacks: LocationRequestController.LocationRequestListener =
        object : LocationRequestController.LocationRequestListener {
            override fun onRequestSuccess(params: TalnolorRequestParams) {
                // Runs on the fragment's scope and waits until it is resumed, so a result that
                // arrives while the fragment is in the background is handled later.
                lifecycleScope.launchWhenResumed {
                    // fetchServerInfo yields a Result, so a failure surfaces through
                    // exceptionOrNull rather than as a thrown exception.
                    val result = AppConfigurationImpl.fetchServerInfo(requireContext())
                    val error = result.exceptionOrNull()
                    if (error == null) {
                        checkClientVersionAndRequest()
                    } else {
                        // handleRequestError returns without acting unless the error is a
                        // RequestError2, so other failures here only lead to the overlay being
                        // hidden.
                        handleRequestError(error)
                    }
                    // Hides the overlay after either branch, so a successful navigation and an
                    // error both end the waiting state.
                    hideLoadingOverlay()
                }
            }

            override fun onRequestError(params: TalnolorRequestParams, reason: RequestErrorReason, location: Location?) {
                lifecycleScope.launchWhenResumed {
                    // Relies on the failed params being connection request params, because
                    // RequestError2 needs their start and target to reopen location selection.
                    handleRequestError(RequestError2(reason, params as TalnolorConnectionRequestParams, location))
                    hideLoadingOverlay()
                }
            }
        }

    override fun onPermissionsResult(permission_state: Map<String, Boolean>) {
        permissionState?.currentPositionResolver?.onPermissionStateChange(permission_state.toMutableMap())
    }

    private suspend fun checkClientVersionAndRequest() {
        ClientInfoUtils.evaluateServersideClientInfo(requireActivity(), ServersideClientInfo.VersionState.DENIED)
        val startEndLocations = viewModel.requestSettings.value
        // Clearing first leaves the stack holding exactly one entry, the settings just pushed.
        viewModel.requestStack.clear()
        viewModel.requestStack.push(startEndLocations)
        createAppScope().navigate(ConnectionOverviewFragment2(), null, 7)
    }

    /**
     * Makes the search's input ready off the main thread ([ConnectionRequestGuard]: complete, the current position
     * resolved, no place twice); [requestCallbacks] hears how it ends. The waiting overlay shows meanwhile.
     */
    suspend fun requestConnections(params: TalnolorConnectionRequestParams) {
        view?.findViewById<View>(R.id.kids_overlay_waiting)?.setVisible(true)
        // getPermissionsRequest() must not be null here; the !! throws otherwise.
        val request = ConnectionRequestGuard(requireActivity(), viewLifecycleOwner, createAppScope(), getPermissionsRequest()!!, params, requestCallbacks)
        // Kept so onPermissionsResult can pass later permission changes to this request's current
        // position resolver.
        permissionState = request
        // The guard's work runs off the main thread; its listener calls switch back through
        // lifecycleScope.
        withContext(Dispatchers.IO) { request.run() }
    }

    private fun openFavoritesEditor() {
        createAppScope().navigate(EditFavoritesScreen(), null, 7)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setTitle(requireContext().getString(R.string.haf_title_dial_request))
        markDefaultMenuActions()
        // Adds the edit favorites action at index 0 of the menu.
        addSimpleMenuAction(R.string.haf_action_dial_edit_favorites, R.drawable.haf_ic_edit_push, DEFAULT_INDEX) {
            openFavoritesEditor()
        }
    }

    /** Initializes the drag and drop layout, the selection circle and the view model observers. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dndLayout = view.hafRequireViewById<DragAndDropLayout>(R.id.kidsapp_drag_and_drop_container).apply {
            // Assigned before setupSelectionCircle runs further down, which reads this property.
            dragAndDropLayout = this@apply
        }
        val selectionCircle: CircularLayout = view.hafRequireViewById(R.id.kidsapp_selection_circle)
        val owner = viewLifecycleOwner
        // The listener is registered only for a live view lifecycle, so a destroyed view never
        // gets a listener that would not be removed.
        if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            val listener = LayoutChangeListener(dndLayout, selectionCircle)
            // the layout listener lives as long as the view lifecycle
            owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    selectionCircle.removeOnLayoutChangeListener(listener)
                }
            })
            selectionCircle.addOnLayoutChangeListener(listener)
        }

        // The configured maximum decides how many buttons the adapter creates and thus the
        // circle's child count.
        val candidateCount = AppConfig.instance.getTakeMeThereMaxItemCount()
        val selectionCircleAdapter = SelectionCircleAdapter(candidateCount, context)
        // Tap-to-search is on unless the configuration sets this flag to false.
        if (AppConfig.instance.getBoolean("KIDSAPP_ENABLE_CLICKSEARCH", true)) {
            selectionCircleAdapter.clickListener = SearchCandidateListener()
        }

        setupSelectionCircle(selectionCircleAdapter)
        with (viewModel) {
            // The observers are bound to the view lifecycle, so they detach when the view is
            // destroyed rather than when the fragment is.
            candidates.observe(viewLifecycleOwner, Observer(CircleCandidatesUpdater(selectionCircleAdapter)))
            avatarFace.observe(viewLifecycleOwner, Observer(AvatarFaceListener(this@DialRequestFragment)))
            requestSettings.observe(viewLifecycleOwner, Observer(ConnectionSearchTrigger(this@DialRequestFragment)))
        }
    }

    private inner class SearchCandidateListener : SelectionClickListener {

        override fun onCandidateSelected(candidate: SmartLocationCandidate?) {
            // A null candidate, or one without a location, starts nothing.
            candidate?.location?.let {
                // A click searches from the device's current position to the tapped location.
                val currentPosition = LocationUtils.createCurrentPosition(requireContext())
                requestConnection(currentPosition, it)
            }
        }

        override fun onSearchCleared() {}
    }

    private suspend fun hideLoadingOverlay() {
        // Looked up before suspending, so the view that showed the overlay is the one hidden even
        // if the await takes time.
        val overlay = view?.findViewById<View>(R.id.kids_overlay_waiting)
        // When set, the overlay stays visible until that fragment reports completion.
        loadingOverlayState?.let { awaitCompletion(it) }
        overlay?.setVisible(false)
    }

    private fun getActivityContext(): Context = requireContext()

    /** Starts a connection search from [from] to [to]. */
    private fun requestConnection(from: Location?, to: Location?) {
        // The dial screen tooltip is dismissed as soon as the user starts a search.
        getTooltipBuilder()?.dismissByKey(getString(R.string.haf_tooltip_dial_screen_key))
        searchStarted = true
        viewModel.searchConnection(from, to)
    }

    /** Opens the start or target location selection and listens for its result. */
    private fun openLocationSelection(initialRequest: TalnolorConnectionRequestParams, isStartLocation: Boolean) {
        val key = if (isStartLocation) KEY_START_SEARCH else KEY_TARGET_SEARCH
        // Registered under the chosen key, so onLocationSelectionResult receives the original
        // request together with the key that tells which end to replace.
        FragmentResultManager.register(key, this) { resultKey: String, resultData: Bundle ->
            onLocationSelectionResult(initialRequest, resultKey, resultData)
        }
        if (isStartLocation) {
            ConnectionNavigator.openStartLocationSelection(
                requireContext(),
                createAppScope(),
                initialRequest,
                false,
            )
        } else {
            ConnectionNavigator.openTargetLocationSelection(
                requireContext(),
                createAppScope(),
                initialRequest,
                false,
            )
        }
    }

    /** Handles errors of a connection request. */
    private fun handleRequestError(exception: Throwable) {
        // Errors of any other type are ignored.
        val error = exception as? RequestError2 ?: return
        // reasons 3 and 4 ask for a new start or target location, 10 for the one given by the error
        when (error.reason.ordinal) {
            3 -> {
                openLocationSelection(error.requestParams, isStartLocation = true)
            }

            4 -> {
                openLocationSelection(error.requestParams, isStartLocation = false)
            }

            10 -> {
                val params = error.requestParams
                // The end that matches the error's location is reselected: if error.location
                // equals params.start the start selection opens, otherwise the target selection.
                openLocationSelection(
                    params,
                    isStartLocation = error.location == params.start,
                )
            }

            else -> {
                UiUtils.showToast(
                    activity,
                    ErrorMessageFormatter.formatErrorForOutput(requireActivity(), error.reason, error.location),
                )
                // Clears the dragged state so the user can try again.
                dragAndDropLayout.reset()
            }
        }
    }

    private suspend fun applyStartLocation(start: Location, request: TalnolorConnectionRequestParams) {
        // Keeps the original target and searches from the newly selected start.
        requestConnection(start, request.target)
    }

    private suspend fun applyEndLocation(end: Location, request: TalnolorConnectionRequestParams) {
        // Keeps the original start and searches to the newly selected target.
        requestConnection(request.start, end)
    }

    private fun setupSelectionCircle(circleAdapter: SelectionCircleAdapter) {
        // Both dropped items are cast to Location, so the layout must only deliver Location
        // objects.
        dragAndDropLayout.setDragAndDropEventListener { start, end ->
            onStartEndLocationsChanged(start as Location, end as Location)
        }

        requireView()
            .hafRequireViewById<CircularLayout>(R.id.kidsapp_selection_circle)
            .apply {
                val buttonCount = circleAdapter.count
                setFixedChildCount(buttonCount)
                (360f / buttonCount / 2 + 270).also { angle -> setStartAngle(angle) }
                // The child count and start angle are set before the adapter, so the circle lays
                // out its buttons with them.
                setAdapter(circleAdapter)
            }
    }

    lateinit var dragAndDropLayout: DragAndDropLayout

    override fun onResume() {
        super.onResume()
        getTooltipBuilder()?.apply {
            val action = ShowEmergencyMenuAction(::getActivityContext)
            val tooltipKey = action.getTooltipKey()
            // The emergency tooltip is queued only when the action shows in the bar and has a
            // tooltip key.
            if (action.showAsActionIfRoom && tooltipKey != null) {
                getTooltipBuilder()?.let { builder ->
                    if (builder.tooltipQueue.none { t -> (t as TooltipEntry).key == tooltipKey }) {
                        builder.enqueue(tooltipKey, 2, null, action.getItemId(), null, 0, null)
                    }
                }
            }
            // The dial screen tooltip is queued on every resume, without a queue check.
            enqueue(getString(R.string.haf_tooltip_dial_screen_key), 1, null, 0, null, 1, null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.haf_screen_dial_request, container, false)
    }

    private fun onStartEndLocationsChanged(startPoint: Location, endPoint: Location) {
        requestConnection(
            from = startPoint,
            to = endPoint,
        )
    }

    companion object {
        /**
         * Serves both as the FragmentResultManager registration key and as the key matched in
         * onLocationSelectionResult.
         */
        const val KEY_START_SEARCH = "connectionStartLocationSelection"
        const val KEY_TARGET_SEARCH = "connectionTargetLocationSelection"
        private const val DEFAULT_INDEX = 0
    }

    private fun onLocationSelectionResult(
        request: TalnolorConnectionRequestParams,
        key: String,
        result: Bundle,
    ) {
        val location = result.getLocation("LocationSearch.ResultLocation")
        val canceled = result.getBoolean("LocationSearch.Canceled")
        // A canceled selection, or one without a location, leaves the search unchanged.
        if (!canceled && location != null) {
            // A key other than the two companion keys is ignored.
            when (key) {
                KEY_START_SEARCH -> {
                    // Deferred until the fragment is at least started, so the new search does not
                    // run while the fragment is stopped.
                    lifecycleScope.launchWhenStarted {
                        applyStartLocation(
                            start = location,
                            request = request,
                        )
                    }
                }
                KEY_TARGET_SEARCH -> {
                    lifecycleScope.launchWhenStarted {
                        applyEndLocation(
                            end = location,
                            request = request,
                        )
                    }
                }
            }
        }
    }
}
