/*
 * Provides a tariff header showing a location. It inflates the header layout into the stub and
 * binds a StopLocationModel for the location. When a last known position arrives, it stores that
 * position in the model and refreshes the view's direction.
 */
package talnolor

import android.content.Context
import android.view.ViewStub
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.positioning.GeoPositioning
import de.talnolor.ui.view.LocationView
import de.talnolor.utils.SimpleCurrentPositionResolver

class LocationTariffHeader(val context: Context, val location: Location) : TariffHeaderAdapter() {

    override fun inflateHeader(headerStub: ViewStub) {
        headerStub.setLayoutResource(R.layout.haf_tariff_header_location)
        val locationHeadLayout = headerStub.inflate().findViewById<LocationView>(R.id.location_head)
        // If the inflated layout has no location view, nothing is bound and no position is
        // requested.
        locationHeadLayout?.apply {
            val viewModel = StopLocationModel(this@LocationTariffHeader.context, this@LocationTariffHeader.location)
            setViewModel(viewModel)

            SimpleCurrentPositionResolver(this@LocationTariffHeader.context).getLastPosition { geoPositioning ->
                updateViewModel(viewModel, this, geoPositioning)
            }
        }
    }

    companion object {
        @JvmStatic
        fun updateViewModel(viewModel: StopLocationModel, lv: LocationView, geoPositioning: GeoPositioning?) {
            // A null position leaves the model and the view unchanged.
            geoPositioning?.let {
                viewModel.position = it.point
                lv.updateDirection()
            }
        }
    }
}
