/*
 * Feeds a ViewPager2 with location departure fragments, capped at 15 pages. rebuildFragments,
 * posted through refresh via AppUtils.runOnUiThread, refills visibleFragments, which backs the
 * item count, fragment creation and item ids. With a non-negative productFilter it reuses prebuilt
 * fragments whose locations match the filter; otherwise it builds fresh fragments for favorite
 * stations, sorted by distance when positioning is available. Item ids are identity hash codes of
 * the fragment objects, so containsItem recognises only fragments still in the visible list.
 */
package talnolor

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import de.talnolor.data.Location
import de.talnolor.positioning.GeoPositioning
import de.talnolor.tracking.data.TrackingParam
import de.talnolor.utils.AppUtils
import de.talnolor.utils.LocationUtils
import de.talnolor.utils.putLocation
import java.util.Vector
import kotlin.math.min

class NearbyPagerAdapter(
    homeScreen: HomeScreenFragment,
    var productFilter: Int,
    val trackingParam: TrackingParam
) :
    FragmentStateAdapter(homeScreen) {

    var locations: List<Location> = Vector<Location>()

    val trackingEvent = "homescreen-module-pressed"
    /**
     * Indexed in step with locations: entry i belongs to locations[i], and a location whose index
     * is at or beyond this list's size gets no page.
     */
    val fragments = ArrayList<LocationDeparturesFragment>();

    // currently displayed fragments
    val visibleFragments = ArrayList<LocationDeparturesFragment>()

    var geoPositioning: GeoPositioning? = null

    val isRtl = AppUtils.isRtl(homeScreen.requireContext())

    override fun containsItem(itemId: Long): Boolean {
        for (f in visibleFragments) {
            if (System.identityHashCode(f).toLong() == itemId) {
                return true
            }
        }
        return false
    }

    override fun createFragment(position: Int): Fragment {
        return visibleFragments[position]
    }

    override fun getItemCount(): Int {
        return visibleFragments.size
    }

    override fun getItemId(position: Int): Long {
        return System.identityHashCode(visibleFragments[position]).toLong()
    }

    @Synchronized
    fun refresh() {
        AppUtils.runOnUiThread({ this.rebuildFragments() })
    }

    fun rebuildFragments() {
        visibleFragments.clear()

        if (productFilter >= 0) {
            for (i in locations.indices) {
                val l = locations[i]
                // A filter of 0 shows every location; a positive filter keeps locations whose
                // productMask shares at least one bit with it, e.g. filter 4 matches mask 6 but
                // not mask 2.
                if (productFilter == 0
                    || productFilter > 0
                    && l.productMask and productFilter != 0
                ) {
                    if (fragments.size > i) {
                        val f = fragments[i]
                        f.updateFilterCount(productFilter)
                        // In right-to-left layouts each page is inserted at the front, so the
                        // first location ends up as the last page.
                        if (isRtl) {
                            visibleFragments.add(0, f)
                        } else {
                            visibleFragments.add(f)
                        }
                    }
                }
                // The cap is checked after each location, so at most 15 pages are kept and the
                // loop stops as soon as that many match.
                if (visibleFragments.size >= 15) {
                    break
                }
            }
        } else {
            val favorites = LocationUtils.getFavoriteStations().toMutableList()
            if (geoPositioning != null) {
                // Without positioning, the favorites keep the order in which LocationUtils
                // returned them.
                favorites.sortWith(LocationUtils.DistanceComparator(geoPositioning!!))
            }
            for (i in 0 until min(15, favorites.size)) {
                val location = favorites[i]
                val f = LocationDeparturesFragment()
                val args = Bundle()
                args.putLocation("de.talnolor.arguments.LOCATION", location)
                args.putString("de.talnolor.arguments.TRACKING_EVENT", trackingEvent)
                args.putSerializable("de.talnolor.arguments.TRACKING_PARAM", trackingParam)
                f.arguments = args
                f.updateFilterCount(0)
                if (isRtl) {
                    visibleFragments.add(0, f)
                } else {
                    visibleFragments.add(f)
                }
            }
        }

        // The whole list was replaced, so the adapter is told everything changed; it then compares
        // item ids through containsItem to decide which fragments to keep.
        notifyDataSetChanged()
    }
}
