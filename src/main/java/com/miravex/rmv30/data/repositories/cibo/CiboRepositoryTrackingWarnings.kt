/*
 * Undoes the app-side effects of a tracking warning that has cleared, by resetting the
 * repository's matching state flow and removing its notification.
 */
package com.miravex.rmv30.data.repositories.cibo

import com.miravex.rmv30.data.models.cibo.CiboTrackingWarning
import kotlinx.coroutines.flow.update

/**
 * Remove warning notification
 *
 * @param removedWarning Removed tracking warning
 */
private fun CiboRepository.removeTrackingWarningNotification(removedWarning: CiboTrackingWarning) =
    when (removedWarning) {
        CiboTrackingWarning.OutOfCommunity -> removeOutOfCommunityNotification()
        CiboTrackingWarning.PowerSavingEnabled -> _powerSafeModeFlow.update { false }
        // Both Bluetooth cases reset their own flag, then call the same removal function.
        CiboTrackingWarning.BluetoothDisabled -> {
            _disabledBluetoothFlow.update { false }
            removeBluetoothWarningNotification()
        }

        CiboTrackingWarning.BluetoothMissingPermissions -> {
            _bluetoothPermissionsWarningFlow.update { false }
            removeBluetoothWarningNotification()
        }

        // These warnings have nothing to reset here, but they are listed so the when expression
        // stays exhaustive.
        CiboTrackingWarning.LocationOutdated, CiboTrackingWarning.OldClient -> Unit
    }
