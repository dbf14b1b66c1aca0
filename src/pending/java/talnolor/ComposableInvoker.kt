/*
 * Replays one call with a composer, forcing the lowest bit of changed on and passing it through
 * normalizeChangedFlags first.
 */
package talnolor

import androidx.compose.ui.Modifier

/**
 * Calls [requireLayoutModifier] again with the captured arguments.
 */
class ComposableInvoker(
    private val modifier: Modifier,
    private val changed: Int,
    private val defaults: Int
) : (ComposerHandle, Int) -> Unit {
    override fun invoke(composer: ComposerHandle, flags: Int) {
        requireLayoutModifier(modifier, composer, normalizeChangedFlags(changed or 1), defaults)
    }
}
