/*
 * Supplies fixed resource ids for a location's cluster badge: a taxi icon with its own background
 * and text colours. None of the overrides reads the content style or location passed to the base
 * class.
 */
package talnolor

import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.LocationContentStyle

class MvgMeinRadTaxiClusterStyle(
    contentStyle: LocationContentStyle,
    location: Location?
) : LocationContent(contentStyle, location) {

    override fun getTransportIconRes(): Int? {
        return R.drawable.haf_rmv_icon_24_transportation_taxi
    }

    override fun getBackgroundColor(): Int {
        return R.color.haf_rmv_cluster_icon_badgecolor_mvgmeinrad
    }

    override fun getTextColor(): Int {
        return R.color.haf_rmv_cluster_icon_text_mvgmeinrad
    }
}
