/*
 * Describes one car-sharing vehicle location with fixed badge and text color resources and a car
 * transport mode. Its charge text adds the fuel type name, and its deep link falls back to a URL
 * built from the license plate when the base class gives none.
 */
package talnolor

import android.content.Context
import androidx.annotation.ColorRes
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.LocationContentStyle

private const val DEEPLINK_URL = "https://web.book-n-drive.de/cityflitzer/"

class CityflitzerLocationContent(contentStyle: LocationContentStyle, location: Location?) :
    LocationContent(contentStyle, location) {

    @ColorRes
    override fun getBackgroundColor(): Int {
        return R.color.haf_rmv_cluster_icon_badgecolor_cityflitzer
    }

    @ColorRes
    override fun getTextColor(): Int {
        return R.color.haf_rmv_cluster_icon_text_cityflitzer
    }

    /**
     * Joins the base charge text and the fuel type name with one space, so "80 %" and "Electric"
     * give "80 % Electric"; when both are null or empty the result is null.
     */
    override fun getChargeLevelText(context: Context): String? {
        val chargeLevelText = super.getChargeLevelText(context)
        val fuelTypeName = getFuelTypeName(context)
        if (chargeLevelText.isNullOrEmpty() && fuelTypeName.isNullOrEmpty()) {
            return null
        }
        val builder = StringBuilder()
        if (!chargeLevelText.isNullOrEmpty()) {
            builder.append(chargeLevelText).append(" ")
        }
        if (!fuelTypeName.isNullOrEmpty()) {
            builder.append(fuelTypeName)
        }
        return builder.toString()
    }

    override fun getDeepLink(): String? {
        // Spaces are removed from the plate before it is appended, so "F AB 123" becomes "FAB123";
        // a null plate gives no link.
        return super.getDeepLink() ?: licensePlate?.replace(" ", "")?.let {
            DEEPLINK_URL + it
        }
    }

    override val transportMode: TransportMode
        get() = TransportMode.CAR
}
