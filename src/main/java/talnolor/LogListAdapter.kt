/*
 * Shows the request logger's saved log files as a two-level tree of days and their entries. On
 * construction it asks the logger to refresh and observes its list; each new array is rebuilt into
 * a fresh tree in the lifecycle scope and then assigned to root. Day nodes are created with type 1
 * and entries with type 0, and view type 1 inflates the day layout. Tapping an entry opens the
 * details screen with its file name, while tapping a day toggles its expansion.
 */
package talnolor

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.app.debug.LogDetailsActivity
import de.talnolor.data.MyCalendar
import de.talnolor.utils.StringUtils
import de.talnolor.utils.extension.DateFormatType
import de.talnolor.utils.logger.RequestLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LogListAdapter(private val context: Context, private val lifecycleOwner: LifecycleOwner) :
    TreeAdapter() {

    init {
        RequestLogger.getInstance().refreshLogsList()
        RequestLogger.getInstance().getRequestsList().observe(lifecycleOwner, { result ->
            result?.let {
                lifecycleOwner.lifecycleScope.launch {
                    loadLogEntries(it)
                }
            }
        })
    }

    private suspend fun loadLogEntries(logEntries: Array<String>) {

        val rootNode = LogNode()

        // Sorting newest first makes days, and the entries within each day, come out in descending
        // time order.
        logEntries
            .map(::LogFile)
            .sortedByDescending { it.timestamp }
            .forEach { logFile ->

                val day = MyCalendar().setTimeMillis(logFile.timestamp)
                // The stored request is read off the main thread; the type is the hciMethod query
                // parameter, else the URL host, else empty.
                var type = withContext(Dispatchers.IO) {
                    val uri = Uri.parse(RequestLogger.getInstance().getRequest(logFile.name).url)
                    uri.getQueryParameter("hciMethod") ?: uri.host ?: ""
                }

                // A dash is added only when a type was found, so a label reads like "12:00:01.250
                // - name".
                if (type != "")
                    type = "- $type"

                val dayName = StringUtils.getNiceDate(context, day, true, DateFormatType.NORMAL)
                // Days are matched by their formatted label, so entries whose dates format alike
                // share one node; new day nodes start collapsed.
                var dayNode =
                    rootNode.children.filterIsInstance<LogNode>().find { it.text == dayName }
                if (dayNode == null) {
                    dayNode = LogNode(1, dayName).apply { isExpanded = false }
                    rootNode.addChild(dayNode)
                }

                dayNode.addChild(
                    LogNode(
                        0, day.format2("HH:mm:ss.SSS") + " " + type, logFile
                    )
                )

            }

        // Only the first, newest day is opened by default.
        rootNode.children.firstOrNull()?.isExpanded = true

        root = rootNode
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val viewLayout = when (viewType) {
            1 -> R.layout.haf_view_log_day
            else -> R.layout.haf_view_log_entry
        }

        val parentView = LayoutInflater.from(context).inflate(viewLayout, parent, false)
        return LogViewHolder(parentView)
    }

    class LogNode(type: Int = 0, name: String = "", val logFile: LogFile? = null) :
        DataNode(type, name) {
        /**
         * Reads back the name given to the constructor; the node's data must be a String.
         */
        val text: String get() = data as String
    }

    class LogFile(val name : String) {
        /**
         * The timestamp is the part of the name before the first underscore, so "123_abc" gives
         * 123; with no underscore the whole name is parsed, and a non-numeric part throws.
         */
        val timestamp = name.split('_').getOrNull(0)?.toLong() ?: 0
    }

    inner class LogViewHolder(itemView: View) : TreeAdapter.NodeViewHolder(itemView) {
        override fun bind(node: TreeNode) {
            val logEntry = (node as? LogNode)?.logFile
            (itemView as TextView).apply {
                text = (node as? LogNode)?.text
                // Nodes with a log file open the details screen; nodes without one toggle
                // expansion and refresh their arrow icon.
                setOnClickListener {
                    logEntry?.let { it ->
                        val intent =
                            Intent(this@LogListAdapter.context, LogDetailsActivity::class.java)
                        intent.putExtra("logEntryTimestamp", it.name)
                        this@LogListAdapter.context.startActivity(intent)
                    } ?: node.let { node ->
                        node.isExpanded = !node.isExpanded
                        if (node.children.isNotEmpty()) {
                            setCompoundDrawablesWithIntrinsicBounds(
                                if (node.isExpanded) R.drawable.haf_ic_collapse else R.drawable.haf_ic_expand,
                                0,
                                0,
                                0
                            )
                        }
                    }
                }
            }
            // Each bind sets the arrow for the current expansion state; childless nodes get no
            // arrow set here.
            if (node.children.isNotEmpty()) {
                (itemView as TextView).setCompoundDrawablesWithIntrinsicBounds(
                    if (node.isExpanded) R.drawable.haf_ic_collapse else R.drawable.haf_ic_expand,
                    0,
                    0,
                    0
                )
            }

        }

    }
}
