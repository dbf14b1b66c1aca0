package talnolor

import androidx.compose.ui.Modifier

class SwipeThresholdNode(
    var fraction: Float,
    var enabled: Boolean,
) : Modifier.Node(), ParentDataModifierNode {
    override fun Density.modifyParentData(parentData: Any?): RowColumnParentData {
        // Reuses incoming RowColumnParentData so fields set by other modifiers survive; only
        // weight and fill are overwritten.
        return ((parentData as? RowColumnParentData) ?: RowColumnParentData()).also {
            it.weight = fraction
            it.fill = enabled
        }
    }
}
