/*
 * Shows a location as an electric sharing bike, with fixed badge and text colors and the bike
 * transport mode. The bookee name is whatever the style's vehicle-code attribute holds, and it may
 * be null.
 */
package talnolor

import android.content.Context

import androidx.annotation.ColorRes

import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.LocationContentStyle

class ClusterIconStyle2(contentStyle: LocationContentStyle, location: Location?) :
    LocationContent(contentStyle, location) {

    override fun getBackgroundColor(): Int =
        R.color.haf_rmv_cluster_icon_badgecolor_tier

    override fun getTextColor(): Int =
        R.color.haf_rmv_cluster_icon_text_tier

    override fun getBikeTypeName(context: Context): String =
        context.getString(R.string.haf_rmv_sharing_bike_type_electric)

    override val transportMode: TransportMode?
        get() = TransportMode.BIKE

    override fun getBookeeName(): String? =
        contentStyle.attributes.get("TIER_VEHICLE_CODE")
}
