/*
 * Shows a stored HTML ticket in a WebView with JavaScript on, a bridge object exposed as
 * WebViewTicketing, and pop-up windows handed to WebWindowCreator together with a custom tabs
 * connection. The connection is bound in onAttach and unbound in onDetach, so the two must stay
 * paired. The ticket content is read from EntitlementStore in the view lifecycle scope and loaded
 * against the ticket shop base URL.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import de.talnolor.android.R
import de.talnolor.data.ticketing.EntitlementStore
import de.talnolor.data.ticketing.EntitlementType
import kotlinx.coroutines.launch

class TicketWebFragment : TalnolorViewFragment() {

    private val customTabsConnection = CustomTabsHelper()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Binds to Chrome's custom tabs service. The same connection object is unbound in
        // onDetach.
        CustomTabsHelper.bindConnection(context, "com.android.chrome", customTabsConnection.connection)
        defaultMenuActionsAdded = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.haf_screen_ticket, container, false)
        val webView = view.findViewById<WebView>(R.id.ticket_web_content)

        webView.settings.javaScriptEnabled = true
        webView.settings.setSupportMultipleWindows(true)
        webView.webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message,
            ): Boolean {
                // Whether a new window opens, and how, is left to WebWindowCreator. Its return
                // value tells the WebView whether resultMsg was handled.
                return WebWindowCreator.create(
                    webView,
                    customTabsConnection,
                    isUserGesture,
                    resultMsg
                )
            }
        }

        webView.addJavascriptInterface(
            TicketWebBridge(
                lifecycleOwner = viewLifecycleOwner,
                activity = requireActivity(),
                navigation = createAppScope(),
                shopContext = null, reconstructionKey = null, locationId = null, tariffResultAdditionalData = null,
                provider = null, authenticators = emptyMap(), dataRequestHelper = null,
                callbackListener = object : ResultCallback2 {
                    override fun onResult(result: Any?) {
                        // Any bridge result reloads the current page. The !! throws if the WebView
                        // has no URL yet.
                        val url = webView.url!!
                        webView.loadUrl(url)
                    }
                }
            ),
            "WebViewTicketing"
        )

        // Without a ticket id nothing is loaded and the WebView stays empty.
        val ticketId = requireArguments().getString("de.talnolor.ticketing.web.TicketScreen.EXTRA_TICKET_ID")
        if (ticketId != null) {
            viewLifecycleOwner.lifecycleScope.launch {
                val entitlement = EntitlementStore.instance
                    .getEntitlement(ticketId)
                val data = entitlement
                    ?.content
                    ?.value
                    ?.takeIf {
                        // Content of any other entitlement type is skipped and not rendered as
                        // HTML.
                        entitlement.metadata.entitlementObjectType == EntitlementType.HTML
                    }
                if (data != null) {
                    val config = AppConfig.instance
                    // Relative links and scripts in the stored HTML resolve against this shop URL.
                    val baseUrl = UrlBuilder.resolveUrl(
                        config.context,
                        config.getString("TICKETING_WEB_SHOP_URL", "")
                    )
                    webView.loadDataWithBaseURL(
                        baseUrl,
                        data,
                        "text/html",
                        "utf-8",
                        null
                    )
                }
            }
        }

        return view
    }

    override fun onDetach() {
        super.onDetach()
        requireContext().unbindService(customTabsConnection.connection)
    }

    companion object {
        const val ZERO = 0
    }
}
