package talnolor

import android.view.View
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import de.talnolor.data.Location
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.events.CameraEvent
import de.talnolor.rmv.map.flyout.RmvBottomSheet
import de.talnolor.rmv.ui.RmvToast
import de.talnolor.utils.livedata.Event
import androidx.activity.ComponentActivity

/*
 * Names MapLocationDetailsFragment (the location details on a nested map) uses for members that the app declares
 * under other names.
 */

/** [MapViewModel.forScreen]: the map view model of [mapScreen], kept in the scope its arguments name. */
fun MapViewModel.Companion.createMapViewModel(activity: ComponentActivity, mapScreen: Fragment, lifecycleOwner: LifecycleOwner?): MapViewModel =
    MapViewModel.forScreen(activity, mapScreen, lifecycleOwner)

/** The map's camera moves, each once ([MapViewModel.cameraEvents]). */
val MapViewModel.boundsAlias: LiveData<Event<CameraEvent>>
    get() = cameraEvents

/**
 * Selects [location] on the map; [isFocused] moves the camera to it. A location the screen's own sheet shows
 * ([isDragged]: the sheet was pulled up for it) opens no map flyout.
 */
fun MapViewModel.select(location: Location?, isFocused: Boolean, isDragged: Boolean) =
    select(location, zoom = isFocused, openFlyout = !isDragged)

/** Builds the sheet again after its host's view was recreated ([RmvBottomSheet.restore]). */
fun RmvBottomSheet.initialize() = restore()

/** Shows the sheet in [state] ([RmvBottomSheet.setState]). */
fun RmvBottomSheet.setInitialState(state: Int) = setState(state)

/** A toast with an [icon] tinted in the colour resource [iconColor]. */
fun RmvToast.show(container: View, text: String, @DrawableRes icon: Int, iconColor: Int) =
    show(container, text, iconResId = icon, iconTintRes = iconColor)
