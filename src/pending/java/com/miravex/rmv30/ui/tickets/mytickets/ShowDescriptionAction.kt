/*
 * Launches, on each invocation, a coroutine that sends the receipt using the dialog config.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import androidx.lifecycle.lifecycleScope
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import kotlinx.coroutines.launch

private class ShowDescriptionAction(
    private val fragment: MyTicketDetailsFragment,
    private val config: RMVAlertDialogFragment.Config2,
) : () -> Unit {

    override fun invoke() {
        // The lifecycle scope cancels this work once the fragment's lifecycle is destroyed.
        fragment.lifecycleScope.launch { ShowDescriptionCoroutine(fragment, config).show() }
    }
}
