/*
 * Sets the vertical cross-axis alignment in a child's row/column parent data, as a Compose
 * modifier node.
 */
package talnolor

import androidx.compose.foundation.layout.CrossAxisAlignment
import androidx.compose.foundation.layout.RowColumnParentData
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ParentDataModifierNode
import androidx.compose.ui.unit.Density

class VerticalStyleAdapter(
    var vertical: Alignment.Vertical,
) :
    Modifier.Node(),
    ParentDataModifierNode
{
    // Updates existing RowColumnParentData in place; any other parent data is replaced by a fresh
    // instance.
    override fun Density.modifyParentData(parentData: Any?): RowColumnParentData =
        (parentData as? RowColumnParentData ?: RowColumnParentData())
            .also { it.crossAxisAlignment = CrossAxisAlignment.Companion.vertical(vertical) }
}
