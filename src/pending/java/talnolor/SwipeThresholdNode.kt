/*
 * Modifier node that writes its fraction and enabled values into row/column parent data as weight
 * and fill.
 */
package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.node.ParentDataModifierNode

class SwipeThresholdNode(
    var fraction: Float,
    var enabled: Boolean,
) : Modifier.Node(), ParentDataModifierNode {
    override fun Density.modifyParentData(parentData: Any?): RowColumnParentData {
        // Reuses incoming RowColumnParentData, and creates a new one when parentData is null or
        // another type.
        return ((parentData as? RowColumnParentData) ?: RowColumnParentData()).also {
            it.weight = fraction
            it.fill = enabled
        }
    }
}
