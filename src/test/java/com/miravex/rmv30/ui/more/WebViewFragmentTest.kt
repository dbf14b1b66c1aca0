package com.miravex.rmv30.ui.more

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.miravex.rmv30.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The web page the More tab opens (news, restrictions, contact, a partner's page): a tapped link marked #EXTERNAL
 * leaves the app for the browser; other links, and redirects without a tap, stay in the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class WebViewFragmentTest {

    private fun request(url: String, tapped: Boolean) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = !tapped
        override fun hasGesture() = tapped
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun tappedExternalLinkOpensTheBrowserAndOtherLinksStayInThePage() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = WebViewFragment().apply {
            arguments = WebViewFragmentArgs(title = "News", urlOrData = "<p>News</p>").toBundle()
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val webView = page.requireView().findViewById<WebView>(R.id.web_view)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The back and forward buttons lie side by side in their own bar at the bottom, below the title bar.
        assertTrue(page.requireView().findViewById<android.view.View>(R.id.toolbar_navigation_web_view).top >= page.requireView().findViewById<android.view.View>(R.id.toolbar_web_view).bottom)
        assertTrue(page.requireView().findViewById<android.view.View>(R.id.button_forward).left >= page.requireView().findViewById<android.view.View>(R.id.button_backward).right)
        val client = shadowOf(webView).webViewClient

        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://example.org/faq#EXTERNAL", tapped = true)))
        assertEquals("https://example.org/faq#EXTERNAL", shadowOf(activity).nextStartedActivity.data.toString())

        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://example.org/news/2", tapped = true)))
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://example.org/moved#EXTERNAL", tapped = false)))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
