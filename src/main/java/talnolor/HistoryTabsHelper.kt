package talnolor

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import de.talnolor.data.history.HistoryItem
import de.talnolor.proxy.location.FavoriteStationProxy
import de.talnolor.proxy.location.INeedStation
import de.talnolor.ui.view.HistoryPagerHelper
import de.talnolor.utils.livedata.observeEvent

/**
 * The station table request's history tabs, in the order of their keys ("LOCATION": the location history, "MAP": a
 * map picking the station). A location tapped in the history lists goes to [onItemSelected]; a station picked on the
 * map goes to the request's station input.
 */
class HistoryTabsHelper(
    private val owner: Fragment,
    private val onItemSelected: (HistoryItem<*>) -> Unit,
) : HistoryPagerHelper(owner) {

    /** The key of the tab shown, null before the tabs are set up. */
    val currentTabKey: String?
        get() = getSelectedTag()

    fun setup(
        viewLifecycleOwner: LifecycleOwner,
        parent: ViewGroup,
        pagerId: Int,
        activity: FragmentActivity,
        stationInput: INeedStation,
        tabKeys: Array<String>,
    ) {
        favoriteStationProxy = FavoriteStationProxy(stationInput::setStation)
        tabProvider = viewLifecycleOwner
        val entries = ArrayList<RssTabEntry>()
        for (key in tabKeys) {
            when (key) {
                "LOCATION" -> addLocationsTab(entries, false)
                "MAP" -> addMapTab(entries, activity)
            }
        }
        // The history lists report their taps to the view model of the screen that holds them.
        ViewModelProvider(owner)[HistoryViewModel2::class.java].locationHistoryItemClicked
            .observeEvent(owner.viewLifecycleOwner) { it?.let(onItemSelected) }
        setup(parent, pagerId, entries)
    }

    /** Tells [listener] the key of each tab shown. */
    fun observeTabChanges(lifecycleOwner: LifecycleOwner, listener: (String) -> Unit) =
        observePageChanges(lifecycleOwner, listener)
}
