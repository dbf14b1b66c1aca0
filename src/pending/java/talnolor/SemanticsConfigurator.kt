/*
 * Singleton semantics lambda that passes its receiver on to xj5.j.
 */
package talnolor

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

object SemanticsConfigurator : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        xj5.j(receiver)
    }
}
