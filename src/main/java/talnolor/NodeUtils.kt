@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.node.Nodes
import androidx.compose.ui.node.requireCoordinator
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.SemanticsModifierNode

// True when the lookup for the key SemanticsActions.OnClick finds a value.
internal fun SemanticsConfiguration.hasAttachedNode(): Boolean = getOrNull(SemanticsActions.OnClick) != null

fun SemanticsModifierNode.invalidateNode() = requireLayoutNode().invalidateSemantics()

// Returns the empty value when the node is not attached.
internal fun Modifier.Node.getCoordinatesOrEmpty(includeMinimumTouchTarget: Boolean): Rect {
    if (!node.isAttached) {
        return Rect.Zero
    }
    // Both branches query with Nodes.Semantics; only the conversion of the result differs.
    return if (!includeMinimumTouchTarget) {
        requireCoordinator(Nodes.Semantics).boundsInRoot()
    } else {
        requireCoordinator(Nodes.Semantics).touchBoundsInRoot()
    }
}
