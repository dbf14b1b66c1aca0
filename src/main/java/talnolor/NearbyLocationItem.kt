/*
 * Builds a nearby-location list item whose icon, favorable flag, bold single-line text and
 * optional tariff-message action come from the location and app configuration. The icon and
 * visibility LiveData are created once in init and exposed through the overridden properties. The
 * secondary action is rebuilt on each access.
 */
package talnolor

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import de.talnolor.app.MainConfig
import de.talnolor.data.Location
import de.talnolor.utils.LocationResourceProvider

class NearbyLocationItem(context: Context, location: Location) : LocationItem(context, location) {
    val iconLiveData: ValueLiveData<Drawable?>
    val visibleLiveData: ValueLiveData<Boolean>

    init {
        // The icon is null when the config disables header location icons, a fixed stop drawable
        // for type 1, otherwise the provider's drawable.
        iconLiveData = ValueLiveData(
            if (!MainConfig.getInstance().isStationTableHeaderShowLocationIcon()) null
            else if (location.type == 1) DrawableUtils.getDrawable(
                context,
                de.talnolor.android.R.drawable.haf_loc_stop
            )
            else LocationResourceProvider(context, location).getDrawable()
        )

        // Starts false and is what isFavorable exposes.
        this.visibleLiveData = ValueLiveData(false)
    }

    override val isFavorable: LiveData<Boolean>
        get() = visibleLiveData

    override val drawable: LiveData<Drawable?>
        get() = iconLiveData

    override val typeface: Typeface
        get() = Typeface.DEFAULT_BOLD

    override val lineCount: Int
        get() = 1

    override val secondaryAction: ListViewAdapter? get() {
        // Only locations with at least one message get a secondary action; a new group is built on
        // every read.
        if (this.location.getMessageCount() > 0) {
            val provider = TariffMessageProvider.from(this.context).get("HomeNearbyDeparturesLocationInfo")
            val group = TariffMessageGroup(this.context, provider, null)
            // Binds the message group to this location.
            group.setHolder(this.location)
            return group
        } else {
            return null
        }
    }
}
