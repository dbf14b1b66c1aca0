/*
 * Captures the device's Bluetooth state as a serializable, app-sourced tracking event tagged
 * "btStatus". The factory reads permission and adapter state through BluetoothPermissionChecker.
 * The constructor turns the resulting status into an enabled flag and a text state, and equality
 * compares only that state.
 */
package com.zalririx.sdk.internal.domains.events

import android.content.Context
import com.zalririx.sdk.api.utils.BluetoothPermissionChecker
import com.zalririx.sdk.internal.Clock
import com.zalririx.sdk.internal.domains.BluetoothStatus
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("btStatus")
internal class BluetoothStatusEvent(
    status: BluetoothStatus,
    timestamp: Clock,
) : TrackingEvent(TrackingEventSource.APP, timestamp) {
    companion object {
        fun of(context: Context, timestamp: Clock): BluetoothStatusEvent {
            val checker = BluetoothPermissionChecker(context)
            // A missing scan permission takes precedence over the adapter state, so an enabled
            // adapter without permission still yields PERMISSION_DENIED.
            val status = when {
                !checker.hasBluetoothScanPermission() -> BluetoothStatus.PERMISSION_DENIED
                checker.isBluetoothEnabled() -> BluetoothStatus.ON
                else -> BluetoothStatus.OFF
            }

            return BluetoothStatusEvent(status, timestamp)
        }
    }

    @SerialName("enabled")
    val isEnabled = (status == BluetoothStatus.ON)

    @SerialName("state")
    val state = when (status) {
        BluetoothStatus.ON -> "on"
        BluetoothStatus.OFF -> "off"
        BluetoothStatus.PERMISSION_DENIED -> "nopermission"
    }

    /**
     * Timestamp is ignored, so two events with the same state but different times are equal.
     * hashCode uses the same state to stay consistent.
     */
    override fun equals(other: Any?) = (other as? BluetoothStatusEvent)?.state == state

    override fun hashCode() = state.hashCode()
}
