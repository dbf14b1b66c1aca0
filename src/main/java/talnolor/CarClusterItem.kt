/*
 * Represents a car-sharing entry in a map cluster. It fixes the transport mode to CAR and uses the
 * book-and-drive badge and text colours. It puts the style's BRAND attribute in front of the
 * inherited car model, and joins the inherited charge level with the fuel type name into one
 * label.
 */
package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.LocationContentStyle

class CarClusterItem(
    contentStyle: LocationContentStyle,
    location: Location?
) : LocationContent(contentStyle, location) {
    override val transportMode: TransportMode
        get() = TransportMode.CAR

    override fun getBackgroundColor(): Int {
        return R.color.haf_rmv_cluster_icon_badgecolor_bookndrive
    }

    override fun getTextColor(): Int {
        return R.color.haf_rmv_cluster_icon_text_bookndrive
    }

    /**
     * Joins BRAND and the inherited model with a space and skips whichever is null, so BRAND "X"
     * with no model gives "X". Returns null only when both are missing.
     */
    override fun getCarModel(): String? {
        return listOfNotNull(
            contentStyle.attributes["BRAND"],
            super.getCarModel()
        ).takeIf { it.isNotEmpty() }?.joinToString(" ")
    }

    /**
     * Returns null when both parts are null or empty. Otherwise it returns the charge level plus a
     * space, followed by the fuel type name.
     */
    override fun getChargeLevelText(context: Context): String? {
        val chargeLevel = super.getChargeLevelText(context)
        val fuelType = getFuelTypeName(context)

        val emptyChargeLevel = chargeLevel.isNullOrEmpty()
        val emptyFuelType = fuelType.isNullOrEmpty()

        if (emptyChargeLevel && emptyFuelType) {
            return null
        }

        val stringBuilder = StringBuilder()

        if (!emptyChargeLevel) {
            stringBuilder.append(chargeLevel).append(" ")
        }

        if (!emptyFuelType) {
            stringBuilder.append(fuelType)
        }

        return stringBuilder.toString()
    }
}
