package talnolor

import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.talnolor.android.R
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.rmv.map.flyout.RmvBottomSheet
import de.talnolor.rmv.utils.parameterstorage.RmvParameterEntity
import de.talnolor.utils.livedata.Event

/*
 * Joins of the connection details (RouteDetailsFragment and the connection overview's map, which use the same names):
 * the names they give members that the app declares under other names.
 */

/** [MapViewModel.obtain] under the name the details and the overview's map call. */
fun MapViewModel.Companion.create(activity: ComponentActivity, mapScreen: Fragment, lifecycleOwner: LifecycleOwner): MapViewModel =
    obtain(activity, mapScreen, lifecycleOwner)

/** Whether the map is shown, the event on which the screens move the map's attribution above their sheet. */
val MapViewModel.eventState: LiveData<Event<Boolean>> get() = mapVisibility

/** The map's zoom level. */
val MapViewModel.zoomLevelState: LiveData<Float> get() = zoomLevel

/** Stores [data] under [parameterId] (replacing an entry with that id), stamped with the time of storing. */
suspend fun ParameterStore.storeParameterData(parameterId: Long, data: String) {
    database.parameterDao.insert(RmvParameterEntity(parameterId, System.currentTimeMillis(), data))
}

/** What the details' bottom sheet shows: the connection with its ticket state and the time it was requested at. */
val ConnectionDetailsViewModel.bottomSheetData: ConnectionDetailsHost
    get() = ConnectionDetailsHost(connectionResult, requestTime)

/** The details' refresh button. */
internal val RouteDetailsFragment.reloadButton: FloatingActionButton? get() = fabReloadConnectionDetails

/** Points at the refresh button with its tooltip (once, see the tooltip arrays' limit). */
internal suspend fun RouteDetailsFragment.showReloadTooltip() {
    val button = reloadButton ?: return
    tooltipController?.showTooltip(R.string.haf_rmv_tooltip_connection_details_refresh_key, button)
}

/** [TextView.setStrikeThrough] called as a function of the view. */
fun setStrikeThrough(view: TextView, enabled: Boolean) = view.setStrikeThrough(enabled)

/** [TextView.applyDangerTextColor] called as a function of the view. */
fun applyDangerTextColor(view: TextView, isDanger: Boolean) = view.applyDangerTextColor(isDanger)

/**
 * A scroll view's listener that closes the menu (and hides [views]) when its content scrolls down and opens it when it
 * scrolls up: [MenuScrollListener2] in the form [NestedScrollView.addScrollListener] takes.
 */
class HideViewsScrollListener(views: Array<View?>, onToggle: ((Boolean) -> Unit)?) :
        (NestedScrollView, Int, Int, Int, Int) -> Unit {
    private val listener = MenuScrollListener2(*views, onToggle = onToggle)

    override fun invoke(scrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldX: Int, oldY: Int) {
        listener(scrollView, scrollX, scrollY, oldX, oldY)
    }
}

/** The sheet's handle, under the name the connection details' sheet recolours it by. */
val RmvBottomSheet.colorState: RmvBottomSheet.SheetHandle? get() = handleView
