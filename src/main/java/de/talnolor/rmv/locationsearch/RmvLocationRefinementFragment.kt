/*
 * Shows a screen that refines a chosen location, letting the user search its sub-entries and pick
 * one. Its arguments, written by Factory.newInstance and read in onCreate, carry the serialized
 * location, an optional reference point, the class name and scope key of the view model that
 * receives the pick, and a search-scope name. onCreate resolves both view models and wires
 * suggestion clicks, onViewCreated binds the views, scroll effects and LiveData observers, and
 * onDestroyView drops the view references again. A picked location either opens a further
 * refinement step with the same arguments or is reported to the callback view model before
 * navigating back by the search scope.
 */
package de.talnolor.rmv.locationsearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import de.talnolor.android.R
import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import de.talnolor.rmv.navigation.Navigation
import de.talnolor.utils.livedata.BindingUtils
import talnolor.HistoryDividerDecoration
import talnolor.JourneyDetailsCallbackViewModel
import talnolor.LocationNameBinder
import talnolor.LocationRefinementViewModel
import talnolor.LocationSearchResultHandler
import talnolor.SuggestionAdapter
import talnolor.animateCardBackground
import talnolor.elevateViewsOnScroll
import talnolor.scopedViewModelProvider
import talnolor.hideKeyboardDeferred
import talnolor.hideViewsWhenScrolling
import talnolor.showKeyboard

class RmvLocationRefinementFragment : Fragment() {
   /**
    * Assigned in onCreate before any view exists, so onViewCreated can use it without checks.
    */
   private lateinit var viewModel: LocationRefinementViewModel

   /**
    * View references stay nullable: they are set in onViewCreated and cleared in onDestroyView, so
    * the fragment holds no views once its view is torn down.
    */
   private var suggestionsRecycler: RecyclerView? = null
   private var locationNameText: TextView? = null
   private var actionButton: ImageView? = null
   private var searchInput: EditText? = null
   private var headerCard: MaterialCardView? = null
   private var inputContainer: MaterialCardView? = null
   private var backButtonCard: MaterialCardView? = null

   /**
    * Created with the fragment, so it outlives view recreation; onCreate installs its click
    * listener once and onViewCreated attaches it to each new recycler.
    */
   private val suggestionsAdapter = SuggestionAdapter()

   /**
    * Receives the selected location on behalf of the calling screen
    */
   private var callbackViewModel: JourneyDetailsCallbackViewModel? = null

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)

      // A null key means the callback view model comes from the activity's scope; otherwise it is
      // looked up through scopedViewModelProvider with this key.
      val viewModelScopeKey = arguments?.getString(VIEW_MODEL_SCOPE_KEY)
      callbackViewModel =
         arguments?.getString(ARG_VIEW_MODEL_CLASS_NAME)?.let { viewModelClassName ->
            @Suppress("UNCHECKED_CAST") val providerClass = Class.forName(
               viewModelClassName
            ) as Class<ViewModel>
            val provider =
               if (viewModelScopeKey == null) ViewModelProvider(requireActivity()) else scopedViewModelProvider(
                  this,
                  viewModelScopeKey
               )
            provider.get(providerClass).apply {
               // Fails with IllegalArgumentException when the resolved class is not a
               // JourneyDetailsCallbackViewModel, so a wrong class name stops the screen at
               // creation.
               require(this is JourneyDetailsCallbackViewModel) { "ViewModel $viewModelClassName is not a subclass of ${JourneyDetailsCallbackViewModel::class.java.canonicalName}" }
            } as JourneyDetailsCallbackViewModel
         }

      viewModel = ViewModelProvider(this).get(LocationRefinementViewModel::class.java)
      val locationSerialized =
         requireArguments().getString(RmvLocationRefinementFragment.ARG_LOCATION)
      if (locationSerialized != null) {
         val refPointStr = requireArguments().getString(ARG_REFERENCE_POINT)
         // Parses the "latitude/longitude" form written by Factory, e.g. "50.1/8.6" gives
         // GeoPoint(50.1, 8.6); a string without a slash or with a non-numeric part yields null
         // instead of throwing.
         val refPoint =
            refPointStr?.let { runCatching { refPointStr.split("/").let { GeoPoint(it[0].toDouble(), it[1].toDouble()) } }.getOrNull() }
         // If the string does not parse to a Location, nothing is set, but the click listener
         // below is still installed.
         Location.fromString(locationSerialized)?.let { viewModel.setLocationToRefine(it, refPoint) }
         // open another refinement step if the selected location still needs refining

         callbackViewModel?.let { viewModelCopy ->
            // otherwise the selected location is handed to the caller and the search scope is closed
            suggestionsAdapter.setOnLocationClickListener { location, isEager ->
               if (location.isToRefine) {
                  // Pushes a new instance carrying the same callback class, scope key and search
                  // scope, so the eventual pick still reaches the same callback view model; the !!
                  // throws if the search-scope argument is absent.
                  Navigation.findStackNavigationController(this).addToStack(
                     Factory.newInstance(location.serialize(),
                                 refPoint,
                                 viewModelCopy::class.java,
                                 requireArguments().getString(VIEW_MODEL_SCOPE_KEY),
                                 requireArguments().getString(ARG_SEARCH_SCOPE)!!)
                  )
               } else {
                  // Reports before navigating, so the callback holds the selection by the time the
                  // back stack is popped.
                  callbackViewModel?.onLocationSelected(location)
                  // Navigates back using the search-scope name that every refinement step of this
                  // search carries in its arguments.
                  Navigation.findStackNavigationController(this).popBackStack(requireArguments().getString(
                     ARG_SEARCH_SCOPE)!!, true)
               }
            }
         }
      }
   }

   override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
   ): View? {
      val view =
         inflater.inflate(R.layout.haf_rmv_fragment_location_refinement, container, false)

      return view
   }

   override fun onDestroyView() {
      super.onDestroyView()
      suggestionsRecycler = null
      locationNameText = null
      actionButton = null
      searchInput = null
      headerCard = null
      inputContainer = null
      backButtonCard = null
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)

      suggestionsRecycler = view.findViewById(R.id.suggestion_recycler_view)
      locationNameText = view.findViewById(R.id.text_location_name)
      actionButton = view.findViewById(R.id.button_search_field_action)
      searchInput = view.findViewById(R.id.housenumber_search_input)
      headerCard = view.findViewById(R.id.station_search_input_header)
      inputContainer = view.findViewById(R.id.station_search_input_container)
      backButtonCard = view.findViewById(R.id.button_back)

      suggestionsRecycler?.let { recycler ->
         recycler.layoutManager = LinearLayoutManager(recycler.context)
         recycler.adapter = suggestionsAdapter
         // Hides the keyboard on any touch of the list; returning false leaves the event to the
         // recycler so scrolling and item clicks still work.
         recycler.setOnTouchListener { _, _ ->
            searchInput?.hideKeyboardDeferred()
            false
         }

         // scroll animation for elevating of header and inputContainer
         val elevation =
            recycler.resources.getDimension(R.dimen.haf_rmv_elevation_l)
         val contentColorBg =
            requireContext().getColor(R.color.haf_rmv_bg_content)
         val headerColorBg =
            requireContext().getColor(R.color.haf_rmv_bg_header)
         val inputColorBg =
            requireContext().getColor(R.color.haf_rmv_input_defaultbg)
         val inputHighlightColorBg =
            requireContext().getColor(R.color.haf_rmv_input_onheaderbg)
         val backbuttonColorBg =
            requireContext().getColor(R.color.haf_rmv_bg_content)
         val backButtonHighlightColorBg =
            requireContext().getColor(R.color.haf_rmv_bg_header)
         // The callback receives an elevated flag: true switches the header, input container and
         // back-button cards to their highlight colors, false back to their defaults.
         elevateViewsOnScroll(
            elevation,
            recycler,
            { elevated ->
               headerCard?.animateCardBackground(if (elevated) headerColorBg else contentColorBg)
               inputContainer?.animateCardBackground(if (elevated) inputHighlightColorBg else inputColorBg)
               backButtonCard?.animateCardBackground(if (elevated) backButtonHighlightColorBg else backbuttonColorBg)
            },
            headerCard
         )
         recycler.hideViewsWhenScrolling()
         recycler.addItemDecoration(HistoryDividerDecoration(recycler.context))
      }

      actionButton?.setOnClickListener { viewModel.searchText.value = null }

      // Looks up button_back again, the same view as backButtonCard, and pops one entry, unlike a
      // selection, which navigates back by search scope.
      view.findViewById<View>(R.id.button_back)?.setOnClickListener {
         Navigation.findStackNavigationController(this).popBackStack()
      }

      searchInput?.let { editText ->
         BindingUtils.bindEditText(editText, viewLifecycleOwner, viewModel.searchText)
      }

      searchInput?.showKeyboard()

      // Both observers are tied to viewLifecycleOwner, so they stop with the view and are
      // registered again on the next onViewCreated.
      viewModel.searchResults.observe(viewLifecycleOwner, LocationSearchResultHandler(this))
      viewModel.locationName.observe(viewLifecycleOwner, LocationNameBinder(this))
   }

   object Factory {
      fun newInstance(
         locationToRefineSerialized: String, referencePoint: GeoPoint?,
         journeyDetailsCallbackViewModel: Class<*>, viewModelScopeKey: String?,
         searchScope: String
      ): RmvLocationRefinementFragment {
         val fragment = RmvLocationRefinementFragment()
         val args = Bundle()
         args.putString(ARG_LOCATION, locationToRefineSerialized)
         // Stored as "latitude/longitude", the format onCreate splits on the slash; a null point
         // leaves the key out, so onCreate reads null.
         referencePoint?.let {
            args.putString(ARG_REFERENCE_POINT, "${referencePoint.latitude}/${referencePoint.longitude}")
         }
         // Stores the binary class name, which onCreate passes to Class.forName.
         args.putString(ARG_VIEW_MODEL_CLASS_NAME, journeyDetailsCallbackViewModel.name)
         args.putString(VIEW_MODEL_SCOPE_KEY, viewModelScopeKey)
         args.putString(ARG_SEARCH_SCOPE, searchScope)
         fragment.arguments = args
         return fragment
      }
   }

   /**
    * Argument keys are prefixed with the class name to keep them distinct from other bundle
    * entries.
    */
   companion object {
      private const val ARG_LOCATION =
         "de.talnolor.rmv.locationsearch.RmvLocationRefinementFragment#LOCATION"
      private const val ARG_REFERENCE_POINT =
         "de.talnolor.rmv.locationsearch.RmvLocationRefinementFragment#ARG_REFERENCE_POINT"
      private const val ARG_VIEW_MODEL_CLASS_NAME =
         "de.talnolor.rmv.locationsearch.RmvLocationRefinementFragment#VIEW_MODEL_CLASS_NAME"
      private const val VIEW_MODEL_SCOPE_KEY =
         "de.talnolor.rmv.locationsearch.RmvLocationRefinementFragment#VIEW_MODEL_SCOPE_KEY"
      private const val ARG_SEARCH_SCOPE =
         "de.talnolor.rmv.locationsearch.RmvLocationRefinementFragment#ARG_SEARCH_SCOPE"
   }
}
