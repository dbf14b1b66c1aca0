/*
 * Adds a back arrow to the web view toolbar, and a tap on it calls the onBack supplied by the
 * host.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.miravex.rmv30.R
import com.miravex.rmv30.ui.more.WebViewFragment

internal class DBBookingWebViewFragment : WebViewFragment() {
    /**
     * Must be assigned before the arrow is tapped, otherwise the tap throws an uninitialized
     * property error.
     */
    lateinit var onBack: () -> Unit

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)

        toolbar.setNavigationIcon(R.drawable.ic_icon_24_arrow_back)
        toolbar.setNavigationOnClickListener(::onNavigationClick)
    }

    private fun onNavigationClick(@Suppress("unused") view: View) {
        onBack()
    }
}
