package talnolor

object FloatSpecs {
    /**
     * visibilityThreshold defaults to 0.01 when callers leave it out.
     */
    fun createSpring(dampingRatio: Float, visibilityThreshold: Float = 0.01f) =
        ad(dampingRatio, st6.i(Float.Companion), visibilityThreshold)
}
