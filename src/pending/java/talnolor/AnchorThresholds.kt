package talnolor

object AnchorThresholds {

    val defaultAnimationSpec: TimedAnimationSpec = TimedAnimationSpec()

    val defaultThreshold: Float = DpUtils.toDp(125)

    /**
     * Constructs an [AnchorThreshold] spanning the distance between the largest and the
     * smallest anchor, with the given timing parameters.
     *
     * Returns `null` if fewer than two anchors are supplied.
     */
    fun computeAnchorThreshold(
        anchors: Set<Float>,
        duration: Float = 10.0f,
        delay: Float = 10.0f
    ): AnchorThreshold? {
        if (anchors.size <= 1) return null
        // Both !! are safe because at least two anchors exist. Anchors {0, 300, 800} give a
        // distance of 800, never negative.
        val start = anchors.maxOrNull()!!
        val end = anchors.minOrNull()!!

        return AnchorThreshold(start - end, duration, delay)
    }
}
