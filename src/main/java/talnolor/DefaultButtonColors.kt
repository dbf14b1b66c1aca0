/*
 * Implements Material ButtonColors with four fixed colors and picks the content or background
 * color from the enabled flag. Each picker wraps its choice in rememberUpdatedState, so the
 * returned State is remembered across recompositions and takes the new color when enabled changes.
 * Equality and hash code cover all four colors, so two instances with the same colors are equal.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.material.ButtonColors

class DefaultButtonColors(
    val backgroundEnabled: Color,
    val contentEnabled: Color,
    val backgroundDisabled: Color,
    val contentDisabled: Color
) : ButtonColors {
    /**
     * The same State object is kept while its value switches, so a button that becomes disabled
     * reads contentDisabled without getting a new State.
     */
    @Composable
    override fun contentColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(
            if (enabled) contentEnabled else contentDisabled
        )

    @Composable
    override fun backgroundColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(
            if (enabled) backgroundEnabled else backgroundDisabled
        )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as DefaultButtonColors

        if (backgroundEnabled != other.backgroundEnabled) return false
        if (contentEnabled != other.contentEnabled) return false
        if (backgroundDisabled != other.backgroundDisabled) return false
        if (contentDisabled != other.contentDisabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = backgroundEnabled.hashCode()
        result = 31 * result + contentEnabled.hashCode()
        result = 31 * result + backgroundDisabled.hashCode()
        result = 31 * result + contentDisabled.hashCode()
        return result
    }
}
