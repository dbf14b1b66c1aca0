/*
 * Flips the view's expanded flag, then reports the new value to the expand listener if one is set.
 */
package de.talnolor.rmv.ui

class ExpandToggleHandler(private val composeView: RmvMessageComposeView) : () -> Unit {
    override fun invoke() {
        composeView.expandedState.value = !composeView.expandedState.value
        composeView.expandListener?.invoke(composeView.expandedState.value)
    }
}
