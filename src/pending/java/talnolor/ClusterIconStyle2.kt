package talnolor

import android.content.Context

import androidx.annotation.ColorRes

import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.LocationContentStyle

class ClusterIconStyle2(contentStyle: LocationContentStyle, location: Location?) :
    LocationContent(contentStyle, location) {

    override val backgroundColorResId: Int
        /**
         * These colours are fixed for this style whatever the location is.
         */
        @ColorRes get() = R.color.haf_rmv_cluster_icon_badgecolor_tier

    override val textColorResId: Int
        @ColorRes get() = R.color.haf_rmv_cluster_icon_text_tier

    override fun bikeTypeName(context: Context): String =
        context.getString(R.string.haf_rmv_sharing_bike_type_electric)

    /**
     * Always bike for this style.
     */
    override val transportMode: TransportMode?
        get() = TransportMode.BIKE

    override val bookeeName: String?
        get() = Instance.constants().get("TIER_VEHICLE_CODE") as String?
}
