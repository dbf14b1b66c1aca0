/*
 * A callable that sets the given Compose state to true each time it is invoked.
 */
package talnolor

import androidx.compose.runtime.MutableState

internal class SetTrueAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
