/*
 * Compose modifier node that hands each FocusProperties object it is asked to apply to the mutable
 * focusPropertiesScope lambda.
 */
package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusPropertiesModifierNode

internal class FocusPropertiesModifier(
    var focusPropertiesScope: (FocusProperties) -> Unit
) : Modifier.Node(), FocusPropertiesModifierNode {
    override fun applyFocusProperties(focusProperties: FocusProperties) {
        focusPropertiesScope.invoke(focusProperties)
    }
}
