/*
 * Binds an optional link to an optional button: a non-empty link shows the button and makes it
 * open the link in a web view screen, while a null or empty link hides it. As a (String?) -> Unit
 * it can be handed straight to whatever delivers the link.
 */
package talnolor

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment

class WebLinkBinder(private val button: Button?, private val fragment: SpfMessageFragment) :
    (String?) -> Unit {

    fun bindUrl(link: String?) {
        // A null button skips both branches, so nothing is shown or hidden.
        button?.let { button ->
            link?.takeIf { it.isNotEmpty() }?.let { link ->
                button.visibility = View.VISIBLE
                button.setOnClickListener {
                    openWebView(fragment, link, it)
                }
            } ?: run {
                button.visibility = View.GONE
            }
        }
    }

    override fun invoke(p1: String?) {
        bindUrl(p1)
    }

    companion object {
        private fun openWebView(fragment: SpfMessageFragment, link: String, source: View) {
            // The link becomes a ticketing URL first; navigation happens only if the activity is a
            // BookingNavigationHost with a navigation, otherwise the click has no effect.
            val url: String = TicketingUrls.buildTicketingUrl(fragment.requireContext(), link)
            val arguments = Bundle().apply {
                putString("de.talnolor.framework.WebViewScreen.URL", url)
            }
            val newFragment: Fragment = WebViewScreen().apply {
                this.arguments = arguments
            }
            (fragment.requireActivity() as? BookingNavigationHost)?.navigation?.navigate(newFragment as TalnolorViewFragment, null, 7)
        }
    }

}
