/*
 * Shows the history list for one data source in a RecyclerView fed by eventViewModel.historyItems,
 * with the data source read from the serialized LocationType argument that newInstance stores.
 * Row, candidate and bar clicks are not handled here. They are posted as one-shot events on
 * historyViewModel, which the parent fragment owns, and the data source decides which event is
 * posted. onCreateView must create the adapter before calling observeEvents and setupTakeMeThere,
 * because both reach it only through the nullable historyAdapter field. onDestroyView detaches the
 * listeners again.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.history.SmartLocationCandidate
import de.talnolor.ui.takemethere.view.TakeMeThereView
import de.talnolor.utils.livedata.observeEvent
import de.talnolor.utils.livedata.postEvent
import de.talnolor.utils.material.SnackbarUtils
import de.talnolor.utils.requireSerializableArgument

class HistoryFragment : TalnolorViewFragment() {
    internal val dataSourceArgument =
        requireSerializableArgument("de.talnolor.arguments.HISTORY_DATA_SOURCE", LocationType::class.java)
    private val takeMeThereListener = TakeMeThereView.ItemSelectedListener { view, candidate ->
        onCandidateClick(view, candidate)
    }
    /**
     * Scoped to the parent fragment, so this fragment shares it with the parent.
     * requireParentFragment throws if this fragment is not nested in another one.
     */
    private val historyViewModel: HistoryViewModel2 by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Scoped to this fragment and built by HistoryViewModelFactory.
     */
    private val eventViewModel: EventViewModel2 by viewModels { HistoryViewModelFactory(this) }
    private var takeMeThereHelper: TakeMeThereHelper? = null
    private var takeMeThereView: TakeMeThereView? = null
    private var historyAdapter: HistoryAdapter? = null

    private fun onTakeMeThereClick(v: View?) {
        historyViewModel.takeMeThereClicked.postEvent(Unit)
    }

    /**
     * Trip lists post the candidate as a selection and all other sources post it as a click. In
     * both cases the candidate must not be null.
     */
    private fun onCandidateClick(v: View?, candidate: SmartLocationCandidate?) {
        when (dataSourceArgument.value) {
            LocationType.TRIP -> historyViewModel.candidateSelected.postEvent(candidate!!)
            else -> historyViewModel.candidateClicked.postEvent(candidate!!)
        }
    }

    /**
     * Several sources share connectionHistoryItemClicked. Values not listed fall to the empty else
     * branch and post nothing.
     */
    private fun onHistoryItemClick(item: HistoryItem<*>) = when (dataSourceArgument.value) {
        // The saved trips' lists (SavedConnectionsFragment) open a tapped trip's details through this event.
        LocationType.FUTURE_CONNECTION, LocationType.PAST_CONNECTION -> historyViewModel.connectionHistoryItemClicked.postEvent(item)
        LocationType.TRIP -> historyViewModel.historyItemClicked.postEvent(item)
        LocationType.CONNECTION_REQUEST, LocationType.CONNECTION_ONLY_ORIGIN, LocationType.CONNECTION_ONLY_DEST ->
            historyViewModel.connectionHistoryItemClicked.postEvent(item)
        LocationType.LOCATION, LocationType.LOCATION_ONLY_ORIGIN, LocationType.LOCATION_ONLY_DEST ->
            historyViewModel.locationHistoryItemClicked.postEvent(item)
        // CONNECTION alone posts to connectionDetailsEvent instead of a click event.
        LocationType.CONNECTION -> historyViewModel.connectionDetailsEvent.postEvent(item)
        else -> { }
    }

    /**
     * A null wrapper shows nothing. Otherwise the snackbar is anchored to the activity's content
     * view, and its texts, length, action and callback all come from the wrapper.
     */
    private fun showSnackbar(e: HistorySnackbarWrapper?) {
        e?.let {
            val content = requireActivity().findViewById<View>(android.R.id.content)
            SnackbarUtils.createSnackbar(content, it.actionText, it.snackbarLength)
                .setAction(it.undoText, it.action)
                .addCallback(it.callback)
                .show()
        }
    }

    private fun observeEvents() {
        // Both observers are bound to the view lifecycle, so they end with the view and are
        // registered again on each onCreateView.
        eventViewModel.eventItemDeleted.observeEvent(viewLifecycleOwner) { showSnackbar(it) }
        eventViewModel.historyItems.observe(viewLifecycleOwner) { data ->
            historyAdapter?.setItems(data)
        }
    }

    /**
     * The helper is kept in a field so onDestroyView can drop it. It is handed to the adapter for
     * list rows and also to the fixed bar, which exists only if onCreateView inflated it.
     */
    private fun setupTakeMeThere() {
        val takeMeThereHelper = TakeMeThereHelper(requireContext()).also {
            takeMeThereHelper = it
        }
        historyAdapter?.apply {
            historyItemClickListener = { onHistoryItemClick(it) }
            onClickListener = { onTakeMeThereClick(it) }
            takeMeThereListener = this@HistoryFragment.takeMeThereListener
            takeMeThereItemListener = takeMeThereHelper
        }
        takeMeThereView?.setListener(takeMeThereListener, takeMeThereHelper, "tripplanner")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        defaultMenuActionsAdded = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Copies the parent's item count into this fragment's model and skips null counts.
        historyViewModel.itemCount.observe(viewLifecycleOwner) { itemCount ->
            itemCount?.let { eventViewModel.takeMeThereItemCount.value = it }
        }
        val view = inflater.inflate(R.layout.haf_history_list, container, false)
        // The fixed bar and its divider are inflated from stubs only when take-me-there is
        // available and the list does not scroll. Otherwise takeMeThereView stays null and every
        // call on it is skipped.
        if (eventViewModel.takeMeThereAvailable && !eventViewModel.scrollable) {
            view.findViewById<ViewStub>(R.id.viewstub_history_list_tmt_nonscrolling).inflate()
            view.findViewById<ViewStub>(R.id.viewstub_history_list_tmtdiv_nonscrolling).inflate()
            takeMeThereView = view.findViewById(R.id.list_take_me_there)
        }
        val recyclerView: RecyclerView = view.findViewById(R.id.history_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        historyAdapter = HistoryAdapter().also {
            recyclerView.adapter = it
        }
        observeEvents()
        setupTakeMeThere()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        takeMeThereHelper = null
        // Only the row click and helper listeners are cleared here, while the bar is given null
        // listeners.
        historyAdapter?.apply {
            historyItemClickListener = null
            takeMeThereItemListener = null
        }
        takeMeThereView?.setListener(null, null, "tripplanner")
    }

    override fun onStart() {
        super.onStart()
        // Rebinds every row each time the fragment starts.
        historyAdapter?.notifyDataSetChanged()
    }

    companion object {
        private const val DEFAULT_VALUE = 0

        /**
         * The data source is stored under the same key that dataSourceArgument reads back. The
         * add-text entry is always DEFAULT_VALUE, which is 0.
         */
        fun newInstance(
            dataSource: LocationType,
            showTakeMeThereBar: Boolean,
            emptyText: Int,
        ) = HistoryFragment().apply {
            arguments = Bundle().apply {
                putSerializable("de.talnolor.arguments.HISTORY_DATA_SOURCE", dataSource)
                putBoolean("de.talnolor.arguments.SHOW_TMT_BAR", showTakeMeThereBar)
                putInt("de.talnolor.arguments.EMPTY_TEXT", emptyText)
                putInt("de.talnolor.arguments.ADD_TEXT", DEFAULT_VALUE)
            }
        }
    }
}
