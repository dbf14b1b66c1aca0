package com.miravex.rmv30.ui.more

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.miravex.rmv30.R
import timber.log.Timber

/**
 * Shows a webpage. The webpage can be passed in as a url or as html code.
 *
 * Use the helper class [com.miravex.rmv30.ui.more.MoreFragmentDirections] to set the requested parameters.
 */
@Suppress("SetJavaScriptEnabled")
open class WebViewFragment : Fragment() {

	private lateinit var webView: WebView
	private lateinit var navBackward: Button
	private lateinit var navForward: Button
	private lateinit var loadingSpinner: View

	open val args: WebViewFragmentArgs by navArgs()
	var backAction: (() -> Unit)? = null
	private val interceptors = mutableMapOf<Regex, UrlInterceptor>()
	fun addInterceptor(regex: Regex, interceptor: UrlInterceptor) {
		interceptors[regex] = interceptor
	}

	fun removeAllInterceptors() {
		interceptors.clear()
	}

	open fun navigateUp() {
		when {
			backAction != null -> backAction!!()
			else -> findNavController().navigateUp()
		}
	}

	open fun setupToolbar(toolbar: Toolbar) {
		toolbar.findViewById<TextView>(R.id.tv_toolbar).text = args.title
		toolbar.setOnMenuItemClickListener {
			navigateUp()
			true
		}
	}

	/**
	 * Inflates the layout, wires the toolbar, WebView, shadow and navigation buttons, and
	 * registers the back handler for the view's lifetime.
	 */
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = inflater.inflate(R.layout.fragment_web_view, container, false)

		setupToolbar(view.findViewById(R.id.toolbar_web_view))

		webView = view.findViewById(R.id.web_view)

		configureWebView(webView)

		// Animated toolbar shadow
		val toolbarShadow: View = view.findViewById(R.id.toolbar_shadow)
		// Alpha reaches 1 at half the shadow's height; half uses integer division, so a height of
		// 9 gives 4, and scrollY 2 gives 0.5.
		webView.viewTreeObserver.addOnScrollChangedListener {
			// only make the shadow fully visible at half the toolbar height
			toolbarShadow.alpha = (webView.scrollY.toFloat() / (toolbarShadow.measuredHeight / 2)).coerceIn(0f, 1f)
		}
		if (args.allLinksExternal) {
			view.findViewById<View>(R.id.toolbar_navigation_web_view).visibility = View.GONE
			view.findViewById<View>(R.id.toolbar_navigation_shadow).visibility = View.GONE
		}

		// Forward/Backwards navigation
		navBackward = view.findViewById(R.id.button_backward)
		navBackward.setOnClickListener {
			webView.goBack()
		}
		navForward = view.findViewById(R.id.button_forward)
		navForward.setOnClickListener {
			webView.goForward()
		}

		loadingSpinner = view.findViewById(R.id.loading_spinner)

		requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
		// Starts enabled only when backAction is set; for in-page links, doUpdateVisitedHistory
		// enables it again once history exists.
		backCallback.isEnabled = backAction != null
		return view
	}

	private val backCallback = object : OnBackPressedCallback(false) {
		override fun handleOnBackPressed() {
			when {
				// With all links external the WebView's own history is ignored, matching the
				// hidden back/forward bar.
				args.allLinksExternal -> backAction?.invoke()
				webView.canGoBack() -> webView.goBack()
				else -> backAction?.invoke()
			}

		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private fun configureWebView(webView: WebView) {

		webView.settings.javaScriptEnabled = true
		webView.settings.allowFileAccess = args.allowFileAccess
		webView.settings.domStorageEnabled = true

		webView.webViewClient = object : MoreWebViewClient() {
			override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
				navBackward.isEnabled = webView.canGoBack()
				navForward.isEnabled = webView.canGoForward()
				// With all links external the callback keeps the state set in onCreateView.
				if (!args.allLinksExternal) {
					backCallback.isEnabled = backAction != null || webView.canGoBack()
				}
			}

			override fun onPageFinished(view: WebView?, url: String?) {
				loadingSpinner.visibility = View.GONE
			}

			override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
				loadingSpinner.visibility = View.VISIBLE
			}

			override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
				val url = request.url.toString()
				Timber.v("NAVIGATING TO: $url")

				// Check if any registered interceptor wants to handle this URL
				val handled = interceptors.any {
					val matchesRegex = it.key.matches(url)
					matchesRegex && it.value.shouldIntercept(url)
				}
				// Returning true cancels the load in this WebView.
				if (handled) return true

				// A special hashtag can indicate that a link should be opened externally
				if (request.hasGesture() && (args.allLinksExternal || url.endsWith("#EXTERNAL"))) {
					// Only user-initiated taps leave the app; redirects and script navigations
					// have no gesture and stay in the WebView.
					val uri = resolveUri(request.url)
					try {
						startActivity(Intent(Intent.ACTION_VIEW, uri))
					} catch (e: ActivityNotFoundException) {
						Timber.w(e, "No activity found to open: $uri")
					}
					return true
				}
				// False lets the WebView load the URL itself.
				return false
			}
		}

		val url = args.urlOrData
		// Anything that is not a valid URL is loaded as HTML, with baseUrl (which may be null)
		// resolving relative links.
		if (URLUtil.isValidUrl(url)) {
			Timber.v("INITIALLY NAVIGATING TO: $url")
			webView.loadUrl(url)
		} else {
			webView.loadDataWithBaseURL(args.baseUrl, url, "text/html", "utf-8", null)
		}
	}

	/**
	 * Used to intercept URLs that are to be loaded in the WebView.
	 */
	fun interface UrlInterceptor {
		/**
		 * Returns whether the interceptors action handled the processing of the given URL.
		 *
		 * The result is then returned in
		 * [android.webkit.WebViewClient#shouldOverrideUrlLoading(WebView, WebResourceRequest)].
		 * If any interceptor returns true, no additional interceptors are triggered.
		 *
		 * If any interceptor that applies to the given URL returns true,
		 * [android.webkit.WebViewClient#shouldOverrideUrlLoading(WebView, WebResourceRequest)] returns true.
		 */
		fun shouldIntercept(url: String): Boolean
	}
}
