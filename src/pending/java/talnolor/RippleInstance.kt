/*
 * Draws press ripples for a Compose indication by using a RippleHostView obtained from a
 * RippleContainer. drawIndication records the current size and pixel radius, and addRipple later
 * passes these to the host view. A toggled state flag lets ripple updates schedule another draw.
 * When the instance is forgotten or abandoned, it calls rippleContainer.a with itself.
 */
package talnolor

import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleContainer
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.material.ripple.RippleIndicationInstance
import androidx.compose.material.ripple.getRippleEndRadius
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope

internal class RippleInstance(
    private val bounded: Boolean,
    private val radius: Dp,
    private val color: State<Color>,
    private val rippleAlpha: State<RippleAlpha>,
    private val rippleContainer: RippleContainer
) : RippleIndicationInstance(bounded, rippleAlpha), RememberObserver {
    /**
     * Both values are cached by drawIndication, so a press before the first draw passes Size.Zero
     * and -1 to the host view.
     */
    private var rippleSize = Size.Zero
    private var radiusPx: Int = -1

    /**
     * This is backed by Compose state, so assigning or clearing the host view invalidates drawing
     * that has read it.
     */
    private var hostView by mutableStateOf<RippleHostView?>(null)

    /**
     * Toggled whenever the ripple needs the indication to be drawn again.
     */
    private var visible by mutableStateOf(true)
    /**
     * Handed to the host view in addRipple; flipping visible changes state that drawIndication
     * reads, which forces a redraw.
     */
    private val invalidateRipple: () -> Unit = { visible = !visible }

    override fun onRemembered() {
    }

    override fun onForgotten() {
        onInvalidate()
    }

    override fun onAbandoned() {
        onInvalidate()
    }

    fun onInvalidate() {
        rippleContainer.a(this)
    }

    override fun addRipple(interaction: PressInteraction.Press, scope: CoroutineScope) {
        hostView = rippleContainer.b(this).apply {
            b(
                interaction,
                bounded,
                rippleSize,
                radiusPx,
                color.value,
                rippleAlpha.value.d(),
                invalidateRipple
            )
        }
    }

    override fun removeRipple(interaction: PressInteraction.Press) {
        hostView?.e()
    }

    fun resetHostView() {
        hostView = null
    }

    override fun ContentDrawScope.drawIndication() {
        val contentColor = color.value
        rippleSize = size
        // A NaN radius selects the default end radius for the bounded flag and current size;
        // otherwise the given Dp is rounded to pixels.
        radiusPx = if (radius.value.isNaN()) {
            getRippleEndRadius(bounded, size).roundToInt()
        } else {
            radius.roundToPx()
        }
        val alpha = rippleAlpha.value.d()
        // Content is drawn first so the state layer and ripple appear above it.
        drawContent()
        drawStateLayer(radius, contentColor)
        val canvas = drawContext.canvas
        // Reading the state lets a ripple invalidation trigger this draw again
        visible
        // Draw a ripple (if needed) on top of the content
        hostView?.apply {
            f(
                size,
                radiusPx,
                contentColor,
                alpha
            )
            draw(canvas.nativeCanvas)
        }
    }
}
