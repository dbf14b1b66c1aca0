/*
 * Stateless function object that calls j on the given semantics property receiver.
 */
package talnolor

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

object ClearSemanticsLambda : Function1<SemanticsPropertyReceiver, Unit> {
  override fun invoke(receiver: SemanticsPropertyReceiver) {
    receiver.j()
  }
}
