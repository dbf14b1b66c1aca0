package talnolor

import android.Manifest
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import de.talnolor.data.Location
import de.talnolor.data.LocationContentStyle
import de.talnolor.maps.pojo.QuickSelectionItem

/*
 * The small helpers the Trip tab's map screen calls.
 */

/** The key under which the map settings sheet reports a quick selection item's state (its layer or settings id). */
fun settingsKey(item: QuickSelectionItem): String = item.layerRef?.id ?: item.settingsRef?.id ?: ""

/** The state an item takes when the settings sheet's result names no state for it (items start switched off). */
const val DEFAULT_QUICK_SELECTION_ENABLED = false

/** The kind of a sharing vehicle, from its content style's TRANSPORT_MODE. */
enum class SharingType { SCOOTER, BIKE, CAR }

/** What the map reads of a sharing location's content style. */
class MobilityInfo(val contentStyle: LocationContentStyle) {
    /** null for a mode other than scooter, bike or car. */
    fun sharingType(): SharingType? = when (contentStyle.properties["TRANSPORT_MODE"]) {
        "SCOOTER" -> SharingType.SCOOTER
        "BIKE" -> SharingType.BIKE
        "CAR" -> SharingType.CAR
        else -> null
    }

    /** A station (vehicles are fetched and returned there) rather than one free-floating vehicle. */
    fun isStationBased(): Boolean = contentStyle.template == LocationContentStyle.Template.STATION
}

/** The sharing information of [location], or null when it has no content style. */
fun mobilityInfoOf(location: Location): MobilityInfo? = location.contentStyle?.let { MobilityInfo(it) }

/** A colour state list from a colour resource. */
fun colorStateList(@ColorRes colorRes: Int, context: Context): ColorStateList? =
    ContextCompat.getColorStateList(context, colorRes)

/** Shows the view, or hides it as GONE. */
fun View.setVisible(visible: Boolean) = de.talnolor.utils.ViewUtils.setVisible(this, visible)

/** Fades the view in or out over [duration] ms; a view that is already as asked is left alone. */
fun View.setVisibleAnimated(visible: Boolean, duration: Long) {
    animate().cancel()
    if (visible) {
        if (visibility == View.VISIBLE && alpha == 1f) return
        alpha = if (visibility == View.VISIBLE) alpha else 0f
        visibility = View.VISIBLE
        animate().alpha(1f).setDuration(duration).setListener(null)
    } else {
        if (visibility != View.VISIBLE) return
        animate().alpha(0f).setDuration(duration).withEndAction {
            visibility = View.GONE
            alpha = 1f
        }
    }
}

/** Disables the view for [millis] ms, so a second tap right after the first does nothing. */
fun View.preventDoubleClick(millis: Long) {
    isEnabled = false
    postDelayed({ isEnabled = true }, millis)
}

/** Takes the view out of its parent, if it has one. */
fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

/**
 * Passes a value on only while [condition] holds for it; the first value that passes also ends the observation of
 * [source], so the block runs once.
 */
class ConditionalObserver<T>(
    private val condition: (T?) -> Boolean,
    private val source: LiveData<T>,
    private val block: (T?) -> Unit,
) : Observer<T> {
    override fun onChanged(value: T) {
        if (condition(value)) {
            source.removeObserver(this)
            block(value)
        }
    }
}

/** A location permission request registered on a fragment; [launcher] asks for the permissions. */
class LocationPermissionRequest(val launcher: ActivityResultLauncher<Array<String>>)

/**
 * Registers the request on [fragment] (before it is created); [onGranted] runs once fine or coarse location has been
 * granted.
 */
fun locationPermissionRequest(fragment: Fragment, onGranted: () -> Unit): LocationPermissionRequest =
    LocationPermissionRequest(
        fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            if (results[Manifest.permission.ACCESS_FINE_LOCATION] == true ||
                results[Manifest.permission.ACCESS_COARSE_LOCATION] == true
            ) {
                onGranted()
            }
        }
    )
