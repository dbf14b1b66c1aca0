/*
 * Scooter-specific presentation for a location: fixed badge and text colors, no bookee name, and a
 * battery icon and range text both derived from the EXPECTED_RANGE attribute of the content style.
 */
package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.LocationContentStyle
import de.talnolor.utils.StringUtils
import java.math.BigDecimal
import java.math.RoundingMode

class ScooterClusterStyle(
    contentStyle: LocationContentStyle,
    location: Location?
) : LocationContent(contentStyle, location) {
    override val transportMode: TransportMode get() = TransportMode.SCOOTER
    override fun getDisplayName(context: Context): String {
        // Stations keep the inherited name, and every non-station entry shows the same generic
        // string resource.
        return if (isStation) {
            super.getDisplayName(context)
        } else {
            context.getString(R.string.haf_rmv_sharing_nearby_location_name_voi)
        }
    }

    override fun getBookeeName(): String? = null

    override fun getBackgroundColor(): Int = R.color.haf_rmv_cluster_icon_badgecolor_voi

    override fun getTextColor(): Int = R.color.haf_rmv_cluster_icon_text_voi

    override fun getLevelIconRes(): Int {
        val expectedRange = contentStyle.attributes.get("EXPECTED_RANGE")?.toDouble() ?: 12000.0
        val expectedRangeKm = expectedRange / 1000
        // Rounds to one decimal with half-even rounding before bucketing, so 2999 becomes 2.999,
        // rounds to 3.0 and picks the half-full icon instead of empty.
        val inputRound =
            BigDecimal(expectedRangeKm).setScale(
                1,
                RoundingMode.HALF_EVEN,
            )
        val expectedRangeClusterLevel =
            inputRound.toDouble()
        // Values of 12.0 and above, including the 12000 default, reach else and get the full icon.
        return when (expectedRangeClusterLevel) {
            in 0.0..<3.0 -> R.drawable.haf_rmv_icon_20_battery_empty
            in 3.0..<12.0 -> R.drawable.haf_rmv_icon_20_battery_half_full
            else -> R.drawable.haf_rmv_icon_20_battery_full
        }
    }

    override fun getChargeLevelText(context: Context): String? {
        val batteryRangeStyle = contentStyle.attributes.get("EXPECTED_RANGE")
        // The raw attribute is truncated to an Int before formatting, and the result is null when
        // the attribute is absent.
        return batteryRangeStyle?.toDouble()?.toInt()?.let { StringUtils.getFormattedDistance(context, it) }
    }
}
