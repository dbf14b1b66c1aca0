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
import de.talnolor.utils.tryGetClass
import de.talnolor.utils.tryGetValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
 * Written from their callers (DebugInfoPagerAdapter, LogDetailsActivity; the first commit names them but declares
 * them nowhere): pages of the debug info screen, which the map settings open with the developer PIN, and of its
 * request log details.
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

/** The version of each library build configuration (BuildInfoFragment's list) that is in the app, and Kotlin's. */
class LibraryVersionsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.haf_tab_library_versions, container, false)
        val root = TreeAdapter.TreeNode()
        root.addChild(NameValuePair("Kotlin", KotlinVersion.CURRENT.toString()))
        BuildInfoFragment.BUILD_CONFIG_LABELS.forEach { (className, label) ->
            val version = tryGetClass(className)?.declaredFields?.firstOrNull { it.name == "VERSION_NAME" }?.tryGetValue(null)
            if (version != null) root.addChild(NameValuePair(label, version.toString()))
        }
        view.findViewById<RecyclerView>(R.id.list_versions).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = DebugInfoAdapter().apply { setRoot(root) }
        }
        return view
    }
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
}
