package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class EmptyDrawModifier : Modifier.Node(), SemanticsModifierNode {
    /**
     * applySemantics has an empty body, so this node adds no behaviour of its own.
     */
    override fun SemanticsPropertyReceiver.applySemantics() {
    }
}
