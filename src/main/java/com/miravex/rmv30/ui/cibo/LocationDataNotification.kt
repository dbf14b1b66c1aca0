/*
 * Two singleton states telling the UI to show or hide the location data notification.
 */
package com.miravex.rmv30.ui.cibo

sealed class LocationDataNotification {
    data object Show : LocationDataNotification()

    data object Hide : LocationDataNotification()
}
