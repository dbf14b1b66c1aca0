package de.talnolor.maps.pojo

fun WalkCircle.calculateRadius(): Float {
    // A meter radius of exactly zero falls back to minutes, e.g. 10 minutes gives 500 m.
    return if (meterRadius == 0f) minutesToMeter(minuteRadius) else meterRadius
}

/* 3 km/h walk speed; returns meter */
private fun minutesToMeter(minutes: Float): Float {
    return minutes * 50f
}
