/*
 * Keeps the tab bar hidden while this web view screen is in front: hidden on each resume, shown
 * again on each pause.
 */
package com.miravex.rmv30.ui.cibo.explanation

import com.miravex.rmv30.ui.more.WebViewFragment
import com.miravex.rmv30.util.hideTabBar
import com.miravex.rmv30.util.showTabBar

class CiboFaqWebViewFragment : WebViewFragment() {

    override fun onResume() {
        super.onResume()
        hideTabBar(true)
    }

    override fun onPause() {
        super.onPause()
        showTabBar(true)
    }
}
