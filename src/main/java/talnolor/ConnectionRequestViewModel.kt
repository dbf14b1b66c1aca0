/*
 * Holds the LiveData state of a connection-request form, derived from params kept in a
 * RequestParamsHolder. Every read takes a fresh copy from the holder, and every change edits such
 * a copy and writes it back with setParams, so the holder stays the only store. refresh, run once
 * at construction, recomputes the start, target, via, current-location, now-button and option
 * fields and posts them. updateOptionDescription can also be called alone after options change.
 * All values go out through postValue, so observers receive them asynchronously on the main thread
 * and may see only the latest of rapid updates.
 */
package talnolor

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import de.talnolor.app.permission.LocationPermissionChecker
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.history.asSmart
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.proxy.datetime.DateTimeData
import de.talnolor.proxy.departure.DepartureData
import de.talnolor.ui.view.OptionDescriptionView
import de.talnolor.utils.ConnectionOptionDescriptionProvider
import de.talnolor.utils.LocationUtils
import de.talnolor.resources.Text
import de.talnolor.android.R

class ConnectionRequestViewModel(
    private val context: Context,
    private val requestParamsHolder: RequestParamsHolder<TalnolorConnectionRequestParams>
) : DateTimeData, DepartureData {

    /**
     * Read only by updateOptionDescription, so a change shows up on the next call to it or to
     * refresh.
     */
    var excludeVias: Boolean = false
    val requestNowFlag = MutableLiveData<Boolean>(false)
    val startTitle = MutableLiveData<String?>()
    /**
     * Each pair carries the drag-and-drop tag id together with the location, which is null when
     * unset.
     */
    val startLocation = MutableLiveData<Pair<Int, Location?>>()
    val startHint = MutableLiveData<Text>()
    val showStartField = MutableLiveData<Boolean>(true)
    val startSuffix = MutableLiveData<Boolean?>()
    val viaDescription = MutableLiveData<Text?>()
    /**
     * Follows viaDescription, not startTitle: true exactly when at least one via location was
     * posted by refresh.
     */
    val hasStartTitle: LiveData<Boolean> = viaDescription.map { it != null }
    val targetTitle = MutableLiveData<String?>()
    val targetLocation = MutableLiveData<Pair<Int, Location?>>()
    val targetHint = MutableLiveData<Text>()
    val swapFlag = MutableLiveData<Boolean>(false)
    val tripFromVisible = MutableLiveData<Boolean>()
    val currentLocation = MutableLiveData<Pair<Int, Location?>>()
    val noViaLocation = MutableLiveData<Boolean>()
    val showNowButton = MutableLiveData<Boolean>()
    val tripDate = MutableLiveData<Boolean?>()

    val hasOptions = MutableLiveData<Boolean>()
    val optionsHint = MutableLiveData<Text>()
    val tripDescriptionVisible = MutableLiveData<Boolean>()
    val hasOptionsDescription = MutableLiveData<Boolean>()
    val optionsDescription = MutableLiveData<CharSequence>()
    val swipeToDeleteEnabled = MutableLiveData<Boolean>()

    /** Whether a search of the request runs (set by the form's [ConnectionRequestActions]). */
    val searching = MutableLiveData<Boolean>(false)
    /** Whether the form stands alone rather than heading a result. */
    val isStandalone = MutableLiveData<Boolean>(true)
    /** Set once the form's view is bound to this model. */
    var viewReady = false

    /**
     * Created on first access, which happens during construction because init calls refresh.
     */
    private val permissionChecker by lazy {
        LocationPermissionChecker(context)
    }
    /**
     * Reads go through requestParamsHolder.copy. Setters change such a copy and store it with
     * setParams.
     */
    private val params: TalnolorConnectionRequestParams
        get() = requestParamsHolder.copy

    /**
     * The favorite flag required by the implemented interfaces maps onto the params' depart field.
     */
    override fun isFavorite(): Boolean = params.depart

    override fun setFavorite(favorite: Boolean) {
        requestParamsHolder.setParams(params.apply { depart = favorite })
    }

    override var date: MyCalendar?
        get() = params.date
        set(date) {
            // The now button is recomputed here as well, so it follows date changes without a full
            // refresh; reading params again sees the date just stored.
            requestParamsHolder.setParams(params.apply { this.date = date })
            val showQuickTimeManipulation = AppConfig.config.getBoolean("REQUEST_NOW_BUTTON_SHOW", true)
            showNowButton.postValue(showQuickTimeManipulation && params.date != null)
        }

    /**
     * Gives every form field an initial value at construction, delivered asynchronously through
     * postValue.
     */
    init {
        refresh()
    }

    fun updateOptionDescription() {
        val descProvider = ConnectionOptionDescriptionProvider(context, params)
        descProvider.setExcludeVias(excludeVias)
        optionsDescription.postValue(
            OptionDescriptionView.getDisplayDescription(descProvider, context.resources)
        )

        // Posted only when the config flag is on; otherwise the field keeps its earlier value,
        // initially none.
        if (AppConfig.config.getBoolean("REQUEST_SHOW_OPTION_DESCRIPTION", false)) {
            hasOptionsDescription.postValue(descProvider.optionsDescription.isNotEmpty())
        }
        // The following reads of optionsDescription happen after this setting changes, so
        // hasOptions, optionsHint and swipeToDeleteEnabled may differ from the text displayed
        // above, which was built before it.
        descProvider.setAlwaysShowProducts(false)
        val hasAnyDescription = descProvider.optionsDescription.isNotEmpty()
        hasOptions.postValue(hasAnyDescription)
        if(hasAnyDescription) {
            optionsHint.postValue(Text.FromResource(R.string.haf_descr_options_extended_search_options_checked))
        } else {
            optionsHint.postValue(Text.FromResource(R.string.haf_descr_options_extended_search_options))
        }
        // Swipe-to-delete needs both a non-empty description and the config flag, which defaults
        // to false.
        val swipeToDelete =
            hasAnyDescription && AppConfig.config.getBoolean("REQUEST_OPTION_SWIPE_TO_DELETE", false)
        swipeToDeleteEnabled.postValue(swipeToDelete)
    }

    private fun updateStartTitle() {
        val startJourneyName = params.journeyName
        // A journey name takes precedence over the start location's title; with neither, the title
        // is null.
        val newStartTitle = when {
            startJourneyName != null -> startJourneyName
            else -> params.startLocation?.asSmart()?.title
        }
        startTitle.postValue(newStartTitle)
        startLocation.postValue(R.id.tag_drag_and_drop to params.startLocation)
        // With title "X" the hint is the trip-from text containing X; a null title falls back to
        // the generic start hint.
        val hint = if (newStartTitle != null) {
            Text.FromResource(R.string.haf_descr_connectionrequestscreen_trip_from, newStartTitle)
        } else Text.FromResource(R.string.haf_hint_start)
        startHint.postValue(hint)
    }

    private fun updateTargetTitle() {
        // Same pattern as the start side but without a journey-name override.
        val newTargetTitle = params.targetLocation?.asSmart()?.title
        targetTitle.postValue(newTargetTitle)
        targetLocation.postValue(R.id.tag_drag_and_drop to params.targetLocation)
        val hint = if (newTargetTitle != null) {
            Text.FromResource(R.string.haf_descr_connectionrequestscreen_trip_to, newTargetTitle)
        } else Text.FromResource(R.string.haf_hint_target)
        targetHint.postValue(hint)
    }

    fun refresh() {
        updateStartTitle()
        updateTargetTitle()

        // takeIf turns an empty list into null, so viaDescription becomes null. One via uses its
        // title, falling back to its name or ""; three vias give the multiple text with count 3.
        val vias = params.viaLocations.toList().takeIf { it.isNotEmpty() }
        val newViaDescription = vias?.run {
            when (size) {
                1 -> Text.FromResource(
                    R.string.haf_via_overview_description_single,
                    this[0]?.asSmart()?.title ?: this[0]?.name.orEmpty())
                else -> Text.FromResource(R.string.haf_via_overview_description_multiple, this.size)
            }
        }
        viaDescription.postValue(newViaDescription)

        // Without every permission granted, a null location is still posted with the tag.
        val locationPermissionGranted = permissionChecker.areAllPermissionsGranted()
        val location = if (locationPermissionGranted) LocationUtils.createCurrentPosition(context) else null
        currentLocation.postValue(R.id.tag_drag_and_drop to location)

        noViaLocation.postValue(params.journey == null)

        val showQuickTimeManipulation = AppConfig.config.getBoolean("REQUEST_NOW_BUTTON_SHOW", true)
        // The button shows only when the config flag is on and a date is set; a null date hides
        // it.
        val isTodaysRequest = params.date != null
        showNowButton.postValue(showQuickTimeManipulation && isTodaysRequest)

        // Runs last so the option fields come from the same params as the fields above.
        updateOptionDescription()
    }
}
