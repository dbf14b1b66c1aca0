/*
 * Packs the trip's reconstruction id, optional checksum and base URL into arguments through
 * createArguments, then turns them back into a booking page URL and returns a WebView showing that
 * page as the fragment's view. The bundle keys are private, so createArguments is the way to
 * supply arguments, and they must be set before the view is created.
 */
package haf

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * The ongoing booking of a live navigation: the booking web page under the stored base URL, opened
 * for the navigated trip (its reconstruction id and checksum).
 */
class ActiveBookingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws IllegalStateException when the fragment was created without arguments.
        val args = requireArguments()
        // The reconstruction id is always appended and the checksum only when one was given; for
        // example, base B, id "r1" and no checksum give B?reconstructionId=r1, with the values
        // percent-encoded.
        val url = Uri.parse(args.getString(ARG_BASE_URL)).buildUpon()
            .appendQueryParameter("reconstructionId", args.getString(ARG_RECONSTRUCTION_ID))
            .apply { args.getString(ARG_CHECKSUM)?.let { appendQueryParameter("checksum", it) } }
            .build()
        return WebView(inflater.context).apply {
            settings.javaScriptEnabled = true
            // With a WebViewClient set, followed links load inside this WebView instead of opening
            // another app.
            webViewClient = WebViewClient()
            loadUrl(url.toString())
        }
    }

    companion object {
        private const val ARG_RECONSTRUCTION_ID = "ActiveBookingFragment.reconstructionId"
        private const val ARG_CHECKSUM = "ActiveBookingFragment.checksum"
        private const val ARG_BASE_URL = "ActiveBookingFragment.baseUrl"
        private const val ARG_FLAG = "ActiveBookingFragment.flag"

        @JvmStatic
        fun createArguments(reconstructionId: String, checksum: String?, baseUrl: String, flag: Boolean): Bundle =
            bundleOf(
                ARG_RECONSTRUCTION_ID to reconstructionId,
                ARG_CHECKSUM to checksum,
                ARG_BASE_URL to baseUrl,
                ARG_FLAG to flag,
            )
    }
}
