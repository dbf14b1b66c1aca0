/*
 * Enumerates two Bluetooth warning kinds: Disabled and MissingPermission.
 */
package com.miravex.rmv30.ui.cibo.active

/**
 * An exhaustive when over this type must cover both values.
 */
enum class BluetoothWarningType {
    Disabled,
    MissingPermission,
}
