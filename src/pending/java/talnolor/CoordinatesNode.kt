/*
 * Base Compose modifier node that records the layout coordinates from each placement and offers
 * them only while they are still attached. nodeOrDefault returns pointerNode when it is non-null
 * and otherwise fallbackNode, which is computed once when the node is created.
 */
package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.modifier.ModifierLocalModifierNode
import androidx.compose.ui.node.LayoutAwareModifierNode
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode

abstract class CoordinatesNode :
    Modifier.Node(),
    ModifierLocalModifierNode,
    LayoutAwareModifierNode,
    CompositionLocalConsumerModifierNode {
    var coordinates: LayoutCoordinates? = null

    fun getAttachedCoordinates() = if (coordinates?.isAttached == true) coordinates else null

    val fallbackNode = aw.b(this)

    val pointerNode get() = rv.a().current

    val nodeOrDefault get() = pointerNode ?: fallbackNode

    override fun onPlaced(coordinates: LayoutCoordinates) {
        this.coordinates = coordinates
    }
}
