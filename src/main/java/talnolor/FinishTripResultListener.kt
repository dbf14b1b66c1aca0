package talnolor

import android.os.Bundle
import de.talnolor.spf.service.GeoLocation
import de.talnolor.utils.JsonParcel

/** Hands the position that the booking map sends back ([BookingMapFragment.RESULT_COORDINATES]) to [onFinishTrip]. */
class FinishTripResultListener(private val onFinishTrip: (GeoLocation) -> Unit) : ResultListener {
    override fun notifyResult(requestKey: String, result: Bundle) {
        result.getParcelable<JsonParcel>(BookingMapFragment.RESULT_COORDINATES)
            ?.unwrap(GeoLocation.serializer())
            ?.let(onFinishTrip)
    }
}
