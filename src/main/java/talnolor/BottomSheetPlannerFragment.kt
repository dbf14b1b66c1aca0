/*
 * Hosts the map flyout's trip-planner bottom sheet: a start and destination field, a horizontally
 * paged strip of global messages, and a nested connection-history fragment. The view model is
 * taken from a scope owned by an activity-level LifecycleScopeRegistry under a fixed key, and the
 * location-search screen gets that same key. Tapping a field records which field was chosen in
 * isStartSelection and opens the search. When locationSelectedEvent fires, that flag decides
 * whether the location becomes the planner's origin or its destination. View references live only
 * between onViewCreated and onDestroyView.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.get
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.rmv.locationsearch.RmvLocationSearchFragment
import de.talnolor.rmv.navigation.Navigation
import de.talnolor.rmv.planner.PlannerFragment
import de.talnolor.utils.livedata.observeEvent

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BottomSheetPlannerFragment : Fragment() {
    /**
     * These view fields are nullable because they are set in onViewCreated and cleared in
     * onDestroyView, so anything touching them must allow for null.
     */
    var messageRecyclerView: RecyclerView? = null
    var recyclerViewContainer: ViewGroup? = null
    var prevMessageArea: View? = null
    var nextMessageArea: View? = null
    var scrollableContentContainer: ViewGroup? = null
    var messageAdapter: GlobalMessageAdapter? = null

    lateinit var viewModel: BottomSheetPlannerViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = requireActivity()

        // The view model is not stored in this fragment's own store but in a sub-scope looked up
        // by VIEW_MODEL_SCOPE_KEY, so code that uses the same key reaches the same instance.
        val subViewModelStoreOwner =
            ViewModelProvider(activity).get<LifecycleScopeRegistry>()
                .getScope(
                    this,
                    VIEW_MODEL_SCOPE_KEY,
                )

        val subViewModelFactory =
            ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)

        viewModel =
            ViewModelProvider(subViewModelStoreOwner.subscription, subViewModelFactory).get<BottomSheetPlannerViewModel>()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.haf_rmv_fragment_bottom_sheet_planner, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Scroll listeners hold this fragment, so they are removed before the view references are
        // dropped.
        messageRecyclerView?.clearOnScrollListeners()

        messageRecyclerView = null
        messageAdapter = null
        scrollableContentContainer = null
        recyclerViewContainer = null
        prevMessageArea = null
        nextMessageArea = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        messageRecyclerView = view.findViewById(R.id.haf_rmv_global_message_recycler_view)
        scrollableContentContainer = view.findViewById(R.id.scrollable_content_container)
        recyclerViewContainer = view.findViewById(R.id.recycler_view_container)
        prevMessageArea = view.findViewById(R.id.click_area_prev_message)
        nextMessageArea = view.findViewById(R.id.click_area_next_message)

        view.findViewById<TextView>(R.id.planner_start_input)?.let { textView ->
            viewModel.startLocation.observe(viewLifecycleOwner) { location ->
                val name = location?.name
                // With no location, the start hint string is shown instead, and the fake
                // appearance is switched on only in that case.
                textView.text = name ?: getString(R.string.haf_rmv_planner_start_hint)
                textView.setFakeTextAppearance(name == null)
            }
        }
        view.findViewById<View>(R.id.planner_start_input)?.setOnClickListener { onStartClicked(it) }
        view.findViewById<View>(R.id.planner_destination_input)?.setOnClickListener { onDestinationClicked(it) }

        messageRecyclerView?.let { recyclerView ->
            val adapter = GlobalMessageAdapter(childFragmentManager) { message ->
                viewModel.messageTracker.track(message)
                // re-filter the current messages
                viewModel.messageSource.value =
                    viewModel.messageSource.value?.let { oldValue -> viewModel.filterMessages(oldValue) }
            }

            recyclerView.layoutManager =
                LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
            // The snap helper makes each swipe stop on one whole message, which is what the
            // first-visible-position logic used by the prev and next areas relies on.
            androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(recyclerView)
            val spacing = recyclerView.resources.getDimensionPixelOffset(R.dimen.haf_rmv_global_message_spacing)
            recyclerView.addItemDecoration(
                MessageSpacingDecoration(spacing, spacing)
            )
            recyclerView.adapter = adapter

            recyclerView.addOnLayoutChangeListener(ScrollPositionLayoutListener(this))
            recyclerView.addOnScrollListener(ScrollStateListener(this))

            messageAdapter = adapter
        }

        prevMessageArea?.setOnClickListener { onPrevMessageClicked(it) }
        nextMessageArea?.setOnClickListener { onNextMessageClicked(it) }

        view.findViewById<ViewGroup>(R.id.fragment_container)?.let {
            // After recreation the child manager may already hold the history fragment, so the
            // existing one is reused. The isAdded check keeps it from being added a second time.
            var fragment: Fragment? =
                childFragmentManager.findFragmentById(R.id.fragment_container)
            if (fragment == null) {
                fragment = ConnectionHistoryFragment.Factory.create(bottomSheetMode = true)
            }

            if (!fragment.isAdded) {
                childFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit()
            }

            // Show global messages after a delay
            viewLifecycleOwner.lifecycleScope.launch {
                delay(1_000)
                // The announcement flow is turned into LiveData in the view model's coroutine
                // context, and each emission is mapped through MessageMapper before it feeds
                // messageSource.
                viewModel.messageSource.setSource(
                    viewModel.announcementSource.announcementFlow()
                        .asLiveData(viewModel.viewModelScope.coroutineContext)
                        .map(MessageMapper(viewModel)),
                    true
                )
            }
        }

        observeViewModel()
    }

    /**
     * The action runs only when the layout manager is a LinearLayoutManager and some item is
     * visible. An empty list gives NO_POSITION, so nothing happens.
     */
    internal fun withVisiblePosition(action: (LinearLayoutManager, Int) -> Unit) {
        val layoutManager = messageRecyclerView?.layoutManager as? LinearLayoutManager
        layoutManager?.let { lm ->
            val currentPos = lm.findFirstVisibleItemPosition()
            if (currentPos != RecyclerView.NO_POSITION) {
                action(lm, currentPos)
            }
        }
    }

    private fun onPrevMessageClicked(view: View) {
        // The target is clamped at the first item. From position 0, max(-1, 0) keeps it at 0.
        withVisiblePosition { _, currentPos ->
            messageRecyclerView?.smoothScrollToPosition(max(currentPos - 1, 0))
        }
    }

    private fun onNextMessageClicked(view: View) {
        // The target is clamped at the last item. With 5 items at position 4, min(5, 4) stays at
        // 4.
        withVisiblePosition { lm, currentPos ->
            messageRecyclerView?.smoothScrollToPosition(min(currentPos + 1, lm.itemCount - 1))
        }
    }

    private fun onStartClicked(view: View) {
        // The flag is set before the search opens because both the search tag and
        // onLocationSelected read it afterwards.
        viewModel.isStartSelection = true
        openLocationSearch(getString(R.string.haf_rmv_planner_start_hint),
            allowCurrentLocation = true)
    }

    private fun onDestinationClicked(view: View) {
        viewModel.isStartSelection = false
        // Current location is offered unless the chosen start has type 98. With no start chosen,
        // the type is null, which is not 98, so it is offered.
        openLocationSearch(getString(R.string.haf_rmv_planner_destination_hint),
            viewModel.startLocation.value?.type != 98)
    }

    private fun openLocationSearch(hint: String, allowCurrentLocation: Boolean) {
        val activity = requireActivity()
        // The search receives the same view-model class and scope key that onCreate used, and its
        // last argument is chosen from isStartSelection.
        RmvLocationSearchFragment.pushSearch(
            activity,
            Navigation.findStackNavigationController(this),
            BottomSheetPlannerViewModel::class.java,
            VIEW_MODEL_SCOPE_KEY,
            hint,
            false,
            isShakeable = true,
            useGps = false,
            useCurrentLocation = allowCurrentLocation,
            "Map",
            if (viewModel.isStartSelection) "SDInputStart" else "SDInputDestination",
        )
    }

    private fun observeViewModel() {
        viewModel.locationSelectedEvent.observeEvent(viewLifecycleOwner) { location ->
            onLocationSelected(location)
        }
        // Null emissions are ignored. An empty list hides the message container, and a non-empty
        // one shows it and submits the list.
        viewModel.messages.observe(viewLifecycleOwner) { messages ->
            messages ?: return@observe

            // The transition animates the container's visibility change inside the scrollable
            // content.
            scrollableContentContainer?.let { androidx.transition.TransitionManager.beginDelayedTransition(it) }

            val isMessageBoxEmpty = messages.isEmpty()
            recyclerViewContainer?.setVisibleOrGone(!isMessageBoxEmpty)

            if (!isMessageBoxEmpty) {
                messageAdapter?.submitList(messages)
                messageRecyclerView?.addOnLayoutChangeListener(MessageLayoutChangeListener(this@BottomSheetPlannerFragment))
            }
        }
    }

    private fun onLocationSelected(location: Location?) {
        // A null selection is ignored. Otherwise the planner is pushed with the location in the
        // "from" slot if the start field was chosen, and in the "to" slot if not.
        if (location != null) {
            Navigation.findStackNavigationController(this).addToStack(
                PlannerFragment.Factory.newInstance(
                    from = if (viewModel.isStartSelection) location else null,
                    to = if (viewModel.isStartSelection) null else location,
                )
            )
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * This key ties together the scope lookup in onCreate and the search navigation in
         * openLocationSearch, so both must keep using the same value.
         */
        private const val VIEW_MODEL_SCOPE_KEY =
            "de.talnolor.rmv.map.flyout.RmvBottomSheetPlannerFragment#ViewModelScope"
    }
}
