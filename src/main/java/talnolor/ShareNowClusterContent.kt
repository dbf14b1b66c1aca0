/*
 * Cluster-icon content for a car location. It fixes the badge and text colours to resource IDs,
 * reports the transport mode as car, and reshapes two texts inherited from LocationContent.
 */
package talnolor

import android.content.Context
import androidx.annotation.ColorRes
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.LocationContentStyle

class ShareNowClusterContent(contentStyle: LocationContentStyle, location: Location?) :
    LocationContent(contentStyle, location) {

    @ColorRes
    override fun getBackgroundColor(): Int {
        return R.color.haf_rmv_cluster_icon_badgecolor_sharenow
    }

    @ColorRes
    override fun getTextColor(): Int {
        return R.color.haf_rmv_cluster_icon_text_sharenow
    }

    override fun getChargeLevelText(context: Context): String? {
        val chargeLevelText = super.getChargeLevelText(context)
        val fuelType = getFuelTypeName(context)
        // Joins the inherited charge text and the fuel type name with a space, e.g. "80%" and
        // "Electric" give "80% Electric". Charge text alone keeps a trailing space, and fuel type
        // alone is returned as is. Null is returned only when both are null or empty.
        return if (!chargeLevelText.isNullOrEmpty() || !fuelType.isNullOrEmpty()) {
            StringBuilder().apply {
                if (!chargeLevelText.isNullOrEmpty()) {
                    append("$chargeLevelText ")
                }
                if (!fuelType.isNullOrEmpty()) {
                    append(fuelType)
                }
            }.toString()
        } else {
            null
        }
    }

    override fun getCarModel(): String? {
        // Underscores become spaces, e.g. "city_car" becomes "city car"; a null model stays null.
        return super.getCarModel()?.replace("_", " ")
    }

    override val transportMode: TransportMode
        get() = TransportMode.CAR
}
