package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.data.GeoPoint
import de.talnolor.data.Location

/**
 * Keeps only the application context, so an Activity context is never retained.
 */
abstract class GeoRequestBase(
    val requestType: Int,
    context: Context,
    val point: GeoPoint,
    optionalId: Int?,
) {

    val appContext: Context = context.applicationContext

    val optionalId = optionalId

    companion object {
        /**
         * The point itself as a location, when no place is found for it: the reverse-lookup fallback name, the
         * point's coordinates as description; request type 98 marks it as the current position.
         */
        fun createFallbackLocation(context: Context, point: GeoPoint, requestType: Int): Location =
            Location.Builder(
                Location(
                    name = context.getString(R.string.haf_rmv_reverse_lookup_fallback_name),
                    type = 4,
                    geoPoint = point,
                )
            )
                .setDescription(point.formatCoordinates())
                .setWasCurrentPosition(requestType == 98)
                .build()
    }
}
