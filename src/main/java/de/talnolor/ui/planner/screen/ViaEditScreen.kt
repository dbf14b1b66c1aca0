/*
 * Lets the user edit the start, via and target locations of a connection request and sends the
 * edited request back to the caller. The params are read from a ConnectionParamsViewModel and
 * changes are posted back to it. A RecyclerView lists start, every via slot and target, and the
 * list is rebuilt whenever connectionParamsSource changes. Tapping a row opens a location search
 * whose request id names the slot, and the result returns through FragmentResultManager under
 * resultKey. Rows can be reordered by drag, and vias removed by swipe, through
 * ViaEditTouchCallback, which writes the new order into the params when the gesture ends. Done and
 * back both run finishScreen, which tidies, stores and dispatches the params before navigating
 * back.
 */
package de.talnolor.ui.planner.screen

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.app.dataflow.FragmentResultManager
import de.talnolor.data.Location
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.tracking.Webbug
import de.talnolor.ui.view.AbAnIconView
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.getLocation
import de.talnolor.utils.livedata.BindingUtils
import de.talnolor.utils.putRequestParams
import talnolor.AppConfig
import talnolor.ConnectionParamsViewModel
import talnolor.ConnectionRequestStore
import talnolor.TalnolorViewFragment
import talnolor.LocationSearchFragment2
import talnolor.RequestParamsHolder
import talnolor.ViaEditAdapter
import talnolor.ViaEditViewHolder
import talnolor.LocationSearchArguments
import talnolor.LocationSearchConfig
import talnolor.LocationSearchParams
import talnolor.LocationParamsUpdater
import talnolor.viaLocations
import androidx.lifecycle.map
import java.util.Collections

class ViaEditScreen : TalnolorViewFragment() {

    companion object {
        const val DEFAULT_ID = 0
    }

    /**
     * Built directly rather than through a ViewModelProvider, so each fragment instance creates
     * its own ConnectionParamsViewModel object on first access.
     */
    private val viewModel by lazy {
        ConnectionParamsViewModel(
            requireActivity().application
        )
    }

    private var adapter: ViaEditAdapter? = null

    /**
     * The same key is registered in onAttach and passed to every location search started here, so
     * search results are routed to onLocationResult.
     */
    private val resultKey by lazy { "de.talnolor.ui.planner.screen.ViaEditScreen.fragmentResultListenerViaEdit" }

    /**
     * Enabled from the start and registered in onCreate with this fragment as lifecycle owner, so
     * back always runs finishScreen instead of the default back handling.
     */
    private val finishOnBackCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishScreen()
        }
    }

    /**
     * Applies a location search result to the slot chosen in onEntryClick: request id 100 for
     * start, 200 for target, 300 plus the index for a via, or -1 when the bundle has no id.
     * Cancelled searches leave the params untouched.
     */
    private fun onLocationResult(context: Context, s: String, locResult: Bundle) {
        if (locResult.getBoolean("LocationSearch.Canceled")) {
            return
        }

        val resultId = locResult.getInt("LocationSearch.ResultId", -1)
        val location = locResult.getLocation("LocationSearch.ResultLocation")
        // Falls back to an empty params object when the source holds no value yet.
        val params = viewModel.connectionParamsSource.value ?: TalnolorConnectionRequestParams(null, null, null)
        // The holder's factory copies params, and LocationParamsUpdater writes the location into
        // the slot that matches resultId.
        val holder = RequestParamsHolder(params) { p -> TalnolorConnectionRequestParams(p) }
        LocationParamsUpdater(context, holder, null).applyLocation(location, resultId)
        // Posts the holder's copy so observers rebuild the list with the new location.
        viewModel.connectionParams.postValue(holder.copy)
    }

    /**
     * Puts a blank Location into the first empty via slot, which then shows as a new editable via
     * row. The add button is enabled only while viaLocations still contains a null slot.
     */
    private fun onAddViaClick(view: View) {
        var value = viewModel.connectionParams.value
        value = value?.apply {
            val nullId = viaLocations.indexOfFirst { it == null }
            viaLocations[nullId] = Location()
        }
        value?.let { viewModel.connectionParams.postValue(it) }
        Webbug.trackEvent("via-add-via-pressed")
    }

    private fun onRemoveViaClick(view: View) {
        // Passes -1 to the view model, which decides which via is removed. The remove button is
        // enabled only while hasViaLocations is true.
        viewModel.removeViaLocation(-1)
        Webbug.trackEvent("via-remove-via-pressed")
    }

    private fun onDoneClick(view: View) {
        finishScreen()
    }

    /**
     * Delivers the request params to the caller, drops empty locations and closes the screen.
     */
    fun finishScreen() {
        // Start and target with a null or empty name become null. Vias become null only when their
        // name is empty but not null. For example, a via named "" is cleared, and compactVias runs
        // on the result afterwards.
        var value = viewModel.connectionParams.value
        value = value?.apply {
            startLocation = startLocation?.takeIf { !it.name.isNullOrEmpty() }
            viaLocations.forEachIndexed { index, location ->
                if (location?.name?.isEmpty() == true) viaLocations[index] = null
            }
            targetLocation = targetLocation?.takeIf { !it.name.isNullOrEmpty() }
        }
        value?.compactVias()
        value?.let {
            viewModel.connectionParams.postValue(it)
            // The tidied params are posted to the view model and also saved in
            // ConnectionRequestStore.
            ConnectionRequestStore.set(it)
        }
        // A result is dispatched only when the arguments carry a request code. It sends the
        // connectionParamsSource value, not the local copy.
        requireArguments().getString("de.talnolor.fragmentarguments.RQ_CODE")?.let {
            FragmentResultManager.dispatchResult(
                it,
                Bundle().putRequestParams(
                    "de.talnolor.fragmentresults.RQ_PARAMS",
                    viewModel.connectionParamsSource.value
                )
            )
        }
        createAppScope().goBack()
    }

    /**
     * Maps a row tag to a search setup. For example, "TAG_VIA2" gives position 2, request id 302
     * and the via's current name as the initial text. A suffix that is not a number makes toInt
     * throw NumberFormatException.
     */
    private fun onEntryClick(s: String) {
        val hint: String
        val initialName: String?
        val requestId: Int
        val isActive: Boolean
        val allowEmpty: Boolean

        when {
            s == "TAG_START" -> {
                hint = requireContext().getString(R.string.haf_hint_start)
                initialName = viewModel.connectionParams.value?.startLocation?.name
                requestId = 100
                allowEmpty = false
                isActive = true
            }

            s.startsWith("TAG_VIA") -> {
                val position = s.removePrefix("TAG_VIA").toInt()
                hint = requireContext().getString(R.string.haf_hint_via_input)
                // Empty input is allowed for vias only when CONNECTION_OPTIONS_VIAS_TYPE is
                // "STATION", which is also the value used when the setting is absent.
                allowEmpty = "STATION" == AppConfig.instance
                    .getStringWithDefault("CONNECTION_OPTIONS_VIAS_TYPE", "STATION")
                requestId = position + 300
                initialName = viewModel.connectionParams.value?.viaLocations?.asList()?.get(position)?.name
                isActive = false
            }

            s == "TAG_TARGET" -> {
                hint = requireContext().getString(R.string.haf_hint_target)
                initialName = viewModel.connectionParams.value?.targetLocation?.name
                requestId = 200
                allowEmpty = false
                isActive = true
            }

            else -> {
                // Unknown tags still open a search, with an empty hint and request id -1, which
                // onLocationResult passes on unchanged.
                hint = ""
                initialName = ""
                requestId = -1
                allowEmpty = false
                isActive = false
            }
        }

        val params = LocationSearchParams().also {
            it.isActive = isActive
            it.hint = hint
            it.setAllowEmpty(allowEmpty)
            it.initialName = initialName
        }

        val fragment = LocationSearchFragment2()
        // The resultKey and requestId given here come back in the result bundle and select the
        // slot to update.
        LocationSearchArguments.setup(fragment, LocationSearchConfig.of(params), resultKey, requestId)
        fragment.setTitle(hint)
        createAppScope().navigate(fragment, null, 7)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered in onAttach, so the listener is in place before any search started from this
        // screen can return. The lambda keeps the context given to onAttach.
        FragmentResultManager.register(resultKey, this) { s, bundle ->
            onLocationResult(
                context,
                s,
                bundle
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, finishOnBackCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setTitle(R.string.haf_title_via_edit_screen)

        val view = inflater.inflate(R.layout.haf_screen_via_edit, container, false)
        val listViaEdit = view.findViewById<RecyclerView>(R.id.list_via_edit_itinerary)
        val viewIcons = view.findViewById<AbAnIconView>(R.id.view_via_icons)

        view.findViewById<Button>(R.id.button_add_via).apply {
            // The add button is enabled only while at least one via slot is still free.
            BindingUtils.bindEnabled(this, viewLifecycleOwner, viewModel.viaLocations.map { it.contains(null) })
            setOnClickListener(::onAddViaClick)
        }

        view.findViewById<Button>(R.id.button_remove_via).apply {
            BindingUtils.bindEnabled(this, viewLifecycleOwner, viewModel.hasViaLocations)
            setOnClickListener(::onRemoveViaClick)
        }

        view.findViewById<Button>(R.id.button_via_edit_done).apply {
            setOnClickListener(::onDoneClick)
        }

        // Makes sure start, the first via and target exist as blank Locations, so each has an
        // editable row. Nothing is posted when there are no params.
        viewModel.connectionParams.value?.apply {
            if (startLocation == null) startLocation = Location()
            if (viaLocations[0] == null) viaLocations[0] = Location()
            if (targetLocation == null) targetLocation = Location()
        }?.let {
            viewModel.connectionParams.postValue(it)
        }

        // Sets the adapter's drag flag and rebinds every visible via holder that still has a valid
        // position, so visible rows redraw for the drag state. Does nothing until the adapter has
        // been assigned.
        val onDrag: (Boolean) -> Unit = onDrag@{ isDragging ->
            val adapter = adapter ?: return@onDrag
            adapter.isDragging = isDragging

            val layoutManager = listViaEdit.layoutManager as LinearLayoutManager
            val visibleItems = layoutManager.run {
                findFirstVisibleItemPosition()..findLastVisibleItemPosition()
            }.map { listViaEdit.findViewHolderForAdapterPosition(it) }

            visibleItems.filterIsInstance<ViaEditViewHolder>().filter {
                it.adapterPosition != RecyclerView.NO_POSITION
            }.forEach {
                adapter.bind(it, it.adapterPosition)
            }
        }
        // The callback is created before the adapter because the adapter needs the
        // ItemTouchHelper. The callback's adapter must then be set, or moves are refused and
        // swipes and drops are ignored.
        val touchCallback = ViaEditTouchCallback(onDrag)
        val itemTouchHelper = ItemTouchHelper(touchCallback)

        val newAdapter = ViaEditAdapter(this::onEntryClick, itemTouchHelper, viewModel)
        touchCallback.adapter = newAdapter

        adapter = newAdapter

        // After each layout, collects the row views tagged "TAG_VIA", sorts them by tag string and
        // gives them to the icon view as anchors. This happens only when they differ from the
        // views the icon view already holds through weak references.
        val layoutManager = object : LinearLayoutManager(requireContext()) {
            override fun onLayoutCompleted(state: RecyclerView.State?) {
                super.onLayoutCompleted(state)

                val newList = ViewUtils.findViewsByTag(listViaEdit, "TAG_VIA", true)
                    .sortedBy { v -> v.getTag().toString() }

                val currentList = viewIcons.viaAnchorViews
                val currentViewList = currentList.map { wr -> wr.get() }

                if (currentViewList != newList) {
                    viewIcons.setViaAnchorViews(newList)
                }
            }
        }

        listViaEdit.apply {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = newAdapter
        }

        itemTouchHelper.attachToRecyclerView(listViaEdit)

        // Rebuilds the adapter items from the view model's current params: first the start, then
        // one pair per via slot with that via's duration, then the target. Null via slots are
        // included, so three via slots give five rows. Start and target always have a null
        // duration.
        viewModel.connectionParamsSource.observe(viewLifecycleOwner) {
            adapter?.let { adapter ->
                adapter.items.clear()

                val params = adapter.viaEditViewModel.connectionParamsSource.value
                adapter.items.add(
                    0, Pair(
                        params?.startLocation, null
                    )
                )

                // vias aus params auslesen
                params?.viaLocations?.asIterable()?.forEachIndexed { index, location ->
                    adapter.items.add(
                        Pair(
                            location, params.getViaDuration(index)
                        )
                    )
                }

                adapter.items.add(
                    Pair(
                        params?.targetLocation, null
                    )
                )
            }

            // A full refresh is used because the whole list was rebuilt.
            adapter?.notifyDataSetChanged()
        }

        Webbug.trackScreen(requireActivity(), "connection-options-via")
        return view
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the rows on resume so they show changes made while another screen was on top.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Allows dragging rows up and down. Swipe directions are decided per row in getSwipeDirs,
     * because the constructor passes 0 for swipes.
     */
    class ViaEditTouchCallback(
        private val onDrag: (Boolean) -> Unit
    ) : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
    ) {

        var adapter: ViaEditAdapter? = null

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // Only the start of a drag is reported here; the end is reported from clearView.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                onDrag(true)
            }
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Swaps the two items only in the adapter's list, so the params stay unchanged until
            // clearView. With no adapter the move is refused.
            return adapter?.run {
                val fromPosition = viewHolder.bindingAdapterPosition
                val toPosition = target.bindingAdapterPosition
                Collections.swap(items, fromPosition, toPosition)
                notifyItemMoved(fromPosition, toPosition)
                true
            } ?: false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            adapter?.run {
                // Removes the row only from the adapter's list, and the params are not changed
                // here.
                val position = viewHolder.bindingAdapterPosition
                items.removeAt(position)
                notifyItemRemoved(position)
            }
        }

        override fun isLongPressDragEnabled(): Boolean {
            // Long press does not start a drag, so drags must be started through the
            // ItemTouchHelper that the adapter receives.
            return false
        }

        // only via entries can be swiped away
        override fun getSwipeDirs(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ) = if (viewHolder.let { it is ViaEditViewHolder && it.tag?.startsWith("TAG_VIA") == true })
            /**
             * Via rows can be swiped only toward START, and every other row returns 0.
             */
            ItemTouchHelper.START else 0

        /**
         * Runs when a drag or swipe ends. It ends the drag state, then writes the adapter's order
         * back into the params by position: index 0 becomes the start, the last index the target,
         * and index i in between becomes via i-1 together with its duration if there is one. For
         * example, [S, V1, V2, T] reordered to [S, V2, V1, T] sets via 0 to V2 and via 1 to V1.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            onDrag(false)
            adapter?.run {
                val params = viaEditViewModel.connectionParamsSource.value

                // keep the order unchanged if a named via is not a station (type 1)
                if (!(isStationVias && items.slice(
                        1 until items.lastIndex
                    ).any {
                        val location = it?.first
                        location?.type != 1 && !location?.name.isNullOrEmpty()
                    })) {

                    // Vias are cleared first, so slots with no matching item end up empty.
                    params?.clearVias()

                    items.forEachIndexed { index, s ->
                        when (index) {
                            0 -> params?.startLocation = s?.first
                            items.size - 1 -> params?.targetLocation = s?.first
                            else -> {
                                params?.setVia(index - 1, s?.first)
                                s?.second?.let {
                                    params?.setViaDuration(
                                        index - 1, it
                                    )
                                }
                            }
                        }
                    }
                }
                // Params are posted even when the order was kept. The observer then rebuilds the
                // rows from the unchanged params, which undoes the dragged order on screen.
                params?.let { viaEditViewModel.connectionParams.postValue(it) }

            }
            // Tracked once for every gesture end, swipes included.
            Webbug.trackEvent("via-dragdrop-gesture-completed")
        }
    }

}
