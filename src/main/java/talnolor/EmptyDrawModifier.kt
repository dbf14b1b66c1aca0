package talnolor

import androidx.compose.ui.Modifier

class EmptyDrawModifier : Modifier.Node(), oj5 {
    /**
     * applySemantics has an empty body, so this node adds no behaviour of its own.
     */
    override fun zj5.applySemantics() {
    }
}
