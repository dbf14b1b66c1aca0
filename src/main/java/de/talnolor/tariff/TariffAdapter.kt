/*
 * Turns a tariff list into a tree of nodes for a RecyclerView and binds each kind of node to its
 * own view holder. The constructor picks the groups to show, which are either the list's own
 * groups or, in UNGROUPED mode, one group merged from all of them. It then calls rebuildItems.
 * That method drops tariffs that fail the filter, wraps the rest in entry nodes with optional
 * message blocks, adds a group node and a padding node per shown group, and places list-level
 * messages or a no-results node around them. onCreateViewHolder maps node types to views, and the
 * holders fill those views from the node data. The overrides isSameItem and contentsDiffer compare
 * old and new nodes by type, parent chain, index and expansion state.
 */
package de.talnolor.tariff

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.Message
import de.talnolor.data.MessageHolder
import de.talnolor.tracking.Webbug
import de.talnolor.ui.view.CustomListView
import de.talnolor.utils.ViewUtils
import talnolor.ClickTrackingListener
import talnolor.ConnectionInfoAdapter
import talnolor.IconRepository
import talnolor.ListViewAdapter
import talnolor.TreeAdapter
import talnolor.TreeAdapter.DataNode
import talnolor.TreeAdapter.NodeViewHolder
import talnolor.TreeAdapter.TreeNode
import java.util.LinkedList
import de.talnolor.utils.isEmpty
import de.talnolor.utils.messages

/**
 * A null tariffList yields no groups, so the list shows only the no-results node. tariffFilter
 * maps filter ids to the single value a tariff must accept. mode decides grouping and expansion.
 */
internal class TariffAdapter(
    private val context: Context,
    private val tariffList: TariffList?,
    private val showMessages: Boolean,
    private val tariffFilter: Map<String, String?>?,
    private val linkListener: TariffEntryView.TariffLinkListener,
    mode: MainConfig.TariffListMode
) : TreeAdapter() {

    private val simpleMode: Boolean
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val rootNode = TreeNode()
    /**
     * A null list gives an empty list. Any mode other than UNGROUPED keeps the list's own groups.
     * UNGROUPED wraps everything in one flattened group.
     */
    private val groups: List<TariffGroup?> = when {
        tariffList == null -> mutableListOf()
        mode != MainConfig.TariffListMode.UNGROUPED -> tariffList.tariffGroups
        else -> listOf(flattenTariffList(tariffList))
    }

    /**
     * AUTO_EXPAND_FIRST also counts as expandable. Under EXPANDABLE only expandable is true. Under
     * any other mode both flags are false, so every group starts expanded.
     */
    private val autoExpandFirst = mode === MainConfig.TariffListMode.AUTO_EXPAND_FIRST
    private val expandable = autoExpandFirst || mode === MainConfig.TariffListMode.EXPANDABLE

    /**
     * Whether at least one tariff is shown after applying the filter.
     *
     * Will only be updated after [rebuildItems] is called.
     */
    var hasVisibleTariffs = false
        private set
    /**
     * Read only when rebuildItems creates a NoResultsNode, so a new value shows only after another
     * rebuild. The build run from init always sees null here.
     */
    var noResultsMessage: String? = null

    /**
     * simpleMode must be set before rebuildItems, because rebuildItems reads it to decide on the
     * list header.
     */
    init {
        simpleMode = MainConfig.getInstance().tariffLayoutMode === MainConfig.TariffLayoutMode.SIMPLE

        setRootNode(rootNode)
        rebuildItems()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // With the animator cleared, rebuilds and expand toggles change the list without item
        // animations.
        recyclerView.itemAnimator = null
    }

    /**
     * Rebuilds the node tree from the tariff groups, skipping tariffs that do not match the filter.
     */
    fun rebuildItems() {
        val items = LinkedList<TreeNode>()
        var firstGroup = true
        for (groupIndex in groups.indices) {
            val group = groups[groupIndex]
            val groupTariffs = LinkedList<TreeNode>()
            val tariffs = group!!.tariffDefinitions
            for (tariffIndex in tariffs.indices) {
                var addTariff = true
                // A tariff is dropped only when, for some filter id, it declares a non-empty value
                // list that lacks the filter value. Example: with filter {class: "2"}, values
                // ["1"] drop the tariff, values ["1","2"] keep it, and a missing or empty entry
                // keeps it.
                if (tariffFilter != null) {
                    val tariff: TariffDefinition = tariffs[tariffIndex]
                    for ((filterId, filterValue) in tariffFilter) {
                        val filterValues = tariff.filterValues[filterId]
                        if (filterValues != null && filterValues.isNotEmpty() && !filterValues.contains(filterValue)) {
                            addTariff = false
                            break
                        }
                    }
                }

                if (!addTariff) {
                    continue
                }

                // tariffIndex is the position in the group's full list, not among the kept
                // tariffs. A tariff therefore keeps the same index for isSameItem when other
                // tariffs are filtered out.
                groupTariffs.add(EntryNode(tariffs[tariffIndex], tariffIndex))
            }

            // Header and footer messages are added only to groups that still have tariffs. The
            // header goes to the front and the footer to the end.
            if (!groupTariffs.isEmpty()) {
                addMessages(groupTariffs, group, "TariffDetailsFareSetHeader", 0, true)
                addMessages(groupTariffs, group, "TariffDetailsFareSetFooter", 1, true)
            }

            if (!groupTariffs.isEmpty()) {
                val groupNode = GroupNode(group, groupIndex)
                groupNode.setChildren(groupTariffs)
                // firstGroup turns false only when a group is actually added. If every tariff of
                // the first group is filtered out, auto-expansion passes to the next group shown.
                // Unnamed groups, including the flattened one, are always expanded.
                groupNode.setExpanded((firstGroup && autoExpandFirst)
                        || !expandable
                        || TextUtils.isEmpty(group.name))
                firstGroup = false
                items.add(groupNode)
                // The padding node reuses groupIndex, so isSameItem can tell the paddings of
                // different groups apart.
                items.add(PaddingNode(groupIndex))
            }
        }

        // Computed before list-level messages and the header are added, so only shown groups
        // count.
        hasVisibleTariffs = !items.isEmpty()
        if (!hasVisibleTariffs) {
            items.add(NoResultsNode(noResultsMessage))
        } else {
            // Position 0 is prepended and positions 1 and 2 are appended. The final order is box
            // header, groups, box footer, footer.
            addMessages(items, tariffList, "TariffDetailsBoxHeader", 0, false)
            addMessages(items, tariffList, "TariffDetailsBoxFooter", 1, false)
            addMessages(items, tariffList, "TariffDetailsFooter", 2, false)

            // list header only with a tariff filter in simple layout mode
            if (tariffFilter != null && simpleMode) {
                // Inserted after the box header was prepended, so the list header ends up above
                // it.
                items.add(0, DataNode(TYPE_LIST_HEADER, null))
            }
        }

        rootNode.setChildren(items)
    }

    /**
     * Adds a MessagesNode only when showMessages is on, holder is not null and the adapter built
     * for msgType has at least one item. Position 0 inserts at the front and any other value
     * appends. The position also becomes the node's index.
     */
    private fun addMessages(
        dataNodes: LinkedList<TreeNode>,
        holder: MessageHolder?,
        msgType: String,
        position: Int,
        siblingGroup: Boolean
    ) {
        var adapter: ConnectionInfoAdapter? = null
        if (showMessages && holder != null) {
            val cds = IconRepository.getInstance(context).getMessages(msgType)
            val messagesAdapter = ConnectionInfoAdapter(context, cds, holder)
            synchronized(messagesAdapter) {
                adapter = if (messagesAdapter.items.size > 0) {
                    messagesAdapter
                } else {
                    null
                }
            }
        }

        if (adapter == null) {
            return
        }

        // add at front or at back
        dataNodes.add(if (position == 0) 0 else dataNodes.size, MessagesNode(adapter!!, position, siblingGroup))
    }

    /**
     * View types equal the node type constants. Layout choices read MainConfig at creation time,
     * while simpleMode was fixed at construction. An unknown type gets an empty View.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_GROUP -> CaptionViewHolder(TariffCaptionView(context))
            // TYPE_MESSAGES always uses the plain layout. Only group-level messages switch between
            // the simple and normal layouts.
            TYPE_MESSAGES, TYPE_GROUP_MESSAGES -> {
                val messagesLayout: Int
                messagesLayout = if (viewType == TYPE_MESSAGES) {
                    R.layout.haf_tariff_messages
                } else if (MainConfig.instance.tariffLayoutMode === MainConfig.TariffLayoutMode.SIMPLE) {
                    R.layout.haf_tariff_group_messages_simple
                } else {
                    R.layout.haf_tariff_group_messages
                }
                val v = inflater.inflate(messagesLayout, parent, false)
                MessageViewHolder(v)
            }
            TYPE_ENTRY -> {
                val view: TariffEntryView
                view = if (MainConfig.instance.tariffLayoutMode === MainConfig.TariffLayoutMode.SIMPLE) {
                    SimpleTariffEntryView(context)
                } else {
                    TariffEntryView(context)
                }
                EntryViewHolder(view)
            }
            TYPE_LIST_HEADER -> {
                val headerLayout = R.layout.haf_view_tariff_list_header
                val headerView = inflater.inflate(headerLayout, parent, false)
                NodeViewHolder(headerView)
            }
            TYPE_PADDING -> {
                val paddingLayout: Int
                paddingLayout = if (MainConfig.instance.tariffLayoutMode === MainConfig.TariffLayoutMode.SIMPLE) {
                    R.layout.haf_view_tariff_padding_simple
                } else {
                    R.layout.haf_view_tariff_padding
                }
                val paddingView = inflater.inflate(paddingLayout, parent, false)
                NodeViewHolder(paddingView)
            }
            TYPE_NO_RESULTS -> {
                val noResultsView = inflater.inflate(R.layout.haf_view_tariff_list_no_results, parent, false)
                NoResultsViewHolder(noResultsView)
            }
            else -> NodeViewHolder(View(context))
        }
    }

    /**
     * Holders are reused, so currentNode records the node from the latest bind, and a click
     * toggles that node.
     */
    private inner class CaptionViewHolder(val captionView: TariffCaptionView) : NodeViewHolder(captionView) {
        val expandIndicator: ImageView?
        private var currentNode: TreeNode? = null

        init {
            expandIndicator = captionView.findViewById(R.id.image_tariffgroup_expand_indicator)
        }

        /**
         * Flips the bound node's expansion, reports the new state as a tracking event and updates
         * the indicator to match.
         */
        private fun toggleExpanded(view: View) {
            val node = currentNode
            if (node != null) {
                val expanded = !node.isExpanded
                node.setExpanded(expanded)
                Webbug.trackEvent("tariffgroup-expand-pressed", Webbug.Param("state", if (expanded) "expanded" else "collapsed"))
                updateExpanderIndicator(expandIndicator, expanded)
            }
        }

        /**
         * When expanded, shows the collapse icon with the "hide" description; when collapsed, the
         * expand icon with "show". A null indicator is ignored.
         */
        private fun updateExpanderIndicator(indicator: ImageView?, expanded: Boolean) {
            if (indicator != null) {
                indicator.visibility = View.VISIBLE
                indicator.contentDescription = if (expanded) {
                    indicator.context.getString(R.string.haf_descr_information_hide)
                } else {
                    indicator.context.getString(R.string.haf_descr_information_show)
                }
                indicator.setImageResource(if (expanded) R.drawable.haf_ic_collapse else R.drawable.haf_ic_expand)
            }
        }

        /**
         * Non-group nodes are ignored. The dividers are visible only in simple mode. The indicator
         * and click listener are set only when groups are expandable.
         */
        override fun bindNode(node: TreeNode) {
            if (node !is GroupNode) {
                return
            }
            currentNode = node
            val group = node.data as TariffGroup
            captionView.setCaptionText(group.name)
            captionView.setIcon(group.icon)
            captionView.setTextDescription(group.desc)
            ViewUtils.setVisible(captionView.dividerTop, simpleMode)
            ViewUtils.setVisible(captionView.dividerBottom, simpleMode)
            if (expandable) {
                updateExpanderIndicator(expandIndicator, node.isExpanded)
                captionView.setOnClickListener { view -> toggleExpanded(view) }
            }
            captionView.setMessages(group)
        }
    }

    private inner class MessageViewHolder(view: View) : NodeViewHolder(view) {
        private val messageList: CustomListView = view.findViewById(R.id.message_list)

        override fun bindNode(node: TreeNode) {
            if (node !is MessagesNode) {
                return
            }
            // Lists the node's message adapter and sends item clicks through
            // ClickTrackingListener.
            messageList.setAdapter(node.data as ListViewAdapter?)
            messageList.onItemClickListener = ClickTrackingListener(context)
        }
    }

    private inner class EntryViewHolder(val entryView: TariffEntryView) : NodeViewHolder(entryView) {
        override fun bindNode(node: TreeNode) {
            if (node !is EntryNode) {
                return
            }
            // The same link listener handles both tariff clicks and additional-info clicks.
            entryView.setTariffDefinition(node.data as TariffDefinition, true)
            entryView.setTariffClickListener(linkListener)
            entryView.setAdditionalInfoClickListener(linkListener)
        }
    }

    private class NoResultsViewHolder(view: View) : NodeViewHolder(view) {
        private val errorText: TextView = view.findViewById(R.id.text_tariff_error_text)
        /**
         * Shows the node's message when it has one; otherwise falls back to the default
         * no-filter-results text.
         */
        override fun bindNode(node: TreeNode) {
            if (node is NoResultsNode) {
                val message = node.data
                if (message != null) {
                    errorText.text = message as CharSequence
                    return
                }
            }
            errorText.setText(R.string.haf_tariff_no_filter_results)
        }
    }

    /**
     * Each node pairs a type constant with an index. MessagesNode takes TYPE_GROUP_MESSAGES when
     * built for a group and TYPE_MESSAGES at list level.
     */
    private class GroupNode(value: TariffGroup?, index: Int) : IndexedNode<TariffGroup>(TYPE_GROUP, index, value)
    private inner class MessagesNode(value: ConnectionInfoAdapter, index: Int, beforeGroup: Boolean) : IndexedNode<Any?>(if (beforeGroup) TYPE_GROUP_MESSAGES else TYPE_MESSAGES, index, value)

    private class EntryNode(value: TariffDefinition?, index: Int) : IndexedNode<TariffDefinition>(TYPE_ENTRY, index, value)
    private class PaddingNode(index: Int) : IndexedNode<Void>(TYPE_PADDING, index, null)
    /**
     * Not indexed. isSameItem matches it by type alone.
     */
    private class NoResultsNode(error: String?) : DataNode(TYPE_NO_RESULTS, error)

    /**
     * No-results nodes differ when they are not equal. Every other non-group node always counts as
     * changed. Group nodes differ only when their expansion state changed.
     */
    override fun contentsDiffer(first: TreeNode, second: TreeNode): Boolean {
        return if (first.type == TYPE_NO_RESULTS) {
            first != second
        } else first !is GroupNode || first.isExpanded != second.isExpanded
    }

    /**
     * Example: an entry with index 3 under group index 1 matches the new entry with index 3 under
     * group index 1, even if the filter removed its neighbours. Header and footer message nodes
     * differ by index 0 and 1.
     */
    override fun isSameItem(first: TreeNode, second: TreeNode): Boolean {
        if (first === second) {
            return true
        }

        val type = first.type
        if (type != second.type) {
            return false
        }

        // At most one list header and one no-results node exist per tree, so type alone identifies
        // them.
        if (type == TYPE_LIST_HEADER || type == TYPE_NO_RESULTS) {
            return true
        }

        val parentA = first.parent
        // Parents are compared recursively up the tree. When first has a parent, second is
        // expected to have one too.
        if (parentA != null && !isSameItem(parentA, second.parent!!)) {
            return false
        }

        if (first !is IndexedNode<*> || second !is IndexedNode<*>) {
            return false
        }

        return if (first.index != second.index) {
            false
        } else true
    }

    /**
     * index identifies a node among its siblings of the same type. isSameItem relies on it.
     */
    private open class IndexedNode<T>(
        type: Int,
        val index: Int,
        value: Any?
    ) : DataNode(type, value)

    /**
     * Each constant is both a node type and a view type in onCreateViewHolder, so the values must
     * stay distinct.
     */
    companion object {
        private const val TYPE_GROUP = 2
        private const val TYPE_PADDING = 6
        private const val TYPE_MESSAGES = 1
        private const val TYPE_GROUP_MESSAGES = 3
        private const val TYPE_ENTRY = 4
        private const val TYPE_LIST_HEADER = 7
        private const val TYPE_NO_RESULTS = 8

        /**
         * Concatenates every group's tariff definitions and messages in group order into one
         * unnamed group. Because it has no name, rebuildItems always shows it expanded.
         */
        private fun flattenTariffList(tariffList: TariffList): TariffGroup {
            val descriptions: MutableList<TariffDefinition> = ArrayList()
            val messages: MutableList<Message> = ArrayList()
            for (group in tariffList.tariffGroups) {
                descriptions.addAll(group!!.tariffDefinitions!!)
                for (message in group.messages()) {
                    messages.add(message)
                }
            }
            return TariffGroup(null, null, descriptions, null, messages)
        }
    }

}
