package talnolor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Ripple indication that keeps one [RippleEffect] per active press interaction and draws the ripples
 * on top of the state layer.
 */
internal class RippleIndication(
        private val bounded: Boolean,
        private val radius: Float,
        private val color: ValueHolder<ColorValue>,
        private val rippleAlpha: ValueHolder<RippleAlphaValues>
) : BaseRippleIndication(bounded, rippleAlpha), ScopeObserver {
    /**
     * Keyed by press event, so a release finishes the ripple of its own press.
     */
    private val activeRipples = observableMapOf<PressEvent, RippleEffect>()

    /**
     * Starts a new ripple for [interaction] and removes it again once its animation has ended.
     */
    override fun onPress(interaction: PressEvent, scope: CoroutineScope) {
        // Finish all current ripples
        for (activeRipple in activeRipples) {
            // Earlier presses are told to finish before the new ripple is added.
            activeRipple.value.finish()
        }
        // Unbounded ripples get no press position.
        val rippleAnimation = RippleEffect(
                if (bounded) interaction.pressPosition else null,
                radius,
                bounded
        )
        activeRipples[interaction] = rippleAnimation
        scope.launch {
            try {
                rippleAnimation.animate()
            } finally {
                // Runs on cancellation too, so a cancelled animation leaves no stale entry.
                activeRipples.remove(interaction)
            }
        }
    }

    override fun onRelease(interaction: PressEvent) {
        val rippleAnimation = activeRipples[interaction]
        // A press whose ripple has already ended or been cleared is ignored.
        if (rippleAnimation != null) {
            rippleAnimation.finish()
        }
    }

    /**
     * Removes all active ripples.
     */
    override fun onReset() {
        activeRipples.clear()
    }

    /**
     * Removes all active ripples.
     */
    override fun onDispose() {
        activeRipples.clear()
    }

    override fun draw(scope: ContentDrawingScope) {
        val color = color.value
        // Content is drawn first so the state layer and ripples lie on top of it.
        scope.drawContent()
        // Draw the state layer
        drawStateLayer(scope, radius, color)
        // Draw the ripples (note, this may draw over the state layer)
        drawRipples(scope, color)
    }

    override fun onDetach() {

    }

    fun drawRipples(scope: DrawingScope, color: ColorValue) {
        activeRipples.forEach { arg ->
            val rippleAnimation = arg.value
            val alpha = rippleAlpha.value.pressedAlpha
            // A pressed alpha of zero skips drawing the ripple altogether.
            if (alpha == 0f) return@forEach
            rippleAnimation.draw(scope, color.copy(alpha = alpha))
        }
    }
}
