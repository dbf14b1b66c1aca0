/*
 * Navigates from the fragment to a web view that shows the handy-ticket terms of service, with the
 * header and URL read from string resources.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.content.Context
import androidx.navigation.fragment.findNavController
import com.miravex.rmv30.MainNavDirections
import com.miravex.rmv30.R
import timber.log.Timber
import kotlin.jvm.internal.Lambda

class TosOpener(val context: Context, val fragment: BuyTicketFragment) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val directions = MainNavDirections.toWebViewFragment(
            context.getString(R.string.tos_handyticket_header),
            context.getString(R.string.tos_handyticket_url)
        )
        // Any exception from findNavController or navigate is logged as a warning instead of
        // propagating to the caller.
        runCatching {
            fragment.findNavController().navigate(directions)
        }.onFailure { Timber.w(it) }
    }
}
