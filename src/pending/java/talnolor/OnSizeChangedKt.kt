package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize

/**
 * When inspector info is enabled, asking this modifier for its details throws instead of returning
 * them.
 */
fun Modifier.sizeChangedModifier(onSizeChanged: (size: IntSize) -> Unit): Modifier = this.then(
    SizeChangedModifier(
        onSizeChanged,
        if (inspectorInfoEnabled) {
            // Debug inspector details are not provided for this modifier
            { _: InspectorDetails -> throw NullPointerException() }
        } else {
            noInspectorInfo
        }
    )
)
