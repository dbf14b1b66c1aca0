package talnolor

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.data.Location
import de.talnolor.data.history.History
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.positioning.GeoPositioning
import de.talnolor.utils.distance

/**
 * The pages of the favourite connections module: one [FavoriteConnectionFragment] per favourite connection request,
 * matched to the current position: a favourite whose destination is nearer than its start is shown the other way
 * round, and those starting nearest come first.
 */
class FavoriteConnectionsAdapter(
    private val navigation: TalnolorViewNavigation?,
    homeScreen: HomeScreenFragment,
    private val listener: HomeModuleEntry.Listener?,
) : FragmentStateAdapter(homeScreen) {

    /** Whether new positions change the pages; off while the user scrolls them. */
    class PositionUpdater {
        @JvmField
        var enabled = true
    }

    @JvmField
    val positionUpdater = PositionUpdater()

    @JvmField
    val connections = ArrayList<TalnolorConnectionRequestParams>()

    private val requestManager = RequestManager()

    /**
     * Matches the favourites to [positioning] (null: kept in the history's order) while updates are enabled or
     * [force] is set. Returns whether there is any page.
     */
    fun updatePosition(positioning: GeoPositioning?, force: Boolean): Boolean {
        if (positionUpdater.enabled || force) {
            val point = positioning?.point
            val favorites = History.getConnectionRequestHistory().items
                .filter { it.isFavorite }
                .map { TalnolorConnectionRequestParams(it.data) }
            if (point != null) {
                val distanceTo = { location: Location? -> location?.geoPoint?.let { distance(it, point) } ?: Int.MAX_VALUE }
                for (params in favorites) {
                    if (distanceTo(params.targetLocation) < distanceTo(params.startLocation)) {
                        params.reverse()
                    }
                }
                connections.clear()
                connections.addAll(favorites.sortedBy { distanceTo(it.startLocation) })
            } else {
                connections.clear()
                connections.addAll(favorites)
            }
            notifyDataSetChanged()
        }
        return connections.isNotEmpty()
    }

    override fun getItemCount(): Int = connections.size

    override fun getItemId(position: Int): Long = System.identityHashCode(connections[position]).toLong()

    override fun containsItem(itemId: Long): Boolean = connections.any { System.identityHashCode(it).toLong() == itemId }

    override fun createFragment(position: Int): Fragment =
        FavoriteConnectionFragment(navigation, connections[position], listener, requestManager, false)
}
