package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.OnGloballyPositionedModifier

/**
 * Node that forwards position data to the [callback].
 */
internal class OnPlacedNode(
    var callback: (LookaheadDelegateBase) -> Unit
) : Modifier.Node(), OnGloballyPositionedModifier {
    /**
     * Because the callback is a var, replacing it takes effect on the next call without recreating
     * the node.
     */
    override fun onGloballyPositioned(coordinates: LookaheadDelegateBase) {
        callback(coordinates)
    }
}
