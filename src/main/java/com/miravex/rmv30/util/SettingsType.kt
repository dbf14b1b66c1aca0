/*
 * Names the settings screens that the permission requesters can send the user to.
 */
package com.miravex.rmv30.util

enum class SettingsType {
    DEVICE_NETWORK_SETTINGS,
    DEVICE_LOCATION_SETTINGS,
    APPLICATION_DETAILS_SETTINGS,
    DEVICE_AIRPLANE_MODE_SETTINGS
}
