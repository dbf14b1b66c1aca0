/*
 * Shows a location search screen that turns typed queries into suggestions and hands the chosen
 * Location to a caller-supplied LocationCallbackViewModel, then pops itself off the stack
 * navigation. Callers build the arguments Bundle through newInstance or show, and may add
 * shared-element transition state with setTransitionArguments. onCreate reads that Bundle to set
 * up the LocationSearchViewModel for the search scope and to find the callback view model by class
 * name. onViewCreated binds the views, restores transition names and wires the suggestion adapter.
 * observeViewModel then links the query, the suggestions and resolved locations to the UI. Every
 * selection path ends in closeSearch, and onDestroyView drops the view references and cancels the
 * loading-indicator job.
 */
package de.talnolor.rmv.locationsearch

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Transition
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.json.talnolorJson
import de.talnolor.rmv.TalnolorLibraryDelegates
import de.talnolor.rmv.navigation.Navigation
import de.talnolor.rmv.navigation.StackNavigationController
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.LocationUtils
import de.talnolor.utils.livedata.BindingUtils
import de.talnolor.utils.livedata.observeEvent
import talnolor.HistoryDividerDecoration
import talnolor.LocationCallbackViewModel
import talnolor.LocationSearchViewModel
import kotlin.random.Random
import talnolor.Resource
import talnolor.RmvFindOnMapFragment
import talnolor.RmvStationsNearbyDialogFragment
import talnolor.SuggestionAdapter
import talnolor.ViewModelScopeRegistry
import talnolor.animateCardBackground
import talnolor.elevateViewsOnScroll
import talnolor.hideKeyboardDeferred
import talnolor.registerForLocationPermissions
import talnolor.scopedViewModelProvider
import talnolor.setFakeTextAppearance
import talnolor.setVisibleOrGone
import talnolor.showKeyboard
import talnolor.trackEvent
import talnolor.trackScreen
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import java.util.ArrayList

/**
 * The view that is able to handle search requests and provides results as [Location] objects.
 */
public class RmvLocationSearchFragment : Fragment() {

    /**
     * Receives the selected location; it stays null only when the arguments carry no view model
     * class name, and then every selection listener does nothing.
     */
    private var callbackViewModel: LocationCallbackViewModel? = null
    /**
     * The view references below are set in onViewCreated and cleared in onDestroyView, so they are
     * null whenever no view exists, which is why every use goes through a safe call.
     */
    private var suggestionsAdapter: SuggestionAdapter? = null
    private var searchInput: EditText? = null
    private var actionButton: ImageView? = null
    private var loadingSpinner: LottieAnimationView? = null
    /**
     * Coroutine that updates the loading indicator for the latest suggestions result; each new
     * result cancels it and replaces it.
     */
    private var suggestionsJob: Job? = null
    private var headerCard: MaterialCardView? = null
    private var backButtonCard: MaterialCardView? = null
    private var backButton: ImageView? = null
    private var inputCard: MaterialCardView? = null
    private var errorStateContainer: LinearLayout? = null
    private var suggestionRecyclerView: RecyclerView? = null
    private var notificationContainer: CoordinatorLayout? = null

    /**
     * Assigned in onCreate, so the permission callbacks and closeSearch may use it only after
     * onCreate has run.
     */
    private lateinit var viewModel: LocationSearchViewModel

    /**
     * Its block opens the nearby-stations dialog and passes on the callback class, context key and
     * search scope, so the dialog can reach the same scoped view models; without a callback view
     * model nothing is shown.
     */
    private val permissionRationaleDelegate = registerForLocationPermissions {
        callbackViewModel?.let {
            RmvStationsNearbyDialogFragment.newInstance(
                it::class.java,
                requireArguments().getString(ARG_VIEW_MODEL_CONTEXT_KEY),
                requireArguments().getString(ARG_SEARCH_SCOPE),
            ).show(childFragmentManager, null)
        }
    }

    /**
     * Its block has two outcomes, chosen by an argument flag: either ask the search view model to
     * resolve the current position, or hand a current-position Location straight to the callback
     * and close the search.
     */
    private val locationPermissionDelegate = registerForLocationPermissions {
        if (arguments?.getBoolean(ARG_RESOLVE_LOCATION_ON_CURRENT_LOCATION_BUTTON_CLICKED, false) == true) {
            val vm = viewModel
            // Launched in the view model's scope instead of the view lifecycle, so the work is
            // tied to the view model's lifetime rather than to this view.
            vm.viewModelScope.launch { vm.resolveCurrentPosition() }
        } else {
            // No position lookup happens here; the Location comes from
            // LocationUtils.createCurrentPosition with only the context as input.
            val location = LocationUtils.createCurrentPosition(requireContext())
            callbackViewModel?.onLocationSelected(location)
            closeSearch()
        }
    }

    /**
     * Scrolls the list back to the top whenever a batch of more than one item is inserted or
     * removed, so a new result set is shown from its first entry; for example, 8 suggestions
     * replaced by 5 give itemCount 8 and 5, and both scroll to position 0. Changes of a single
     * item keep the scroll position.
     */
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            if (itemCount > 1) {
                (suggestionRecyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
            }
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            if (itemCount > 1) {
                (suggestionRecyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
            }
        }
    }

    /**
     * The body runs inside also, so super.onCreate has already run when the arguments are read.
     */
    override fun onCreate(savedInstanceState: Bundle?): Unit = super.onCreate(savedInstanceState).also {
        val args = requireArguments()
        // The search scope is required; a missing ARG_SEARCH_SCOPE throws a NullPointerException
        // here.
        val scope = args.getString(ARG_SEARCH_SCOPE)!!

        // The view model is looked up under the search scope key, so fragments given the same
        // scope, such as the refinement and find-on-map screens opened below, share this instance.
        // defaultSearchOptions returns the view model, which lets the call chain into the
        // assignment; stations are always included.
        viewModel = scopedViewModelProvider(this, scope)
            .get(LocationSearchViewModel::class.java)
            .defaultSearchOptions(
                includeStations = true,
                includeLocal = args.getBoolean(ARG_INCLUDE_LOCAL),
                restrictToStations = args.getBoolean(ARG_RESTRICT_TO_STATIONS),
                showActionButtons = args.getBoolean(ARG_SHOW_ACTION_BUTTONS),
                showCurrentPositionActionVisible = args.getBoolean(ARG_CURRENT_LOCATION_BUTTON_ENABLED),
                showFavoriteStations = args.getBoolean(ARG_SHOW_FAVORITE_LOCATIONS),
                showNearbyStationsActionVisible = args.getBoolean(ARG_SHOW_NEARBY_STATIONS),
                searchFlags = 5,
            )

        // also wire the callback view model if set
        callbackViewModel = args.getString(ARG_VIEW_MODEL_CLASS_NAME)?.let {
            // The context key decides which store the callback view model comes from, so the
            // caller and this fragment get the same instance.
            val callbackViewModelContextKey = args.getString(ARG_VIEW_MODEL_CONTEXT_KEY)
            @Suppress("UNCHECKED_CAST")
            val vm = if (callbackViewModelContextKey == null) {
                // Without a context key the activity's ViewModelProvider is used; Class.forName
                // needs the binary class name that newInstance stores.
                ViewModelProvider(requireActivity()).get(Class.forName(it) as Class<ViewModel>)
            } else {
                scopedViewModelProvider(this, callbackViewModelContextKey)
                    .get(Class.forName(it) as Class<ViewModel>)
            }

            // The type check runs only after the instance exists, so a class that does not
            // implement LocationCallbackViewModel fails fragment creation with
            // IllegalArgumentException.
            if (vm !is LocationCallbackViewModel) {
                throw IllegalArgumentException(
                    "ViewModel $it is not a subclass of ${LocationCallbackViewModel::class.java.canonicalName}",
                )
            }
            vm
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The menu is closed before the layout is inflated; when no menu delegate is set this does
        // nothing.
        TalnolorLibraryDelegates.menuDelegate?.closeMenu(false)

        return inflater.inflate(R.layout.haf_rmv_fragment_location_search, container, false)
    }

    /**
     * The fragment can outlive its view on the back stack, so every view reference is dropped here
     * and set again in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        searchInput = null
        actionButton = null
        loadingSpinner = null
        // Cancels the indicator coroutine so it cannot touch views of a destroyed layout.
        suggestionsJob?.cancel()
        suggestionsJob = null
        headerCard = null
        backButtonCard = null
        backButton = null
        inputCard = null
        errorStateContainer = null
        suggestionRecyclerView = null
        // The observer is unregistered before the adapter is dropped, because onViewCreated
        // registers the same observer on each new adapter.
        suggestionsAdapter?.unregisterAdapterDataObserver(adapterDataObserver)
        suggestionsAdapter = null
        notificationContainer = null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit = super.onViewCreated(view, savedInstanceState).also {
        // Looks up all views first, because the later steps and the listeners reach them only
        // through these fields.
        searchInput = view.findViewById(R.id.location_search_input)
        actionButton = view.findViewById(R.id.button_search_field_action)
        loadingSpinner = view.findViewById(R.id.loading_spinner)
        headerCard = view.findViewById(R.id.station_search_input_header)
        backButtonCard = view.findViewById(R.id.button_back_container)
        backButton = view.findViewById(R.id.button_back)
        inputCard = view.findViewById(R.id.station_search_input_container)
        errorStateContainer = view.findViewById(R.id.search_suggestion_error_state_container)
        suggestionRecyclerView = view.findViewById(R.id.suggestion_recycler_view)
        notificationContainer = view.findViewById(R.id.notification_container)
        val args = requireArguments()

        // The screen is tracked only when both the tracking category and the screen name are
        // present.
        args.getString(ARG_TRACKING_CATEGORY)?.let {
            args.getString(ARG_TRACKING_SCREEN_NAME)?.let { screenName -> trackScreen(categoryName = it, screenName = screenName) }
        }

        // Coming from the map plays the motion from its start; otherwise progress 1f jumps
        // straight to the end state with no animation.
        view.findViewById<MotionLayout>(R.id.location_search_motion_layout)?.apply {
            if (args.getBoolean(ARG_TRANSITION_FROM_MAP_TO_SEARCH)) {
                transitionToEnd()
            } else {
                progress = 1f
            }
        }

        // The flag is consumed here, so a view created again from the same arguments, for example
        // after returning from the back stack, does not replay the map animation.
        args.remove(ARG_TRANSITION_FROM_MAP_TO_SEARCH)

        // The transition name is always taken from the arguments, but the hint is replaced only
        // when a hint text was given, so the layout hint stays otherwise.
        searchInput?.let {
            it.transitionName = args.getString(ARG_INPUT_TRANSITION_NAME)
            val hintText = args.getString(ARG_INPUT_HINT_TEXT)
            if (hintText != null) {
                it.hint = hintText
            }
            // check if there is an initial search string
            args.getString(ARG_INITIAL_SEARCH_STRING)?.let { initialSearchString ->
                it.setText(initialSearchString)
                // The initial text is written to both the field and the view model's queryInput,
                // so the query state matches what the field shows.
                viewModel.queryInput.value = initialSearchString
            }
        }

        // iterate over all combined views and assign their transition name
        // they are tagged "input_container$index" to reflect their index in the list
        args.getStringArrayList(ARG_INPUT_CONTAINER_TRANSITION_NAMES)?.forEachIndexed { index, name ->
            view.findViewWithTag<View>("input_container$index")?.let { inputContainer ->
                inputContainer.transitionName = name
                inputContainer.setVisibleOrGone()
            }
        }

        // Built here for the FromBundle case, where the payload holds a JSON string that must be
        // decoded with the list serializer; the other two payload kinds already carry the list and
        // are only cast.
        val additionalInputSerializer = ListSerializer(RmvTextViewTransitionState.serializer())
        @Suppress("UNCHECKED_CAST")
        val additionalInputStates: List<RmvTextViewTransitionState>? =
            args.getParcelable<JsonParcel>(ARG_ADDITIONAL_INPUT_STATE)?.let { parcel ->
                when (val content = parcel.content) {
                    is JsonParcel.Payload.FromGsonable -> content.data as List<RmvTextViewTransitionState>?
                    is JsonParcel.Payload.FromSerializableX<*> -> content.data as List<RmvTextViewTransitionState>?
                    is JsonParcel.Payload.FromBundle -> content.json?.let { json ->
                        talnolorJson.decodeFromString(additionalInputSerializer, json)
                    }
                }
            }
        // States are matched to views by position through the tags additional_input0,
        // additional_input1 and so on; a state whose tagged view does not exist is skipped.
        additionalInputStates?.forEachIndexed { index, state ->
            view.findViewWithTag<TextView>("additional_input$index")?.let { textView ->
                textView.transitionName = state.transitionName
                textView.text = state.text
                textView.setFakeTextAppearance(state.useHintStyle)
            }
        }

        // Going back closes the search without giving the callback any location.
        backButtonCard?.setOnClickListener(::onBackClicked)

        // A new adapter is created for each view, and its listeners read the arguments when
        // clicked instead of capturing them now.
        val adapter = SuggestionAdapter()
        // Tracking runs only with a tracking category; isFavorite picks the favourite event,
        // otherwise the history event is sent.
        adapter.setOnLocationClickListener { location, isFavorite ->
            arguments?.getString(ARG_TRACKING_CATEGORY)?.let {
                if (isFavorite) {
                    trackEvent(
                        categoryName = it,
                        eventName = "62_E_StartLocationFavourite",
                        eventAction = "Click auf eine Ortsfavoriteneintrag",
                    )
                } else {
                    trackEvent(
                        categoryName = it,
                        eventName = "61_E_StartLocationHistory",
                        eventAction = "Click auf eine Ortshistorieneintrag",
                    )
                }
            }
            callbackViewModel?.let {
                // A location marked for refinement is not returned yet; the refinement screen is
                // pushed with the serialized location and the same callback class, context key and
                // search scope, so it reports to the same view models.
                if (location.isToRefine) {
                    val bundle = requireArguments()
                    val navController = Navigation.findStackNavigationController(this)
                    val serializedLocation = location.serialize()
                    navController.addToStack(
                        RmvLocationRefinementFragment.newInstance(
                            serializedLocation,
                            null,
                            it::class.java,
                            bundle.getString(ARG_VIEW_MODEL_CONTEXT_KEY),
                            bundle.getString(ARG_SEARCH_SCOPE)!!,
                        ),
                    )
                } else {
                    // A final location goes straight to the callback, and the screen closes.
                    callbackViewModel?.onLocationSelected(location)
                    closeSearch()
                }
            }
        }
        // The map screen receives the callback class, context key and search scope under literal
        // string keys; renaming any of them here changes what the map fragment finds in its
        // arguments.
        adapter.setOnSelectFromMapListener {
            callbackViewModel?.let {
                val bundle = requireArguments()
                val navController = Navigation.findStackNavigationController(this)
                val viewModelClass = it::class.java
                val viewModelContextKey = bundle.getString(ARG_VIEW_MODEL_CONTEXT_KEY)
                val searchScope = bundle.getString(ARG_SEARCH_SCOPE)!!
                val fragment = RmvFindOnMapFragment()
                val fragmentArgs = Bundle()
                fragmentArgs.putString(
                    "de.talnolor.rmv.locationsearch.RmvFindOnMapFragment#VIEW_MODEL_CLASS_NAME",
                    viewModelClass.name,
                )
                fragmentArgs.putString(
                    "de.talnolor.rmv.locationsearch.RmvFindOnMapFragment#VIEW_MODEL_CONTEXT_KEY",
                    viewModelContextKey,
                )
                fragmentArgs.putString("de.talnolor.rmv.locationsearch.RmvFindOnMapFragment#ARG_SEARCH_SCOPE", searchScope)
                fragment.arguments = fragmentArgs
                navController.addToStack(fragment)
            }
        }
        // Requests fine and coarse location; what follows is handled by the block of
        // locationPermissionDelegate.
        adapter.setOnCurrentLocationListener {
            locationPermissionDelegate.launcher.launch(
                arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"),
            )
        }
        // Uses the same permissions, but the follow-up is the nearby-stations dialog from
        // permissionRationaleDelegate.
        adapter.setOnNearbyStationsListener {
            permissionRationaleDelegate.launcher.launch(
                arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"),
            )
        }
        // Registered once per adapter and removed in onDestroyView; the observer scrolls the list
        // to the top when results are replaced.
        adapter.registerAdapterDataObserver(adapterDataObserver)
        suggestionsAdapter = adapter

        suggestionRecyclerView?.let {
            it.layoutManager = LinearLayoutManager(view.context)
            it.adapter = suggestionsAdapter
            // The listener only hides the keyboard and moves the focus; onSuggestionTouch returns
            // false, so scrolling and item clicks still get the touch.
            it.setOnTouchListener { _, _ -> onSuggestionTouch(it) }
            // Each card has a default colour and a scrolled colour; the callback passed below
            // chooses between them.
            val elevation = it.resources.getDimension(R.dimen.haf_rmv_elevation_l)
            val headerDefaultColor = requireContext().getColor(R.color.haf_rmv_bg_content)
            val headerScrolledColor = requireContext().getColor(R.color.haf_rmv_bg_header)
            val inputDefaultColor = requireContext().getColor(R.color.haf_rmv_input_defaultbg)
            val inputScrolledColor = requireContext().getColor(R.color.haf_rmv_input_onheaderbg)
            val backButtonDefaultColor = requireContext().getColor(R.color.haf_rmv_bg_content)
            val backButtonScrolledColor = requireContext().getColor(R.color.haf_rmv_bg_header)
            // The lambda receives whether the scrolled background applies and animates the header,
            // input and back-button cards to the matching colour; the views after it are those
            // given to elevateViewsOnScroll together with the elevation.
            elevateViewsOnScroll(
                elevation,
                it,
                { backgroundOnScroll: Boolean ->
                    headerCard?.animateCardBackground(if (backgroundOnScroll) headerScrolledColor else headerDefaultColor)
                    inputCard?.animateCardBackground(if (backgroundOnScroll) inputScrolledColor else inputDefaultColor)
                    backButtonCard?.animateCardBackground(if (backgroundOnScroll) backButtonScrolledColor else backButtonDefaultColor)
                },
                headerCard,
                searchInput,
                actionButton,
                loadingSpinner,
                backButtonCard,
                backButton,
                inputCard,
                notificationContainer,
            )
            // Adds the divider decoration for the suggestion rows.
            it.addItemDecoration(HistoryDividerDecoration(it.context))
        }

        // The enter transition's duration sets the timing of both the keyboard and the first
        // suggestions.
        val enterTransition = sharedElementEnterTransition as Transition?
        searchInput?.apply {
            // Search actions from the keyboard go to onEditorAction together with this field.
            setOnEditorActionListener { view, action, event ->
                onEditorAction(this, view, action, event)
            }
            // place the cursor at the end of the text
            setSelection(text.length)

            // open the keyboard after the enter transition
            if (enterTransition == null) {
                // Without a transition the keyboard opens once the view has been laid out, on the
                // next posted frame.
                post { showKeyboard() }
            } else {
                // The keyboard waits 100 ms beyond the transition; for example, a 300 ms
                // transition opens it after 400 ms, so it does not appear while the shared element
                // is still moving.
                postDelayed({ showKeyboard() }, enterTransition.duration + 100)
            }
        }

        // Suggestions are first observed after the same duration, or posted at once when there is
        // no transition.
        observeViewModel(enterTransition?.duration ?: 0L)
    }

    /**
     * Stores the shared element transition names and the state of additional inputs in the arguments.
     */
    public fun setTransitionArguments(
        primaryInputFieldTransitionName: String,
        primaryInputFieldText: String,
        inputContainerTransitionNames: ArrayList<String>,
        additionalInputs: List<TextView>,
    ) {
        // The existing arguments are reused, so keys set by newInstance survive; onViewCreated
        // reads these values, so they take effect only if set before the view is created.
        val args = arguments ?: Bundle()
        args.putString(ARG_INPUT_TRANSITION_NAME, primaryInputFieldTransitionName)
        // The primary field's text is stored as the hint, not as the initial search string, so it
        // appears greyed and is not sent as a query.
        args.putString(ARG_INPUT_HINT_TEXT, primaryInputFieldText)
        args.putStringArrayList(ARG_INPUT_CONTAINER_TRANSITION_NAMES, ArrayList(inputContainerTransitionNames))
        // Text views without a transition name are dropped, which shifts indices: with three views
        // where the second has no name, the first and third become states 0 and 1 and go to
        // additional_input0 and additional_input1.
        val additionalInputStates = additionalInputs.mapNotNull { textView ->
            textView.transitionName?.let { transitionName ->
                RmvTextViewTransitionState(
                    transitionName,
                    textView.text.toString(),
                    (textView.getTag(R.id.rmv_fake_text_appearence_flag) as? Boolean) == true,
                )
            }
        }
        // Stored as a FromSerializableX payload with the list serializer, which is one of the
        // three payload kinds onViewCreated can read back.
        args.putParcelable(
            ARG_ADDITIONAL_INPUT_STATE,
            JsonParcel(
                JsonParcel.Payload.FromSerializableX(
                    ArrayList(additionalInputStates),
                    ListSerializer(RmvTextViewTransitionState.serializer()),
                ),
            ),
        )
        arguments = args
    }

    /**
     * update the UI with new results.
     */
    private fun observeViewModel(transitionDuration: Long) {
        // Links the input field to viewModel.query through BindingUtils for the lifetime of the
        // view.
        searchInput?.let { BindingUtils.bindEditText(it, viewLifecycleOwner, viewModel.query) }
        // Each query value is forwarded to the suggestion repository, with null mapped to an empty
        // string, and the action button is reset to the clear icon.
        viewModel.query.observe(viewLifecycleOwner) {
            viewModel.suggestionRepository.query.value = it.orEmpty()

            actionButton?.apply {
                setImageResource(R.drawable.haf_rmv_icon_24_close_cross)
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                contentDescription = getString(R.string.haf_rmv_alt_text_delete_entry_icon)
                setOnClickListener {
                    // Clearing posts null to the query, and the initial search string is removed
                    // from the arguments so a view created again does not restore it.
                    viewModel.query.postValue(null)
                    arguments?.remove(ARG_INITIAL_SEARCH_STRING)
                }
            }
        }

        // Suggestions are observed only after the transition delay; the view may be gone by then,
        // and viewLifecycleOwner cannot be used without a view, so the check must come first.
        view?.postDelayed({
            // only observe the suggestions while the view exists
            if (view == null) return@postDelayed
            // Each result restarts the indicator coroutine. The list is shown only when the result
            // has data, the error container only for ERROR status, and a null data set clears the
            // adapter with an empty list.
            viewModel.suggestions.observe(viewLifecycleOwner) { result ->
                suggestionsJob?.cancel()
                suggestionsJob = viewLifecycleOwner.lifecycleScope.launch {
                    loadingIndicatorCoroutine(result)
                }
                val items = result.data
                suggestionRecyclerView?.setVisibleOrGone(items != null)
                errorStateContainer?.setVisibleOrGone(result.status == Resource.ResourceState.ERROR)
                suggestionsAdapter?.setItems(items.orEmpty())
            }
        }, transitionDuration)

        // pass the selected location to the callback view model
        viewModel.locationSelected.observeEvent(
            viewLifecycleOwner,
            observer = ::onLocationResolved,
        )
    }

    /**
     * Does not suspend, so the coroutine launched for it runs it to completion at once.
     */
    private fun loadingIndicatorCoroutine(result: Resource<*>) {
        // While loading, the action button becomes INVISIBLE and keeps its space in the layout,
        // and the spinner plays; any other status brings the button back and stops and hides the
        // spinner.
        if (result.status == Resource.ResourceState.LOADING) {
            actionButton?.setVisibleOrGone(false, View.INVISIBLE)
            loadingSpinner?.let {
                it.setVisibleOrGone(true)
                it.playAnimation()
            }
        } else {
            actionButton?.setVisibleOrGone(true)
            loadingSpinner?.let {
                it.cancelAnimation()
                it.setVisibleOrGone(false)
            }
        }
    }

    /**
     * the user clicked back, now close the search and return nothing.
     */
    private fun onBackClicked(view: View) {
        closeSearch()
    }

    /**
     * a location was chosen, now return it to the callback view model and close the search.
     */
    private fun onLocationResolved(location: Location) {
        callbackViewModel?.onLocationSelected(location)
        closeSearch()
    }

    /**
     * close the search and return to the previous view.
     */
    private fun closeSearch() {
        // With a query still present the action button is made fully transparent; alpha keeps its
        // space in the layout, unlike hiding it.
        if (viewModel.query.value != null) {
            actionButton?.alpha = 0f
        }

        // The controller is looked up before the branch, so the delayed pop uses the controller
        // captured here.
        val navController = Navigation.findStackNavigationController(this)

        // With a shared element transition the keyboard is hidden first and the pop waits 200 ms.
        // The pop is posted on the view, so no pop is posted when the view is already gone.
        if (sharedElementEnterTransition != null) {
            searchInput?.hideKeyboardDeferred()

            // shared element transition present: pop the fragment back after a short delay
            view?.postDelayed({ popBack(navController) }, 200)
        } else {
            // no transitions, just pop the fragment back.
            navController.popBackStack()
        }
    }

    private fun popBack(navController: StackNavigationController) = navController.popBackStack()

    /**
     * Only the search action is consumed: it hides the keyboard, moves the focus to the list and
     * returns true; any other action returns false and keeps its default handling.
     */
    private fun onEditorAction(editText: EditText, view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            editText.hideKeyboardDeferred()
            // move the focus away from the search input
            suggestionRecyclerView?.requestFocus()

            return true
        }
        return false
    }

    /**
     * Intercept suggestions touch to hide the keyboard.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun onSuggestionTouch(recyclerView: RecyclerView): Boolean {
        searchInput?.hideKeyboardDeferred()

        recyclerView.requestFocus()

        // the touch is not consumed here
        return false
    }

    public companion object {
        /**
         * Each argument key starts with the class name and a hash sign, which keeps them apart
         * from the keys used for the refinement and map screens.
         */
        public const val ARG_INCLUDE_LOCAL: String = "de.talnolor.rmv.locationsearch.RmvLocationSearchFragment#ARG_INCLUDE_LOCAL"

        public const val ARG_RESTRICT_TO_STATIONS: String = "de.talnolor.rmv.locationsearch.RmvLocationSearchFragment#ARG_RESTRICT_TO_STATIONS"

        public const val ARG_INPUT_TRANSITION_NAME: String = "de.talnolor.rmv.locationsearch.RmvLocationSearchFragment#ARG_INPUT_TRANSITION_NAME"

        public const val ARG_INPUT_CONTAINER_TRANSITION_NAMES: String = "de.talnolor.rmv.locationsearch.RmvLocationSearchFragment#ARG_INPUT_CONTAINER_TRANSITION_NAMES"

        public const val ARG_ADDITIONAL_INPUT_STATE: String = "de.talnolor.rmv.locationsearch.RmvLocationSearchFragment#ARG_ADDITIONAL_INPUT_STATE"

        public const val ARG_TRACKING_CATEGORY: String = "de.talnolor.rmv.locationsearch.RmvLocationSearchFragment#ARG_TRACKING_CATEGORY"

        public const val ARG_INPUT_HINT_TEXT: String = "de.talnolor.rmv.locationsearch.RmvLocationSearchFragment#ARG_INPUT_HINT_TEXT"

        public const val ARG_INITIAL_SEARCH_STRING: String = "de.talnolor.rmv.locationsearch.RmvLocationSearchFragment#ARG_INITIAL_SEARCH_STRING"

        public const val ARG_SEARCH_SCOPE: String = "de.talnolor.rmv.locationsearch.RmvLocationSearchFragment#ARG_SEARCH_SCOPE"

        public const val ARG_TRACKING_SCREEN_NAME: String = "de.talnolor.rmv.locationsearch.RmvLocationSearchFragment#ARG_TRACKING_SCREEN_NAME"

        public const val ARG_TRANSITION_FROM_MAP_TO_SEARCH: String = "de.talnolor.rmv.locationsearch.RmvLocationSearchFragment#ARG_TRANSITION_FROM_MAP_TO_SEARCH"

        public const val ARG_SHOW_ACTION_BUTTONS: String = "de.talnolor.rmv.locationsearch.RmvLocationSearchFragment#ARG_SHOW_ACTION_BUTTONS"

        /**
         * Arguments used to restore the callback ViewModel. Without a context key the activity's ViewModel is used.
         */
        public const val ARG_VIEW_MODEL_CLASS_NAME: String = "de.talnolor.rmv.locationsearch.RmvLocationSearchFragment#VIEW_MODEL_CLASS_NAME"

        /**
         * With this key the callback view model comes from the scoped provider for that key;
         * without it, from the activity.
         */
        public const val ARG_VIEW_MODEL_CONTEXT_KEY: String = "de.talnolor.rmv.locationsearch.RmvLocationSearchFragment#VIEW_MODEL_CONTEXT_KEY"

        public const val ARG_CURRENT_LOCATION_BUTTON_ENABLED: String = "de.talnolor.rmv.locationsearch.RmvLocationSearchFragment#ARG_CURRENT_LOCATION_BUTTON_ENABLED"

        public const val ARG_SHOW_FAVORITE_LOCATIONS: String = "de.talnolor.rmv.locationsearch.RmvLocationSearchFragment#ARG_SHOW_FAVORITE_LOCATIONS"

        public const val ARG_SHOW_NEARBY_STATIONS: String = "de.talnolor.rmv.locationsearch.RmvLocationSearchFragment#ARG_SHOW_NEARBY_STATIONS"

        /**
         * When true, the current-location button asks the search view model to resolve the
         * position instead of returning a current-position Location at once.
         */
        public const val ARG_RESOLVE_LOCATION_ON_CURRENT_LOCATION_BUTTON_CLICKED: String = "de.talnolor.rmv.locationsearch.RmvLocationSearchFragment#ARG_RESOLVE_LOCATION_ON_CURRENT_LOCATION_BUTTON_CLICKED"

        public fun newInstance(
            callbackViewModel: Class<out LocationCallbackViewModel>,
            viewModelContextKey: String? = null,
            searchScope: String,
            initialSearchString: String? = null,
            hintText: String? = null,
            transitionFromMapToSearch: Boolean = false,
            includeLocal: Boolean = true,
            restrictToStations: Boolean = false,
            showActionButtons: Boolean = false,
            showFavoriteLocations: Boolean = true,
            currentLocationButtonEnabled: Boolean = true,
            resolveLocationOnCurrentLocationButtonClicked: Boolean = false,
            trackingCategory: String? = null,
            trackingScreenName: String? = null,
            showNearbyStations: Boolean = false,
        ): RmvLocationSearchFragment {
            // Transition names and the additional input state are not set here; they come only
            // from setTransitionArguments.
            val fragment = RmvLocationSearchFragment()
            val bundle = Bundle()
            // Null strings are stored as null entries, which read back as absent.
            // ARG_VIEW_MODEL_CLASS_NAME holds the binary class name that onCreate resolves with
            // Class.forName.
            bundle.putString(ARG_VIEW_MODEL_CLASS_NAME, callbackViewModel.name)
            bundle.putBoolean(ARG_TRANSITION_FROM_MAP_TO_SEARCH, transitionFromMapToSearch)
            bundle.putString(ARG_VIEW_MODEL_CONTEXT_KEY, viewModelContextKey)
            bundle.putBoolean(ARG_RESTRICT_TO_STATIONS, restrictToStations)
            bundle.putString(ARG_INITIAL_SEARCH_STRING, initialSearchString)
            bundle.putBoolean(ARG_SHOW_ACTION_BUTTONS, showActionButtons)
            bundle.putBoolean(ARG_SHOW_FAVORITE_LOCATIONS, showFavoriteLocations)
            bundle.putBoolean(ARG_INCLUDE_LOCAL, includeLocal)
            bundle.putString(ARG_SEARCH_SCOPE, searchScope)
            bundle.putString(ARG_INPUT_HINT_TEXT, hintText)
            bundle.putBoolean(ARG_CURRENT_LOCATION_BUTTON_ENABLED, currentLocationButtonEnabled)
            bundle.putBoolean(
                ARG_RESOLVE_LOCATION_ON_CURRENT_LOCATION_BUTTON_CLICKED,
                resolveLocationOnCurrentLocationButtonClicked,
            )
            bundle.putString(ARG_TRACKING_CATEGORY, trackingCategory)
            bundle.putString(ARG_TRACKING_SCREEN_NAME, trackingScreenName)
            bundle.putBoolean(ARG_SHOW_NEARBY_STATIONS, showNearbyStations)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Registers a new, unused view model scope key for the given activity.
         */
        public fun createViewModelContextKey(activity: FragmentActivity): String {
            // The registry lives at activity level, so every key made here for one activity is
            // checked against the same map.
            val registry = ViewModelProvider(activity).get(ViewModelScopeRegistry::class.java)
            // Locking the registry keeps concurrent callers from choosing and reserving the same
            // key.
            return synchronized(registry) {
                var key: String
                do {
                    // The key is the decimal text of a random Int, which may be negative; a key
                    // already in the registry is drawn again.
                    key = Random.nextInt().toString()
                } while (registry.scopes.containsKey(key))
                // The key is reserved with a fresh ScopeState before it is returned, so a later
                // call cannot hand it out again.
                registry.scopes[key] = talnolor.LifecycleScopeRegistry.ScopeState()
                key
            }
        }

        public fun show(
            activity: FragmentActivity,
            stackNavigationController: StackNavigationController,
            callbackViewModel: Class<out LocationCallbackViewModel>,
            viewModelContextKey: String? = null,
            hintText: String? = null,
            includeLocal: Boolean = true,
            showActionButtons: Boolean = false,
            showFavoriteLocations: Boolean = true,
            currentLocationButtonEnabled: Boolean = true,
            trackingCategory: String? = null,
            trackingScreenName: String? = null,
        ) {
            // Each call gets a new search scope, so every search shown this way has its own
            // LocationSearchViewModel.
            val searchScope = createViewModelContextKey(activity)
            // The positional values turn off the initial search string, the map transition,
            // station-only results, location resolving and nearby stations, and the same scope key
            // is passed with the fragment to addToStack.
            stackNavigationController.addToStack(
                newInstance(
                    callbackViewModel,
                    viewModelContextKey,
                    searchScope,
                    null,
                    hintText,
                    false,
                    includeLocal,
                    false,
                    showActionButtons,
                    showFavoriteLocations,
                    currentLocationButtonEnabled,
                    false,
                    trackingCategory,
                    trackingScreenName,
                    false,
                ),
                searchScope,
                false,
            )
        }
    }
}
