/*
 * Checks whether Bluetooth scanning can run: the adapter must be enabled and no required
 * permission may be missing.
 */
package com.zalririx.sdk.api.utils

import android.Manifest.permission
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build

class BluetoothPermissionChecker(val context: Context) :
    PermissionChecker(context) {
    fun hasBluetoothScanPermission() = missingPermissions().isEmpty()

    fun isBluetoothEnabled(): Boolean {
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        return bluetoothManager.adapter?.isEnabled ?: false
    }

    /**
     * Requires fine location, plus BLUETOOTH_SCAN when both the device and the app's target SDK
     * are at least S, or BLUETOOTH_ADMIN otherwise; returns only the ungranted ones, so an empty
     * set means ready.
     */
    fun missingPermissions(): Set<String> {
        return listOf(
            permission.ACCESS_FINE_LOCATION,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.S)
                permission.BLUETOOTH_SCAN
            else
                permission.BLUETOOTH_ADMIN
        ).filterNot { permissionGranted(it) }.toSet()
    }
}
