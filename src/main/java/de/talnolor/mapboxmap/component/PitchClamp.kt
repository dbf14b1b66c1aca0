package de.talnolor.mapboxmap.component

// Limits the camera pitch to at most 60 degrees.
object PitchClamp : Function1<Double, Double> {

    /**
     * Applies no lower bound: 75.0 gives 60.0, while 30.0 and NaN pass through unchanged.
     */
    override fun invoke(pitch: Double): Double {
        return if (pitch > 60.0) 60.0 else pitch
    }
}
