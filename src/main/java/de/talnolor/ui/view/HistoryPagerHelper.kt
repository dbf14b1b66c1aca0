package de.talnolor.ui.view

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.map.screen.MapScreen
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.map.viewmodel.StationLocationListener
import de.talnolor.proxy.location.FavoriteStationProxy
import talnolor.AppConfig
import talnolor.TalnolorViewFragment
import talnolor.HistoryFragment
import talnolor.LifecycleProvider
import talnolor.LocationType
import talnolor.RssTabEntry

open class HistoryPagerHelper(owner: Fragment) : TabbedViewPagerHelper(owner, TabStyleHelper.getTabStyle(), 4) {

    protected var tabProvider: LifecycleProvider? = null
    protected var favoriteStationProxy: FavoriteStationProxy? = null

    final override fun onTalnolorViewAttached(talnolorView: Fragment) {
        val view = talnolorView.view
        // Views tagged to pass touches through keep their own background.
        if (view != null && view.getTag(R.id.tag_pass_touches_through) == null) {
            view.setBackgroundColor(talnolorView.requireContext().getColor(R.color.haf_background_window))
        }
    }

    protected open fun getPickerTag(): String {
        return "picker"
    }

    open fun applyFavoriteStations(model: MapViewModel) {
        val local = favoriteStationProxy
        // Without a proxy, any earlier listener is removed.
        model.onNavigationListener = if (local != null) StationLocationListener(local, 100, 200, 300) else null
    }

    protected open fun addMapTab(views: MutableList<RssTabEntry>, activity: ComponentActivity) {
        // The last key combines the picker tag and the runtime class name, e.g.
        // "pickerHistoryPagerHelper", so subclasses get separate keys.
        val mapScreen = MapScreen().apply { arguments = MapScreen.createArguments(getPickerTag(), getOverviewButtonsMask(), true, false, "${getPickerTag()}${javaClass.simpleName}") }
        applyFavoriteStations(MapViewModel.forScreen(activity, mapScreen, activity))
        val mapTab = RssTabEntry(
                ID_TAB_MAP,
                R.string.haf_title_stationlist_map,
                R.drawable.haf_ic_map,
                mapScreen
        )
        views.add(mapTab)
    }

    /**
     * 0 when the config key is absent.
     */
    protected open fun getOverviewButtonsMask(): Int = MainConfig.instance.getInt("MAP_INPUT_OVERVIEW_BUTTONS_MASK", 0)

    open fun addLocationsTab(views: ArrayList<RssTabEntry>, showMessages: Boolean) {
        // With messages, regular-access locations are listed; otherwise plain locations.
        val historyFragment = HistoryFragment.newInstance(if (showMessages) LocationType.REGULAR_ACCESS else LocationType.LOCATION, showMessages, R.string.haf_history_locations_hint)
        views.add(RssTabEntry(ID_TAB_LOCATIONS, R.string.haf_history_title_locations, R.drawable.haf_ic_spot, historyFragment))
    }

    protected object TabStyleHelper {
        fun getTabStyle(): TabbedViewPagerHelper.TabStyle {
            val tabStyle = AppConfig.instance.getStringWithDefault("HISTORY_TAB_STYLE", "TEXT")
            // The comparison is case-sensitive, and any value other than "ICON" or "CUSTOM" falls
            // back to TEXT.
            return if (tabStyle == "ICON") TabbedViewPagerHelper.TabStyle.ICON else if (tabStyle == "CUSTOM") TabbedViewPagerHelper.TabStyle.CUSTOM else TabbedViewPagerHelper.TabStyle.TEXT
        }
    }

    companion object {
        protected const val ID_TAB_MAP = "map"
        protected const val ID_TAB_LOCATIONS = "loc"
    }
}
