/*
 * Closed set of tracking warnings as singleton data objects, so a when over them needs no else
 * branch.
 */
package com.miravex.rmv30.data.models.cibo

sealed class CiboTrackingWarning {
    data object LocationOutdated : CiboTrackingWarning()
    data object PowerSavingEnabled : CiboTrackingWarning()
    data object OldClient : CiboTrackingWarning()
    data object OutOfCommunity : CiboTrackingWarning()
    data object BluetoothDisabled : CiboTrackingWarning()
    data object BluetoothMissingPermissions : CiboTrackingWarning()
}
