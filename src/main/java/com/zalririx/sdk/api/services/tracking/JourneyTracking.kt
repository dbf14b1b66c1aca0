/*
 * Check-in, tracking and check-out of journeys. The state moves from Sync to Ready (stations
 * nearby) or NotReady; checkIn is accepted only while Ready, checkOut only while tracking.
 */
package com.zalririx.sdk.api.services.tracking

import android.app.Notification
import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.services.CheckoutWarningListener
import com.zalririx.sdk.api.services.tracking.domain.CheckInError
import com.zalririx.sdk.api.services.tracking.domain.CheckInParams
import kotlinx.coroutines.flow.Flow

interface JourneyTracking {
    fun sdkState(): Flow<SdkState>

    fun warning(): Flow<Set<Warning>>

    fun setCheckoutWarningListener(listener: CheckoutWarningListener?)

    /**
     * Returns why the check-in is refused, or null when it was started.
     */
    fun checkIn(checkInParams: CheckInParams): CheckInError?

    /**
     * Checks in at the station for its first community, travelling alone.
     */
    fun checkIn(station: Station, classLevel: ClassLevel, externalData: Map<String, String>): CheckInError?

    fun checkOut(fromWarning: Boolean)

    fun updateServiceNotification(notification: Notification)

    enum class NotReadyReason {
        CONNECTIVITY,
        SERVER_FAILURE,
        LOCATION_SERVICE_NOT_AVAILABLE,
        LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION,
        LOCATION_SERVICES_WRONG_ACCURACY,
        TRACKING_ELSEWHERE,
        LOADING_STATIONS,
        NO_NEARBY_STATION,
        UNABLE_TO_DISPLAY_TICKET,
        EXPIRED_CLIENT,
        AIRPLANE_MODE_ENABLED,
        STATION_LOOKUP_DISABLED,
    }

    enum class TrackingIdleReason {
        LOCATION_SERVICE_NOT_AVAILABLE,
        LOCATION_SERVICES_INSUFFICIENT_ACCURACY_PERMISSION,
        LOCATION_SERVICES_WRONG_ACCURACY,
    }

    enum class CheckingOutReason {
        BE_OUT,
        CLOSED_ELSEWHERE,
    }

    enum class ClosingSource {
        CLIENT,
        SERVER,
    }

    sealed class Warning {
        object OldClient : Warning()

        object OutOfCommunity : Warning()

        object LocationOutdated : Warning()

        object BluetoothDisabled : Warning()

        object PowerSavingEnabled : Warning()

        data class BluetoothMissingPermissions(val recoverAction: (() -> Unit)?) : Warning()
    }
}
