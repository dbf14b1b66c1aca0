/*
 * Joins the call form setCoordinates(location, longitude, latitude) that ZalririxCiboSdkService uses to the
 * Location.setCoordinates extension in Extensions.kt.
 */
package com.miravex.rmv30.util.display

import android.location.Location

fun setCoordinates(location: Location, longitude: Double, latitude: Double): Location =
    location.setCoordinates(longitude, latitude)
