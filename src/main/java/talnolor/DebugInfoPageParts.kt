package talnolor

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import de.talnolor.android.R
import de.talnolor.utils.logger.RequestLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
 * Pages of the debug info screen, which the map settings open with the developer PIN, and of its request log
 * details.
 */

/** A page that is one list. */
internal fun Fragment.listView(adapter: RecyclerView.Adapter<*>) = RecyclerView(requireContext()).apply {
    layoutManager = LinearLayoutManager(context)
    this.adapter = adapter
}

/** The logged server requests, by day; an entry opens its details. */
class RequestLogListFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        listView(LogListAdapter(requireContext(), viewLifecycleOwner))
}

/** The runtime information sent along with a shared request log: one text row per section of the debug info. */
object DebugInfoTree {
    fun create(context: android.content.Context): TreeAdapter.TreeNode = TreeAdapter.TreeNode().apply {
        DebugInfoTreeFactory.createTree(context).children.forEach { addChild(TextNode(NodeTextFormatter.formatNode(it))) }
    }
}

/** The pages of one logged request: what was sent and what came back. */
class LogDetailsPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) RequestLogFragment() else ResponseLogFragment()
}

/** What came back for a logged request: its status, headers and body as text or image. */
class ResponseLogFragment : Fragment() {
    private val viewModel: RequestLogViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val status = TextView(context)
        val headers = TextView(context)
        val body = TextView(context).apply { setTextIsSelectable(true) }
        val image = ImageView(context)
        viewModel.statusLiveData.observe(viewLifecycleOwner) { status.text = it?.toString() }
        viewModel.responseHeadersLiveData.observe(viewLifecycleOwner) { headers.text = it }
        viewModel.responseTextLiveData.observe(viewLifecycleOwner) { body.text = it }
        viewModel.responseImageLiveData.observe(viewLifecycleOwner) { bitmap: Bitmap? -> image.setImageBitmap(bitmap) }
        return ScrollView(context).apply {
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                listOf(status, headers, body, image).forEach { addView(it) }
            })
        }
    }
}

/** Loads the logged request [entryName] into [activity]'s log view model, which its pages show. */
@Suppress("FunctionName")
suspend fun LogDetailsLoader(activity: FragmentActivity, entryName: String) {
    val entry = withContext(Dispatchers.IO) { RequestLogger.getInstance().getRequest(entryName) }
    val viewModel = ViewModelProvider(activity)[RequestLogViewModel::class.java]
    viewModel.entry = entry
    viewModel.showRequest(entry)
    viewModel.showResponse(entry)
    viewModel.timingLiveData.value = entry.time
    viewModel.httpMethodLiveData.value = entry.httpMethod
    viewModel.urlLiveData.value = entry.url
    entry.requestHeaders?.let { viewModel.requestHeadersLiveData.value = RequestLogViewModel.formatHeaders(it) }
    entry.responseHeaders?.let { viewModel.responseHeadersLiveData.value = RequestLogViewModel.formatHeaders(it) }
}
