/*
 * Fragment that shows status messages for the product passed in its arguments. onCreateView
 * inflates the layout and puts the product in the header. It then shows the list with an adapter
 * that has no product, switches to the loading state, and starts a background line-status request.
 * That request calls showLine, which installs a product-specific adapter and ends the loading
 * state. showLoading switches the list and the loading view through AppUtils.runOnUiThread, so
 * showLine can call it from its callback.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import de.talnolor.data.Line
import de.talnolor.data.Product
import de.talnolor.location.info.LineStatusLineView
import de.talnolor.tracking.Webbug
import de.talnolor.ui.view.CustomListView
import de.talnolor.ui.view.EmptyAdapterView
import de.talnolor.utils.AppUtils
import de.talnolor.utils.getProduct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class LineInfoFragment : TalnolorViewFragment() {

    private var loadingView: EmptyAdapterView? = null
    private var listView: CustomListView? = null

    /**
     * Replaces the adapter and click listener only when both the line and its product are
     * non-null. The loading state ends either way, so a null result shows the list again with its
     * earlier adapter.
     */
    fun showLine(line: Line?) {
        val product = line?.product
        if (line != null && product != null) {
            listView?.adapter = getAdapter(requireContext(), product)
            listView?.onItemClickListener = ClickTrackingListener(requireContext())
        }
        showLoading(false)
    }

    /**
     * The list and the loading view are always shown as opposites. Passing true hides the list and
     * puts the loading view in progress mode; passing false does the reverse.
     */
    fun showLoading(isLoading: Boolean) {
        AppUtils.runOnUiThread {
            listView?.visibility = if (isLoading) View.GONE else View.VISIBLE
            loadingView?.apply {
                visibility = if (isLoading) View.VISIBLE else View.GONE
                setProgressMode(isLoading)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Webbug.trackScreen(requireActivity(), "lineinfo")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setTitle(de.talnolor.android.R.string.haf_lineinfo_title_prefix)
        defaultMenuActionsAdded = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(de.talnolor.android.R.layout.haf_screen_line_info, container, false)
        // This adapter has no product. It stays in place until showLine receives a line that has
        // one.
        val adapter = getAdapter(requireContext())
        // requireArguments throws if the fragment was created without arguments.
        val prod = getProduct(requireArguments(), "ARG_PRODUCT_KEY")
        v.findViewById<LineStatusLineView>(de.talnolor.android.R.id.line_status_head)?.apply {
            product = prod
            setNextIconVisibility(View.GONE)
        }

        // The lookup may return null, so the adapter and listener are only set when the view
        // exists.
        listView = v.findViewById<CustomListView?>(de.talnolor.android.R.id.line_status_message_list).apply {
            this?.adapter = adapter
            this?.onItemClickListener = ClickTrackingListener(requireContext())
        }
        loadingView = v.findViewById(de.talnolor.android.R.id.line_status_loading_view)
        showLoading(true)
        // The context is captured here so that the IO block does not call requireContext later,
        // which throws once the fragment is detached.
        val requestContext = requireContext()
        // The coroutine belongs to the view lifecycle and is cancelled when the view is destroyed.
        // The request itself runs on the IO dispatcher.
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                LineStatusHandler.requestLineStatus(
                    requestContext,
                    prod,
                    null,
                    this@LineInfoFragment::showLine
                )
            }
        }
        return v
    }

    private fun getAdapter(context: Context, product: Product? = null) =
        ConnectionInfoAdapter(context, IconRepository.getInstance(context).get("LineInfo"), product)
}
