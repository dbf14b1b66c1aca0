package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties as d

internal class FocusPropertiesModifier(
    var focusPropertiesScope: (d) -> Unit
) : Modifier.Node(), r42 {
    override fun applyFocusProperties(focusProperties: d) {
        focusPropertiesScope.invoke(focusProperties)
    }
}
