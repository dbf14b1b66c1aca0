package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.rmv.history.RmvLocationHistoryEntry
import de.talnolor.rmv.locationsearch.RmvLocationSearchFragment
import de.talnolor.rmv.navigation.Navigation
import de.talnolor.rmv.suggestions.RmvCustomizeFavoriteLocationView
import de.talnolor.rmv.suggestions.RmvLocationFavoriteSuggestion
import de.talnolor.utils.livedata.Event
import de.talnolor.utils.livedata.observeEvent
import de.talnolor.utils.livedata.postEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * Sheet opened from the location bottom sheet's favorite button: the location gets a name and an icon and is saved
 * as a favorite in the location history. The outcome goes out as the fragment result that MapFragment and
 * MapLocationDetailsFragment listen for. Opened without a location (a new favourite, from the "add favourite" row of
 * the location history), it opens the location search first and takes the location chosen there ([FavoriteLocationPick]).
 */
class AddFavoriteSheet : Fragment() {

    private lateinit var location: Location
    private var favoriteName: String? = null
    private var favoriteIcon: String? = null
    private var iconPickerExpanded = false

    /** Whether the location search for a new favourite has been opened (once per sheet). */
    private var locationSearchOpened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (Location.deserialize(savedInstanceState?.getString(STATE_LOCATION))
            ?: Location.deserialize(requireArguments().getString(ARG_LOCATION)))?.let { location = it }
        favoriteName = savedInstanceState?.getString(STATE_NAME) ?: if (::location.isInitialized) location.name else null
        favoriteIcon = savedInstanceState?.getString(STATE_ICON)
        locationSearchOpened = savedInstanceState?.getBoolean(STATE_SEARCH_OPENED) == true
        // A location that is a favorite already starts from its stored name (alias) and icon.
        if (savedInstanceState == null && ::location.isInitialized) lifecycleScope.launch {
            val repository = LocationHistoryRepository.getInstance(requireContext())
            val existing = withContext(Dispatchers.IO) { repository.entryDao.findByKey(location.historyKey) }
            if (existing?.isFavorite == true) {
                favoriteName = existing.alias ?: location.name
                favoriteIcon = existing.icon
                // The view, when it stands already, shows them too.
                val editor = view?.findViewById<RmvCustomizeFavoriteLocationView>(R.id.h2_add_favorite_editor)
                editor?.setText(favoriteName)
                editor?.setIcon(favoriteIcon, location)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.h2_add_favorite_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val editor = view.findViewById<RmvCustomizeFavoriteLocationView>(R.id.h2_add_favorite_editor)
        val iconPicker = view.findViewById<View>(R.id.h2_add_favorite_icon_picker)
        val icons = view.findViewById<LinearLayout>(R.id.h2_add_favorite_icons)

        val saveButton = view.findViewById<MaterialButton>(R.id.h2_add_favorite_save)
        if (!::location.isInitialized) {
            // No location yet: it is chosen in the location search, which hands it to the activity's picker.
            saveButton.isEnabled = false
            ViewModelProvider(requireActivity())[FavoriteLocationPick::class.java].picked.observeEvent(viewLifecycleOwner) {
                location = it
                if (favoriteName.isNullOrBlank()) {
                    favoriteName = it.name
                    editor.setText(favoriteName)
                }
                editor.setIcon(favoriteIcon, it)
                saveButton.isEnabled = true
            }
            if (!locationSearchOpened) {
                locationSearchOpened = true
                RmvLocationSearchFragment.show(
                    requireActivity(),
                    Navigation.findStackNavigationController(this),
                    FavoriteLocationPick::class.java,
                    showFavoriteLocations = false,
                )
            }
        }

        editor.setText(favoriteName)
        editor.setIcon(favoriteIcon, if (::location.isInitialized) location else null)
        editor.textChangedCallback = { favoriteName = it }
        // The icon card opens and closes the row of suggestion icons.
        editor.iconClickCallback = {
            iconPickerExpanded = !iconPickerExpanded
            editor.setExpanded(iconPickerExpanded)
            iconPicker.setVisibleOrGone(iconPickerExpanded)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            for (suggestion in loadSuggestions()) {
                val iconResId = FavoriteIcons.getIconResId(suggestion.icon, view.context, null, false) ?: continue
                icons.addView(ImageButton(view.context).apply {
                    setImageResource(iconResId)
                    imageTintList = TintUtils.getColorStateList(R.color.haf_rmv_icon_tertiary, context)
                    contentDescription = FavoriteIcons.getIconDescription(suggestion.icon, context, null)
                    setOnClickListener {
                        // Stored in the form the history uses for favorite icons.
                        favoriteIcon = "res://haf_rmv_icon_24_favorites_" + suggestion.icon
                        editor.setIcon(favoriteIcon, if (::location.isInitialized) location else null)
                        iconPickerExpanded = false
                        editor.setExpanded(false)
                        iconPicker.setVisibleOrGone(false)
                    }
                })
            }
        }

        saveButton.setOnClickListener { button ->
            button.isEnabled = false
            viewLifecycleOwner.lifecycleScope.launch {
                val wasEdit = saveFavorite(favoriteName, favoriteIcon)
                setFragmentResult(REQUEST_KEY, bundleOf(RESULT_SUCCESS_KEY to true, RESULT_WAS_EDIT_KEY to wasEdit))
                Navigation.findStackNavigationController(this@AddFavoriteSheet).popBackStack()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_NAME, favoriteName)
        outState.putString(STATE_ICON, favoriteIcon)
        if (::location.isInitialized) outState.putString(STATE_LOCATION, location.serialize())
        outState.putBoolean(STATE_SEARCH_OPENED, locationSearchOpened)
    }

    private suspend fun loadSuggestions(): List<RmvLocationFavoriteSuggestion> {
        val resources = requireContext().resources
        return withContext(Dispatchers.IO) {
            val text = resources.openRawResource(R.raw.haf_rmv_location_favorite_suggestions).reader().use { it.readText() }
            val array = JSONArray(text)
            List(array.length()) { i ->
                val item = array.getJSONObject(i)
                RmvLocationFavoriteSuggestion(
                    item.getInt("id"),
                    item.getInt("suggestionOrder"),
                    item.getInt("iconOrder"),
                    item.getString("icon"),
                    item.getString("textResId"),
                )
            }.sortedBy(RmvLocationFavoriteSuggestion::iconOrder)
        }
    }

    /**
     * Saves the location as a favorite and returns whether it was one already (an edit). The name is kept as alias
     * only when it is not blank and differs from the location's own name. A new favorite goes after the last one.
     */
    private suspend fun saveFavorite(name: String?, icon: String?): Boolean {
        val repository = LocationHistoryRepository.getInstance(requireContext())
        val alias = name?.trim()?.takeIf { it.isNotEmpty() && it != location.name }
        return withContext(Dispatchers.IO) {
            val entryDao = repository.entryDao
            val existing = entryDao.findByKey(location.historyKey)
            val index = existing?.favoriteIndex?.takeIf { existing.isFavorite && it >= 0 }
                ?: (1 + (entryDao.getAll().first().filter { it.isFavorite }.maxOfOrNull { it.favoriteIndex } ?: -1))
            val entry = existing?.copy(isFavorite = true, favoriteIndex = index, alias = alias, icon = icon ?: existing.icon)
                ?: RmvLocationHistoryEntry(location.historyKey, System.currentTimeMillis(), location, true, index, alias, icon)
            entryDao.save(entry)
            existing?.isFavorite == true
        }
    }

    companion object {
        const val REQUEST_KEY = "de.talnolor.rmv.suggestions.RmvEditFavoriteFragment#REQUEST_KEY"
        const val RESULT_SUCCESS_KEY = "de.talnolor.rmv.suggestions.RmvEditFavoriteFragment#RESULT_SUCCESS_KEY"
        const val RESULT_WAS_EDIT_KEY = "de.talnolor.rmv.suggestions.RmvEditFavoriteFragment#RESULT_WAS_EDIT_KEY"
        private const val ARG_LOCATION = "de.talnolor.rmv.suggestions.RmvEditFavoriteFragment#ARG_LOCATION"
        private const val STATE_NAME = "AddFavoriteSheet#STATE_NAME"
        private const val STATE_ICON = "AddFavoriteSheet#STATE_ICON"
        private const val STATE_LOCATION = "AddFavoriteSheet#STATE_LOCATION"
        private const val STATE_SEARCH_OPENED = "AddFavoriteSheet#STATE_SEARCH_OPENED"

        /** The sheet for [location]; without one, for a new favourite whose location is chosen in the search first. */
        fun newInstance(location: Location?): AddFavoriteSheet = AddFavoriteSheet().apply {
            arguments = bundleOf(ARG_LOCATION to location?.serialize())
        }
    }
}

/**
 * Takes the location chosen in the location search for a new favourite ([AddFavoriteSheet] without a location): the
 * search's callback, scoped to the activity (the search finds it by its class name, so it stands at the top level).
 */
class FavoriteLocationPick : ViewModel(), LocationCallbackViewModel {
    private val mutablePicked = MutableLiveData<Event<Location>>()

    /** The chosen location, once. */
    val picked: LiveData<Event<Location>> = mutablePicked

    override fun onLocationSelected(selectedLocation: Location) {
        mutablePicked.postEvent(selectedLocation)
    }
}
