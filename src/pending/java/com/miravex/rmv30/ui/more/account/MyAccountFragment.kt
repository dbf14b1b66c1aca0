/*
 * Shows a two-button alert through the given fragment manager, with headline and body text loaded
 * from string resources; the primary button runs the caller's onShowActiveRide callback, and the
 * secondary one is given only a label.
 */
package com.miravex.rmv30.ui.more.account

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment

private fun showLogoutDialog(
    context: Context,
    fragmentManager: FragmentManager,
    onShowActiveRide: () -> Unit,
) {
    RMVAlertDialogFragment.show(fragmentManager) {
        title = context.getString(R.string.cibo_no_logout_on_active_journey_headline)
        text = context.getString(R.string.cibo_no_logout_on_active_journey_paragraph)
        // The icon is named by its full path because the imported R is the design module's.
        primaryAction(
            context.getString(R.string.cibo_cta_show_active_ride),
            com.miravex.rmv30.resources.R.drawable.ic_icon_24_in_out_tickets,
        ) {
            onShowActiveRide()
        }
        secondaryAction(context.getString(R.string.cibo_cta_close))
    }
}
