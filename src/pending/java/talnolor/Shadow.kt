/*
 * Adds a configured shadow element to a modifier, or returns the modifier unchanged when elevation
 * is not positive and clipping is off.
 */
package talnolor

import androidx.compose.ui.Modifier

/**
 * clip defaults to true exactly when elevation is positive, so with defaults a zero elevation
 * returns this unchanged.
 */
fun Modifier.shadow(
    elevation: Float,
    shape: OutlineShape = ShapeDefaults.defaultShape(),
    clip: Boolean = elevation > 0,
    ambientColor: Long = ShadowDefaults.defaultShadowColor(),
    spotColor: Long = ShadowDefaults.defaultShadowColor()
): Modifier = if (elevation > 0 || clip) {
    InspectableValues.inspectable(
        this,
        if (InspectableValues.isDebugInspectorInfoEnabled()) {
            { throw NullPointerException() }
        } else {
            InspectableValues.noInspectorInfo()
        },
        androidx.compose.ui.graphics.b.a(Modifier) {
            x(r0(elevation))
            Y(shape)
            G0(clip)
            t0(ambientColor)
            M0(spotColor)
        }
    )
} else this
