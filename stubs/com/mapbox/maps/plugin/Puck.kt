// Stand-in for the Mapbox maps SDK's location puck types (com.mapbox.maps.plugin; the Mapbox maps SDK is not
// served here).
package com.mapbox.maps.plugin

import android.graphics.drawable.Drawable

enum class PuckBearingSource { HEADING, COURSE }

sealed class LocationPuck

class LocationPuck2D(
    val topImage: Drawable? = null,
    val bearingImage: Drawable? = null,
    val shadowImage: Drawable? = null,
    val scaleExpression: String? = null,
    val opacity: Float = 1f
) : LocationPuck()
