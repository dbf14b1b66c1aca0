/*
 * Shows the connections for the request held in a scoped view model, with a date/time button,
 * earlier and later buttons, start and target labels and a pull-to-refresh list. onViewCreated
 * wires each found view to the view model: LiveData bindings drive button text, enabled state and
 * visibility, while two coroutines collect the connection and error flows only while the view is
 * started. Picking a date writes it into the view model's request store, and the button text is
 * rebuilt from requestSettings. Tapping a list entry opens the details screen with that entry's
 * index. The adapter lives as long as the fragment, so each new result is diffed against the list
 * it already holds.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.connection.ConnectionRequestParamsDate
import de.talnolor.tracking.Webbug
import de.talnolor.utils.TalnolorTextUtils
import de.talnolor.utils.StringUtils
import de.talnolor.utils.UiUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.extension.DateFormatType
import de.talnolor.utils.livedata.BindingUtils
import de.talnolor.utils.material.SwipeRefreshLayoutUtils
import de.talnolor.utils.viewmodel.BundledAndroidViewModelFactory
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ConnectionOverviewFragment2 : BaseFragment() {

    init {
        setTitle(R.string.haf_title_conn_overview)
        markDefaultMenuActions()
    }

    /**
     * The view model store comes from ScopedViewModelStoreProducer keyed "kids"; the factory gets
     * the fragment arguments, or an empty Bundle when none were set, so it never receives null.
     */
    private val viewModel: KidsViewModel by createViewModelLazy(
        KidsViewModel::class,
        ScopedViewModelStoreProducer(this, "kids"),
        factoryProducer = {
            BundledAndroidViewModelFactory(requireActivity().application, arguments ?: Bundle())
        }
    )

    /**
     * Built on first access in onViewCreated and kept for the fragment's lifetime, so a recreated
     * view reuses it together with its previous connections list.
     */
    private val connectionAdapter by lazy {
        ConnectionAdapter(ConnectionDataSource2(requireContext())).apply {
            // The listener receives the tapped position, which is passed as ARG_CONNECTION_INDEX
            // to the details screen; connectionsChanged() runs after navigation is requested.
            listener = { index: Int ->
                createAppScope().navigate(ConnectionDetailsFragment().apply { arguments = bundleOf("ARG_CONNECTION_INDEX" to index) }, null, 7)
                connectionsChanged()
            }
        }
    }

    /**
     * Held so onResume can anchor a tooltip on it; stays null when the layout has no
     * button_datetime.
     */
    private var dateTimeButton: Button? = null

    private fun refreshConnections() {
        viewModel.connectionRepo.reload()
    }

    private fun onDateTimeButtonClick(v: View) {
        val params = viewModel.requestStore.get()
        // A request without a date falls back to a new MyCalendar, so the picker always has a
        // value to start from.
        val dateParams = ConnectionRequestParamsDate(params.date ?: MyCalendar(), params.isDeparture)
        val builder = DateTimePickerDialogBuilder(requireActivity(), ::onDateTimeSelected, dateParams.date, dateParams.isDeparture)
        Webbug.trackEvent("datetimepicker-opened")
        builder.create().apply {
            // The builder is given the dialog it created before the dialog is shown.
            builder.dialog = this
            show()
        }
    }

    private fun onDateTimeSelected(calendar: MyCalendar, isDeparture: Boolean) {
        val dateParams = ConnectionRequestParamsDate(calendar, isDeparture)
        // The store update is launched in the view model's scope, so it is tied to the view model
        // rather than to this fragment's view.
        viewModel.viewModelScope.launch {
            viewModel.requestStore.modify {
                date = dateParams.date
                setDeparture(dateParams.isDeparture)
            }
        }
    }

    private fun onEarlierClick(v: View) {
        viewModel.connectionRepo.resort()
    }

    private fun onLaterClick(v: View) {
        viewModel.connectionRepo.cancelRequest()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.haf_screen_kids_app_overview, container, false)
    }

    override fun onResume() {
        // Both tooltips are queued only when a builder exists and the date button was found in
        // onViewCreated; the second one is passed that button.
        val tooltipBuilder = getTooltipBuilder()
        val dateTimeButton = dateTimeButton
        if (dateTimeButton != null && tooltipBuilder != null) {
            tooltipBuilder
                .enqueue(getString(R.string.haf_tooltip_overview_screen_key), 1, null, 0, null, 0, null)
                .enqueue(
                    getString(R.string.haf_tooltip_overview_timepicker_key),
                    2,
                    dateTimeButton,
                    0,
                    null,
                    1,
                    null
                )
        }
        super.onResume()
    }

    override fun onViewCreated(content: View, savedInstanceState: Bundle?) {
        super.onViewCreated(content, savedInstanceState)
        (requireView().findViewById(R.id.list_connection) as RecyclerView).adapter = connectionAdapter
        dateTimeButton = content.findViewById(R.id.button_datetime)
        val earlierButton = content.findViewById<Button?>(R.id.button_earlier)
        val laterButton = content.findViewById<Button?>(R.id.button_later)
        val errorView = content.findViewById<TextView>(R.id.text_connection_error)
        val swipeRefreshLayout = content.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        swipeRefreshLayout.setOnRefreshListener { refreshConnections() }
        SwipeRefreshLayoutUtils.setSwipeRefreshColors(swipeRefreshLayout)
        // isRefreshing is set only for an explicit true, so a null loading state hides the
        // spinner.
        viewModel.loadingState.observe(viewLifecycleOwner) { swipeRefreshLayout.isRefreshing = it == true }
        viewModel.requestSettings.let { settings ->
            dateTimeButton?.let {
                it.setOnClickListener(::onDateTimeButtonClick)
                val textProvider = ConnectionTextProvider(requireContext())
                // The text is rebuilt on every requestSettings emission: departure with no date
                // gives the "now" format with the short departure label, while a set date fills
                // the date/time format with the label, the formatted date and the formatted time.
                BindingUtils.bindText(it, this, settings.map { params ->
                    val context = textProvider.context
                    val action = if (params.isDeparture) {
                        context.getString(R.string.haf_departure_short)
                    } else {
                        context.getString(R.string.haf_arrival_short)
                    }
                    val date = params.date
                    val text = if (date != null) {
                        context.getString(
                            R.string.haf_datetime_arrdep_format,
                            action,
                            StringUtils.getNiceDate(context, date, false, DateFormatType.NORMAL),
                            StringUtils.getNiceTime(context, date)
                        )
                    } else {
                        context.getString(R.string.haf_now_arrdep_format, action, context.getString(R.string.haf_date_now))
                    }
                    // The formatted string is parsed as HTML and turned back into plain text, so
                    // markup never reaches the button.
                    TalnolorTextUtils.fromHtmlNotNull(text).toString()
                })
                // Enabled only while loadingState is exactly false; null counts as loading.
                BindingUtils.bindEnabled(it, this, viewModel.loadingState.map(IsNotLoadingPredicate))
            }
            // Converted once and shared by the earlier and later buttons.
            val resultsReady = viewModel.resultsReadyFlow.asLiveData()
            val noError = viewModel.noErrorFlow.asLiveData()
            earlierButton?.let {
                it.setOnClickListener(::onEarlierClick)
                BindingUtils.bindEnabled(it, this, resultsReady)
                BindingUtils.bindVisibleOrGone(it, this, noError)
            }
            laterButton?.let {
                it.setOnClickListener(::onLaterClick)
                BindingUtils.bindEnabled(it, this, resultsReady)
                BindingUtils.bindVisibleOrGone(it, this, noError)
            }
            val startView = content.findViewById<TextView?>(R.id.text_start)
            val startName = settings.map(StartNameMapper)
            if (startView != null) {
                BindingUtils.bindText(startView, this, startName)
            }
            val targetView = content.findViewById<TextView?>(R.id.text_target)
            val targetName = settings.map(TargetNameMapper)
            if (targetView != null) {
                BindingUtils.bindText(targetView, this, targetName)
            }
        }
        val connectionsFlow = viewModel.connectionState
        val state = Lifecycle.State.STARTED
        // Collection runs only while the view is at least STARTED and restarts each time it
        // returns to that state.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(state) {
                connectionsFlow.collectLatest { result ->
                    val adapter = connectionAdapter
                    val holder = result.holder
                    val oldConnections = adapter.connections
                    val newConnections = ArrayList<Connection>()
                    // A result without a holder yields an empty list, which clears the adapter.
                    if (holder != null) {
                        for (i in 0 until holder.getConnectionCount()) {
                            newConnections.add(holder.getConnection(i))
                        }
                    }
                    adapter.connections = newConnections
                    // The adapter's first result has no previous list to diff, so it gets a full
                    // refresh; later results are diffed with move detection enabled.
                    if (oldConnections == null) {
                        adapter.notifyDataSetChanged()
                    } else {
                        DiffUtil.calculateDiff(ConnectionAdapter.ConnectionDiffCallback(oldConnections, newConnections), true)
                            .dispatchUpdatesTo(adapter)
                    }
                }
            }
        }
        val errorMessages = viewModel.errorMessageFlow
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(state) {
                // Non-null messages are also shown as a toast; the error view receives the message
                // in every case, including null.
                errorMessages.collectLatest { message: String? ->
                    message?.let {
                        UiUtils.showToast(requireContext(), it)
                    }
                    ViewUtils.setTextAndVisibility(errorView, message)
                }
            }
        }
        // Each time loading finishes, the list jumps back to its first entry.
        viewModel.loadingState.observe(viewLifecycleOwner) {
            if (it == false) {
                lifecycleScope.launch {
                    requireView().findViewById<RecyclerView>(R.id.list_connection).scrollToPosition(0)
                }
            }
        }
    }
}
