package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties as d
import androidx.compose.ui.focus.FocusPropertiesModifierNode

internal class FocusPropertiesModifier(
    var focusPropertiesScope: (d) -> Unit
) : Modifier.Node(), FocusPropertiesModifierNode {
    override fun applyFocusProperties(focusProperties: d) {
        focusPropertiesScope.invoke(focusProperties)
    }
}
