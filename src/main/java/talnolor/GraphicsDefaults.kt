/*
 * Shared constants: a default Constraints value and a graphics-layer block that does nothing.
 */
package talnolor

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Constraints

internal object GraphicsDefaults {
    val zeroConstraints: Constraints = Constraints()
    val emptyBlock: GraphicsLayerScope.() -> Unit = {}
}
