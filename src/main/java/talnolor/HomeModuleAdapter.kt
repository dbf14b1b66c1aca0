package talnolor

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.home.view.GeoPositionListener
import de.talnolor.home.view.HomeModuleView
import de.talnolor.positioning.GeoPositioning
import de.talnolor.ui.view.CustomListView

/**
 * The home screen's list of module views: the views built for the shown modules ([entries]), one row each, and the
 * position results passed on to the modules that listen for them.
 */
class HomeModuleAdapter(
    val activity: FragmentActivity,
    val viewNavigation: TalnolorViewNavigation,
    val homeScreen: HomeScreenFragment,
) : ListViewAdapter() {

    /** The modules the views in [items] were built for. */
    var entries: List<HomeModuleEntry> = emptyList()

    val items = ArrayList<HomeModuleView>()

    /** Runs the one-field search modules' searches in the home screen, with its voice input. */
    val searchHandler = ActivityHolder(homeScreen, viewNavigation)

    override fun getCount(): Int = items.size

    override fun getView(list: CustomListView, position: Int): View {
        val view = items[position]
        (view.parent as? ViewGroup)?.removeView(view)
        return view
    }

    fun notifyModulesChanged() = notifyDataSetChanged()

    fun notifyPositionResult(positioning: GeoPositioning?, result: GeoPositionListener.PositioningResult, firstFix: Boolean) {
        for (item in items) {
            if (item is GeoPositionListener) {
                item.onPositionResult(positioning, result, firstFix)
            }
        }
    }
}
