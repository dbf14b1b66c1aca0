/*
 * Hosts a ticketing web page in a WebView and links it to native features. onAttach reads the
 * fragment arguments, registers intent handling, binds the custom tabs service and sets up
 * authentication helpers. onCreateView then configures the WebView with a JavaScript bridge and
 * chrome and web clients before loading baseUrl, so it relies on onAttach having run first.
 * Redirects, auth codes and result data go back to the page as JavaScript calls through loadUrl,
 * posted to the UI thread. onDetach undoes the registrations and binding made in onAttach, so the
 * two must stay paired.
 */
package talnolor

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R
import de.talnolor.android.config.RuntimeConfig
import de.talnolor.app.permission.LocationPermissionChecker
import de.talnolor.ticketing.web.EosDataRequestHelper
import de.talnolor.ticketing.web.EosTicketAuthenticationHelper
import de.talnolor.ticketing.web.OpenidTicketAuthenticationHelper
import de.talnolor.ticketing.web.TicketAuthenticationHelper
import de.talnolor.utils.AppUtils
import de.talnolor.utils.extension.setupDarkmode
import de.talnolor.utils.isItTrue
import org.json.JSONObject

open class TicketWebFragment3 : BaseFragment() {
    var eosDataRequestHelper: EosDataRequestHelper? = null
    /**
     * Set when a link to a foreign host was opened in a custom tab. onResume reads it together
     * with redirectReceived and clears both.
     */
    var externalBrowserOpened = false
    var fileChooserHelper: FileChooserHandler? = null
    /**
     * Holds the pending geolocation prompt of the page until the location permission is settled.
     */
    val geolocationHandler = ScopeCallback()

    /**
     * Keyed by "eos_shop" and "openid". The same map instance is handed to the JavaScript bridge.
     */
    val authenticationHelpers = HashMap<String, TicketAuthenticationHelper>()

    val customTabsConnection = CustomTabsHelper()

    var addData: String? = null

    /**
     * Its host decides which URLs stay inside the WebView and which origins may receive
     * geolocation.
     */
    var baseUrl: String? = null
    var shpContext: String? = null
    var reconKey: String? = null
    var locationId: String? = null
    var provider: String? = null
    var leaveDialog = false
    var redirectReceived = false
    var webView: WebView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Deep-link intents reach handleIntent only while this listener is registered; onDetach
        // removes it.
        if (requireActivity() is IntentReceivingActivity) {
            (requireActivity() as IntentReceivingActivity).registerIntentListener(::handleIntent)
        }

        arguments?.let {
            // The raw EXTRA_URL argument is turned into the loaded address by
            // TicketingUrls.buildTicketingUrl.
            baseUrl = TicketingUrls.buildTicketingUrl(context, it.getString(EXTRA_URL))
            shpContext = it.getString(EXTRA_SHP_CTX)
            reconKey = it.getString(EXTRA_RECON_KEY)
            locationId = it.getString(
                EXTRA_LOCATION_ID
            )
            addData = it.getString(
                EXTRA_ADD_DATA
            )
            provider = it.getString(
                EXTRA_PROVIDER
            )
            leaveDialog = it.getBoolean(EXTRA_LEAVE_DIALOG)
        }


        // Binding is done here because onDetach unbinds customTabsConnection.connection
        // unconditionally.
        CustomTabsHelper.bindConnection(
            context,
            "com.android.chrome",
            customTabsConnection.connection
        )

        defaultMenuActionsAdded = true

        // Back handling order: WebView history first, then the optional leave confirmation,
        // otherwise the fragment closes at once.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackCallback(true) {
                override fun handleOnBackPressed() {
                    when {
                        webView!!.canGoBack() -> webView!!.goBack()
                        leaveDialog -> {
                            val dialogContext = requireContext()
                            AlertDialog.Builder(dialogContext)
                                .setTitle(getTitle())
                                .setMessage(dialogContext.getString(R.string.haf_ticket_leave_dialog_question))
                                .setPositiveButton(dialogContext.getString(R.string.haf_yes)) { dialogInterface, which ->
                                    onStartStopSelected(dialogInterface, which)
                                }
                                .setNegativeButton(dialogContext.getString(R.string.haf_no), null)
                                .setCancelable(true)
                                .show()
                        }
                        else -> {
                            close()
                        }
                    }
                }

                // The dialog interface and button index are not used; confirming simply closes the
                // fragment.
                private fun onStartStopSelected(di: DialogInterface, i: Int) {
                    close()
                }

            })

        // The EOS helpers exist only when connector 3 is available; otherwise eosDataRequestHelper
        // stays null and the bridge receives null.
        if (ConnectorRegistry.isAvailable(3)) {
            authenticationHelpers["eos_shop"] = EosTicketAuthenticationHelper(requireActivity(), this)
            eosDataRequestHelper = EosDataRequestHelper(requireActivity(), this)
        }

        // The openid helper is added only when a runtime config provider for the token key exists.
        if (RuntimeConfig.hasRuntimeConfigProvider("de.talnolor.auth.TOKEN")) {
            authenticationHelpers["openid"] = OpenidTicketAuthenticationHelper(requireActivity(), this)
        }

        // Registration runs after both optional helpers are in the map, so each one present is
        // registered once.
        authenticationHelpers.values.forEach { it.register() }
        eosDataRequestHelper?.register()

        // close() is handed to assertConnectivity as the action for missing connectivity.
        AppUtils.assertConnectivity(context) { close() }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The chooser handler must exist before any page can ask for a file, since
        // onShowFileChooser dereferences it without a check.
        fileChooserHelper = FileChooserHandler(this)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.haf_screen_ticket_web, container, false)
        val web = view.findViewById<WebView>(R.id.ticket_web_content).also { webView = it }

        // With LOAD_NO_CACHE every page load is fetched from the network.
        web.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        web.settings.javaScriptEnabled = true
        // Multiple-window support is what makes the WebView call onCreateWindow for new-window
        // requests.
        web.settings.setSupportMultipleWindows(true)

        // The bridge is visible to page scripts as WebViewTicketing. It captures the argument
        // values read in onAttach, and its last parameter lets it load a URL into this WebView.
        web.addJavascriptInterface(
            TicketWebBridge(
                viewLifecycleOwner,
                requireActivity(),
                createAppScope(),
                shpContext,
                reconKey,
                locationId,
                addData,
                provider,
                authenticationHelpers,
                eosDataRequestHelper,
                { url -> web.loadUrl(url as String) }
            ),
            "WebViewTicketing"
        )
        web.webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                userGesture: Boolean,
                resultMsg: Message
            ): Boolean {
                // New-window requests are handed to WebWindowCreator along with the custom tabs
                // connection.
                return WebWindowCreator.create(view, customTabsConnection, userGesture, resultMsg)
            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback
            ) {
                // Only origins whose host equals the baseUrl host, ignoring case, get a permission
                // flow; for other origins the callback is never answered.
                val urlHost = Uri.parse(origin).host
                val baseHost = Uri.parse(baseUrl).host
                if (urlHost!!.equals(baseHost, ignoreCase = true)) {
                    geolocationHandler.requestPermissionAndInvoke(origin, callback)
                }
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                super.onReceivedTitle(view, title)
                // Null or empty titles are ignored, so the last non-empty title stays on both the
                // fragment and the activity.
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title)
                    requireActivity().title = title
                }
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // The handler receives the WebView, callback and params before either launcher
                // starts.
                fileChooserHelper!!.webView = webView
                fileChooserHelper!!.filePathCallback = filePathCallback
                fileChooserHelper!!.fileChooserParams = fileChooserParams
                // Capture requests ask for the camera permission first; plain requests open the
                // chooser directly.
                if (FileChooserParamsUtils.isCaptureEnabled(fileChooserParams)) {
                    fileChooserHelper!!.permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
                } else {
                    fileChooserHelper!!.chooserLauncher.launch(fileChooserParams)
                }
                // Returning true tells the WebView the app will answer filePathCallback itself.
                return true
            }
        }

        web.webViewClient = object : HafWebViewClient(requireContext()) {
            override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
                // The isAdded check skips the menu refresh when a history update arrives while the
                // fragment is not attached.
                if (isAdded) {
                    refreshMenu()
                }
                super.doUpdateVisitedHistory(view, url, isReload)
            }

            override fun onReceivedError(
                view: WebView,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                // When the device is offline, the offline message replaces the WebView's own error
                // description.
                val desc = if (!AppUtils.isDeviceOnline(requireContext()))
                    requireContext().getString(R.string.haf_error_device_offline) else description
                // The failed page is replaced by a small HTML page that uses the error caption as
                // both title and heading and the chosen description as body.
                view.loadDataWithBaseURL(
                    null,
                    "<html><head><title>" + requireContext().resources.getString(R.string.haf_error_caption) +
                            "</title></head>" +
                            "<body>" +
                            "<h4>" + requireContext().resources.getString(R.string.haf_error_caption) + "</h4>" +
                            "<p>" + desc + "</p>" +
                            "</body></html>",
                    "text/html",
                    "UTF-8",
                    null
                )
            }

            // Routing rule: if baseUrl has host shop and the page navigates to host pay, the hosts
            // differ and the link leaves the WebView; a URL with no host makes the comparison null
            // rather than false, so it falls through to default handling.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                val urlHost = Uri.parse(url).host
                val baseHost = Uri.parse(baseUrl).host
                if (urlHost?.equals(baseHost, ignoreCase = true) == false) {
                    // If no custom tab can be opened, the user sees a no-browser dialog and
                    // externalBrowserOpened stays false.
                    if (!customTabsConnection.openInCustomTab(requireActivity(), url!!)) {
                        AlertDialog.Builder(requireContext())
                            .setTitle(R.string.haf_error_caption)
                            .setMessage(R.string.haf_error_no_browser_installed)
                            .setPositiveButton(R.string.haf_ok, null)
                            .show()
                    } else {
                        externalBrowserOpened = true
                    }
                    // Returning true keeps the WebView from loading the foreign URL itself.
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        }

        web.setupDarkmode()
        web.loadUrl(baseUrl)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, webView is null, so the methods that dereference it with !! must not run
        // until a new view exists.
        webView!!.destroy()
        webView = null
    }

    override fun onDetach() {
        super.onDetach()
        if (requireActivity() is IntentReceivingActivity) {
            (requireActivity() as IntentReceivingActivity).unregisterIntentListener()
        }
        // Matches the bindConnection call in onAttach.
        requireContext().unbindService(customTabsConnection.connection)

        authenticationHelpers.values.forEach {
            it.cancelRequest()
            it.unregister()
        }
        // Only the eos_shop entry is removed; the openid entry stays in the map and is replaced on
        // the next attach.
        authenticationHelpers.remove("eos_shop")
        eosDataRequestHelper?.unregister()
    }

    override fun onResume() {
        super.onResume()
        // Returning from an external browser without a redirect intent sends an error redirect
        // result with no parameters. Both flags are reset on every resume.
        if (externalBrowserOpened && !redirectReceived) {
            dispatchRedirectResult(null, true)
        }
        externalBrowserOpened = false
        redirectReceived = false
    }

    /**
     * Reports whether the WebView has history to step back through.
     */
    override fun hasInternalBackStates(): Boolean {
        return webView!!.canGoBack()
    }


    /**
     * For data with host redirect and query status=ok&id=7, the map {status=ok, id=7} is sent with
     * error false. Any other host forwards only a code parameter, as an auth code with state
     * "inter_app".
     */
    fun handleIntent(intent: Intent) {
        val intentData = intent.data
        if (intentData != null) {
            if ("redirect" == intentData.host) {
                redirectReceived = true
                dispatchRedirectResult(HashMap<String, String?>().apply {
                    for (key in intentData.queryParameterNames) {
                        put(key, intentData.getQueryParameter(key))
                    }
                }, false)
            } else {
                // sendAuthCode takes state, affiliate, serviceProvider, authCode in that order, so
                // this sends affiliate null and serviceProvider "code".
                intentData.getQueryParameter("code")?.let { code ->
                    sendAuthCode("inter_app", null, "code", code)
                }
            }
        }
    }

    fun callSetAuthCode(
        authCode: String?,
        state: String?,
        serviceProvider: String?,
        affiliate: String?
    ) {
        // Each argument is converted by TicketingUrls.toJsonString before being spliced into the
        // script; the call order is authCode, state, serviceProvider, affiliate, unlike
        // sendAuthCode's parameter order.
        webView!!.apply { loadUrl("javascript:setAuthCode(" + TicketingUrls.toJsonString(authCode) + "," + TicketingUrls.toJsonString(state) + "," + TicketingUrls.toJsonString(serviceProvider) + "," + TicketingUrls.toJsonString(affiliate) + ")") }
    }

    fun dispatchRedirectResult(params: HashMap<String, String?>?, error: Boolean) {
        // WebView calls must run on the UI thread, so the result is posted there.
        AppUtils.runOnUiThread { sendRedirectResult(params, error) }
    }

    fun sendRedirectResult(params: Map<String, String?>?, error: Boolean) {
        // Null params, as in the onResume error case, leave parametersJson null for toJsonString.
        val parametersJson = params?.let { JSONObject(params) }
        webView!!.apply {
            loadUrl("javascript:redirectResult(" + error + ", " + TicketingUrls.toJsonString(parametersJson) + ")")
        }
    }

    /**
     * Touches the WebView directly, so callers off the UI thread use sendResultDataOnUiThread.
     */
    fun sendResultData(
        resultData: String?,
        affiliate: String?,
        serviceProvider: String?,
        state: String?
    ) {
        webView!!.apply {
            loadUrl("javascript:resultData(" + TicketingUrls.toJsonString(resultData) + "," + TicketingUrls.toJsonString(
                affiliate
            ) + "," + TicketingUrls.toJsonString(serviceProvider) + "," + TicketingUrls.toJsonString(state) + ")")
        }
    }

    fun sendAuthCode(
        state: String?,
        affiliate: String?,
        serviceProvider: String?,
        authCode: String?
    ) {
        // Reorders the arguments into the order callSetAuthCode expects.
        AppUtils.runOnUiThread { callSetAuthCode(authCode, state, serviceProvider, affiliate) }
    }

    fun sendResultDataOnUiThread(
        resultData: String?,
        affiliate: String?,
        serviceProvider: String?,
        state: String?
    ) {
        AppUtils.runOnUiThread { sendResultData(resultData, affiliate, serviceProvider, state) }
    }

    override fun onPermissionsResult(permissionResults: Map<String, Boolean>) {
        // Only the fine location entry of the results decides the answer given to the pending
        // geolocation prompt.
        geolocationHandler.invokeCallback(permissionResults[Manifest.permission.ACCESS_FINE_LOCATION].isItTrue())
    }

    /**
     * Holds a pending geolocation request of the web content until the location permission is resolved.
     */
    inner class ScopeCallback {
        /**
         * A new request overwrites origin and callback, so only the latest prompt can be answered.
         */
        var origin: String? = null
        var callback: GeolocationPermissions.Callback? = null

        fun onPermissionResult(result: PermissionResult) {
            invokeCallback(result.allGranted())
        }

        fun requestPermissionAndInvoke(origin: String?, callback: GeolocationPermissions.Callback?) {
            val checker = LocationPermissionChecker(requireContext())
            // Origin and callback are stored before the check because invokeCallback reads them in
            // both branches.
            this.origin = origin
            this.callback = callback
            if (checker.areAllPermissionsGranted()) {
                invokeCallback(true)
            } else {
                // The requester is tied to viewLifecycleOwner and reports back through
                // onPermissionResult.
                PermissionRequester(getPermissionsRequest(), checker, LocationPermissionHandler(requireContext())) { result ->
                    onPermissionResult(result)
                }.start(viewLifecycleOwner)
            }
        }

        fun invokeCallback(granted: Boolean) {
            // The last argument false keeps the WebView from remembering the decision, so each
            // prompt goes through this path again.
            callback!!.invoke(origin, granted, false)
        }
    }

    companion object {
        private const val EXTRA_URL = "de.talnolor.ticketing.web.TicketWebScreen.EXTRA_URL"
        private const val EXTRA_SHP_CTX = "de.talnolor.ticketing.web.TicketWebScreen.EXTRA_SHP_CTX"

        @JvmStatic
        private val EXTRA_RECON_KEY = "de.talnolor.ticketing.web.TicketWebScreen.EXTRA_RECON_KEY"

        @JvmStatic
        private val EXTRA_LOCATION_ID = "de.talnolor.ticketing.web.TicketWebScreen.EXTRA_LOCATION_ID"

        @JvmStatic
        private val EXTRA_ADD_DATA = "de.talnolor.ticketing.web.TicketWebScreen.EXTRA_ADD_DATA"

        @JvmStatic
        private val EXTRA_PROVIDER = "de.talnolor.ticketing.web.TicketWebScreen.EXTRA_PROVIDER"

        @JvmStatic
        private val EXTRA_LEAVE_DIALOG =
            "de.talnolor.ticketing.web.TicketWebScreen.EXTRA_LEAVE_DIALOG"

        const val ZERO_CODE = 0

        /**
         * Writes every key that onAttach reads; the key strings here and there must match.
         */
        @JvmStatic
        fun newInstance(
            url: String?,
            shpContext: String?,
            reconKey: String?,
            locationId: String?,
            addData: String?,
            provider: String?,
            leaveDialog: Boolean
        ): TicketWebFragment3 {
            // ScopeArguments.of takes the first two key-value pairs, and the rest are added to the
            // same bundle.
            val arguments = ScopeArguments.of(EXTRA_URL, url, EXTRA_SHP_CTX, shpContext).apply {
                putString(EXTRA_RECON_KEY, reconKey)
                putString(EXTRA_LOCATION_ID, locationId)
                putString(EXTRA_ADD_DATA, addData)
                putString(EXTRA_PROVIDER, provider)
                putBoolean(EXTRA_LEAVE_DIALOG, leaveDialog)
            }
            return TicketWebFragment3().also { it.arguments = arguments }
        }
    }

}
