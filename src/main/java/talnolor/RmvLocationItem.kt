/*
 * Location content shown as a bike, with fixed badge and text colours, a bookee name read from the
 * LICENSE_PLATE attribute, and a display name that falls back to the location's name.
 */
package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.LocationContentStyle

class RmvLocationItem(contentStyle: LocationContentStyle, location: Location?) : LocationContent(contentStyle, location) {
    override fun getBackgroundColor(): Int {
        return R.color.haf_rmv_cluster_icon_badgecolor_dbconnect_b2b
    }

    override fun getTextColor(): Int {
        return R.color.haf_rmv_cluster_icon_text_dbconnect_b2b
    }

    override fun getBookeeName(): String? {
        return contentStyle.attributes.get("LICENSE_PLATE")
    }

    override fun getDisplayName(context: Context): String {
        // The super name is asserted non-null; an empty one falls back to the location's name,
        // then to an empty string when the location or its name is null.
        return super.getDisplayName(context)!!.takeIf { it.isNotEmpty() } ?: this.location?.getName() ?: ""
    }
    override val transportMode: TransportMode?
        get() = TransportMode.BIKE
}
