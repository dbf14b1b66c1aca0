package talnolor

/**
 * Holder of a shared scale value that defaults to 1.0.
 */
class ZoomScaleHolder {
    companion object {
        /**
         * Composition local for the zoom scale. Reads without a provided value get 1.0.
         */
        @JvmStatic
        val zoomScale = ComposeStateHelper.createCompositionLocal(defaultFactory = ZoomScaleDefault)
    }

    object ZoomScaleDefault : () -> Float {
        override operator fun invoke(): Float = 1.0f
    }
}
