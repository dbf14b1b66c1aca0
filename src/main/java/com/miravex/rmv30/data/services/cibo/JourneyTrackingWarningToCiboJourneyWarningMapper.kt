/*
 * Converts the SDK's journey tracking warnings into the app's warning values, so callers deal only
 * with app types.
 */
package com.miravex.rmv30.data.services.cibo

import com.miravex.rmv30.data.models.cibo.CiboTrackingWarning
import com.zalririx.sdk.api.services.tracking.JourneyTracking

/**
 * Maps [JourneyTracking.Warning] to [CiboTrackingWarning].
 */
class JourneyTrackingWarningToCiboJourneyWarningMapper {

    fun map(event: JourneyTracking.Warning): CiboTrackingWarning {
        // Five warnings are matched as single objects. BluetoothMissingPermissions is matched by
        // type, so whatever it holds is dropped and the plain app value is returned. With no else
        // branch, a new SDK warning must be added here.
        return when (event) {
            JourneyTracking.Warning.OldClient -> CiboTrackingWarning.OldClient
            JourneyTracking.Warning.OutOfCommunity -> CiboTrackingWarning.OutOfCommunity
            JourneyTracking.Warning.LocationOutdated -> CiboTrackingWarning.LocationOutdated
            JourneyTracking.Warning.BluetoothDisabled -> CiboTrackingWarning.BluetoothDisabled
            JourneyTracking.Warning.PowerSavingEnabled -> CiboTrackingWarning.PowerSavingEnabled
            is JourneyTracking.Warning.BluetoothMissingPermissions -> CiboTrackingWarning.BluetoothMissingPermissions
        }
    }
}
