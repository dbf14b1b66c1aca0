/*
 * Names three Bluetooth states: on, off, or blocked by a denied permission.
 */
package com.zalririx.sdk.internal.domains

internal enum class BluetoothStatus {
    ON, OFF, PERMISSION_DENIED
}
