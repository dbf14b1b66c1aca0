/*
 * Reads the view's expanded flag on every call, so callers see later toggles.
 */
package de.talnolor.rmv.ui

class ExpandedStateReader(private val composeView: RmvMessageComposeView) : () -> Boolean {
    override fun invoke(): Boolean = composeView.expandedState.value
}
