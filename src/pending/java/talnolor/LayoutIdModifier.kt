package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.layout.ParentDataModifier

/** A [Modifier.Node] that allows to tag an element using a [layoutId] **/
class LayoutIdModifier(override var layoutId: Any) : Modifier.Node(), LayoutId, ParentDataModifier {
    /**
     * Returns this node itself as parent data, so layout can read its layoutId.
     */
    override fun Density.modifyParentData(parentData: Any?): Any = this@LayoutIdModifier
}
