/*
 * Callable that switches the transition layout back to layout 1 and marks the transition as
 * finished.
 */
package talnolor

import de.talnolor.ui.view.MagicalTransitionLayout

class ResetLayoutAction(
    private val layout: MagicalTransitionLayout,
    private val state: TransitionState,
) : () -> Unit {
    override fun invoke() {
        layout.setCurrentLayout(1)
        state.inTransition = false
    }
}
