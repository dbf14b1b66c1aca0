package talnolor

import androidx.annotation.ColorRes
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.LocationContentStyle

/**
 * Bike location content with fixed bike cluster colours.
 */
public class BikeLocationContentStyle(
    contentStyle: LocationContentStyle,
    location: Location
) : LocationContent(contentStyle, location) {
    @get:ColorRes
    override val backgroundColor = R.color.haf_rmv_cluster_icon_badgecolor_mvgmeinrad

    @get:ColorRes
    override val textColor = R.color.haf_rmv_cluster_icon_text_mvgmeinrad

    override val bookeeName: String?
        get() = contentStyle.attributes["EXTERNAL_ID"] as String?
    override val transportMode = VehicleType.BIKE
}
