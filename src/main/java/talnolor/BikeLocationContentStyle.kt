/*
 * Location content style for bike locations, with fixed badge background and text colors,
 * transport mode BIKE, and a bookee name read from the style's attributes.
 */
package talnolor

import androidx.annotation.ColorRes
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.LocationContentStyle

public class BikeLocationContentStyle(
    contentStyle: LocationContentStyle,
    location: Location?
) : LocationContent(contentStyle, location) {
    @ColorRes
    override fun getBackgroundColor() = R.color.haf_rmv_cluster_icon_badgecolor_mvgmeinrad

    @ColorRes
    override fun getTextColor() = R.color.haf_rmv_cluster_icon_text_mvgmeinrad

    /**
     * Null when the attributes have no EXTERNAL_ID entry.
     */
    override fun getBookeeName(): String? =
        contentStyle.attributes["EXTERNAL_ID"]
    override val transportMode = TransportMode.BIKE
}
