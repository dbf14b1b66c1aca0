package talnolor

import androidx.compose.ui.focus.d

internal class FocusPropertiesModifier(
    var focusPropertiesScope: (d) -> Unit
) : rw3.c(), r42 {
    override fun K(focusProperties: d) {
        focusPropertiesScope.invoke(focusProperties)
    }
}
