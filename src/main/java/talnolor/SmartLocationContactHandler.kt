/*
 * Drives a favourite-location editor around the view model's candidate. A picked contact fills
 * alias, icon and address, search results fill the main location or preferred stations, and the
 * icon picker replaces the icon. onLocationPicked fires before a search, contact lookup or icon
 * request, and onCancelled after a search result or icon request. Locations of type 98 are further
 * resolved to the device position. Back and delete wait on a suspending confirmation dialog.
 */
package talnolor

import android.content.Context
import android.graphics.Bitmap
import android.provider.ContactsContract
import android.view.View
import androidx.activity.ComponentActivity
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import de.talnolor.utils.livedata.setEvent
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.history.SmartLocationCandidate
import de.talnolor.data.history.SmartLocationResourceProvider
import de.talnolor.locationsearch.LocationSearch
import de.talnolor.proxy.location.INeedStation
import de.talnolor.ui.IconPicker
import de.talnolor.utils.CurrentPositionResolver
import de.talnolor.utils.DatabaseUtils
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.ViewUtils

open class SmartLocationContactHandler(
    val context: Context,
    private val activityResultLauncher: PermissionLauncher,
    val viewModel: FavoriteLocationViewModel2,
    private val locationSearch: LocationSearch,
    private val iconPicker: IconPicker,
    activityResultCaller: ResultCaller
) {

    @StringRes
    open fun getTitleRes() = R.string.haf_no

    @StringRes
    open fun getYesRes() = R.string.haf_yes

    @StringRes
    open fun getNoRes() = R.string.haf_no

    @StringRes
    open fun getQuestionRes() = R.string.haf_question_save_or_discard

    @StringRes
    open fun getConfirmYesRes() = R.string.haf_yes

    open fun getDeleteMessage(): CharSequence {
        return context.getString(R.string.haf_location_favorite_confirm_delete)
    }

    /**
     * Handles a picked contact URI: reads the contact id from the first row, then the contact's
     * first data row, and copies its name, icon and address into the view model; with no readable
     * contact nothing changes.
     */
    private val resultLauncher = ContactPicker(activityResultCaller) { uri ->
        val contactReader = ContactReader(context)
        var contactId: Long? = null
        // Any failure of the URI query is swallowed, leaving contactId null and ending the
        // handling.
        try {
            context.contentResolver.query(uri, null, null, null, null)?.use {
                if (it.moveToFirst()) {
                    contactId = DatabaseUtils.getLongOrFallback(it, ContactsContract.Contacts._ID, null)
                }
            }
        } catch (ignored: Exception) {
        }
        val cursorToRead = if (contactId == null) null else {
            contactReader.query("${ContactsContract.Data.CONTACT_ID}=$contactId")
        }
        val contactInfo = cursorToRead?.let {
            // Only the first data row is read, and the cursor is closed whether or not one exists.
            val read = if (it.moveToFirst()) contactReader.read(it, true, true) else null
            it.close()
            read
        }
        contactInfo?.run {
            viewModel.setAlias(name)
            // A photo is cut with the emoji mask drawable; without one, initials made from the
            // name stand in as the icon.
            val wrapper = if (photo != null) {
                val autoMasked: Bitmap = DrawableUtils.getDrawable(context, R.drawable.haf_emoji_mask).let {
                    GraphicUtils.mask(photo!!, it)
                }
                IconPicker.IconWrapper(autoMasked)
            } else {
                val initials = SmartLocationResourceProvider.makeInitials(name)
                IconPicker.IconWrapper(initials = initials)
            }
            val candidate = viewModel.candidateData
            candidate.value = candidate.value?.copy(
                iconKey = wrapper.iconKey, bitmap = wrapper.bitmap, initials = wrapper.initials
            )
            // The old location is cleared first, so it does not survive when the contact has no
            // address.
            viewModel.updateLocation(null)
            // Line breaks are joined with commas, so "Main St 1\r\nBerlin" becomes "Main St 1,
            // Berlin"; an empty or missing address starts no lookup.
            details?.replace(Regex("[\\n\\r]+"), ", ")?.takeIf { it.isNotEmpty() }?.run {
                val location = Location(this)
                onLocationPicked?.invoke()
                // Request id -1 makes the result come back through onStationSelected as the main
                // location, once bindCallbacks has set the listener.
                locationSearch.refineLocation(location, -1)
            }
        }
    }

    var onLocationPicked: (() -> Unit)? = null

    var onCancelled: (() -> Unit)? = null

    /**
     * Wires the search and icon picker to this handler; search results and picked icons reach the
     * view model only after this call.
     */
    fun bindCallbacks() {
        locationSearch.setLocationListener(object : LocationSearch.LocationListener {
            override fun onLocationFound(location: Location, id: Int) {
                onStationSelected(location, id)
            }
        })
        iconPicker.setCallback(object : IconPicker.Callback {
            override fun beforeRequest() {
                onLocationPicked?.invoke()
            }

            override fun onIconSelected(result: IconPicker.IconWrapper) {
                val candidate = viewModel.candidateData
                candidate.value = candidate.value?.copy(
                    iconKey = result.iconKey, bitmap = result.bitmap, initials = result.initials
                )
            }

            override fun afterRequest() {
                onCancelled?.invoke()
            }
        })
    }

    private fun onStationSelected(location: Location?, textViewPos: Int) {
        location?.let {
            // -1 marks the main location; any other value indexes the preferred stations.
            when (textViewPos) {
                -1 -> {
                    viewModel.updateLocation(it)
                    resolveCurrentPosition(it)
                }
                else -> {
                    // Positions at or past maxPreferredStations are ignored. An index within the
                    // list replaces that entry, any other appends; with max 3 and one stored
                    // station, position 2 is added at index 1. Nothing changes when the candidate
                    // or its station list is null.
                    if (textViewPos < viewModel.maxPreferredStations) {
                        viewModel.candidateData.value?.preferredStations?.toMutableList()?.let { stations ->
                            if (textViewPos < stations.size) stations[textViewPos] = it else stations.add(it)
                            val candidate = viewModel.candidateData
                            candidate.value = candidate.value?.copy(preferredStations = stations)
                        }
                    }
                }
            }
        }
        // Called on every selection, including a null location or an ignored position.
        onCancelled?.invoke()
    }

    fun onIconClicked(button: View) {
        val currentValue: SmartLocationCandidate? = viewModel.candidateData.value
        val currentContent = IconPicker.IconWrapper(
            bitmap = currentValue?.bitmap,
            iconKey = currentValue?.iconKey,
            initials = currentValue?.initials
        )
        iconPicker.selectIcon(
            context, button,
            currentContent, viewModel.alias.value, "takemethere-icon-changed"
        )
    }

    /**
     * Holds the most recently started resolver, replaced on each type-98 location.
     */
    var positionResolver: CurrentPositionResolver? = null
        private set
    fun resolveCurrentPosition(location: Location) {
        // only locations of type 98 are resolved to the device position
        if (location.type != 98) return
        // Without a ComponentActivity behind the context no resolver is started.
        val activity = ViewUtils.findActivity(context) as? ComponentActivity ?: return
        positionResolver = CurrentPositionResolver(
            activity, activityResultLauncher, null,
            INeedStation { loc, locationType ->
                onPositionResolved(loc, locationType)
            },
            0
        )
        positionResolver?.startOnNewThread()
    }

    /**
     * A null position leaves the location set by onStationSelected unchanged.
     */
    private fun onPositionResolved(loc: Location?, locationType: Int) {
        loc?.run {
            viewModel.updateLocation(this)
        }
    }

    /**
     * Asks whether to leave the editor ([getQuestionRes]; [getYesRes] leaves, [getTitleRes] stays); leaving finishes it
     * through the view model's finish event, without saving.
     */
    suspend fun onBackPressed() {
        if (confirm(context.getString(getQuestionRes()), getYesRes(), getTitleRes())) {
            viewModel.finishEventView.setEvent()
        }
    }

    /** Asks whether to delete the favourite ([getDeleteMessage]) and deletes it when [getConfirmYesRes] is chosen. */
    suspend fun deleteFavorite() {
        if (confirm(getDeleteMessage(), getConfirmYesRes(), getNoRes())) {
            viewModel.deleteFavorite()
        }
    }

    /** Shows [message] with a confirming and a declining button; true when the first was chosen. */
    private suspend fun confirm(message: CharSequence, @StringRes yesRes: Int, @StringRes noRes: Int): Boolean =
        suspendCancellableCoroutine { continuation ->
            val dialog = AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(yesRes) { _, _ -> if (continuation.isActive) continuation.resume(true) }
                .setNegativeButton(noRes) { _, _ -> if (continuation.isActive) continuation.resume(false) }
                .setOnCancelListener { if (continuation.isActive) continuation.resume(false) }
                .show()
            // Dismisses the dialog when the coroutine is cancelled; the isActive checks ensure
            // only the first outcome resumes it.
            continuation.invokeOnCancellation { dialog.dismiss() }
        }

    fun showLocationSearch() {
        onLocationPicked?.invoke()
        // Request id -1 routes the found location to the main location in onStationSelected.
        locationSearch.askForLocation(locationQuery = viewModel.locationName.value, requestId = -1)
    }
}
