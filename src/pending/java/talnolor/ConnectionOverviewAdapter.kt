/*
 * Builds and keeps current a tree of list nodes for a connection overview: a header, one
 * expandable header per child group, the connections loaded for each group split into day
 * sections, and a footer. setGroupSelection creates the tree and registers LiveData observers on
 * the view model, one per group for its ConnectionResult plus one for the root group's
 * GroupMetrics. Each ConnectionResult update runs onConnectionsLoaded, which rebuilds that group
 * node's children and hands them to setChildren. The header and footer nodes are shared by all
 * groups and are refreshed on every result. onCreateViewHolder maps each node's view type to a
 * holder, and the holders' click handlers write back to the view model and the group repositories.
 */
package talnolor

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import de.talnolor.android.R
import de.talnolor.app.AppState
import de.talnolor.app.MainConfig
import de.talnolor.data.Connection
import de.talnolor.data.DataUtils
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.MessageHolder
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.connection.ConnectionResult
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.tracking.Webbug
import de.talnolor.ui.view.ConnectionGroupItemView
import de.talnolor.ui.view.ConnectionView
import de.talnolor.ui.view.CustomListView
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.StringUtils
import de.talnolor.utils.UiUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.extension.DateFormatType
import talnolor.TreeAdapter.NodeViewHolder
import talnolor.TreeAdapter.TreeNode
import de.talnolor.utils.connections
import de.talnolor.utils.isEmpty

/**
 * Adapter showing connection groups and connections in a tree list. Uses
 * ConnectionOverviewViewModel to observe changes in connection groups to be shown and
 * connections loaded so far, and displays nodes grouped by connection groups and connection days.
 */
class ConnectionOverviewAdapter(
    private val context: Context,
    private val viewModel: ConnectionOverviewViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val isCompact: Boolean,
    private val connectionClickListener: ConnectionClickListener,
    private val externalLinkClickListener: ExternalLinkClickListener
) : TreeAdapter() {

    /**
     * Lookup list for onConnectionsLoaded, searched by groupId with firstOrNull. It holds the
     * group header, the root and each child group node, in that order, so a lookup for the main id
     * finds the group header before the root, which shares that id.
     */
    private val nodes = ArrayList<GroupNode>()
    /**
     * Root of the current tree. Its groupId is the main id of the shown selection, and
     * setGroupSelection compares against it to decide whether the tree must be rebuilt.
     */
    private var rootNode: HeaderNode? = null
    private var groupHeaderNode: HeaderNode? = null
    private var footerNode: FooterNode? = null

    /**
     * Observers keyed by groupId, kept so the next rebuild can detach each one from
     * getGroupConnectionState before new ones are added.
     */
    private val groupObservers = HashMap<String, Observer<ConnectionResult>>()
    /**
     * Observer on the root group's getGroupConnections LiveData; a rebuild removes it using the
     * old root's groupId.
     */
    private var summaryObserver: Observer<GroupMetrics>? = null

    /**
     * Last maxRealDuration received from the summary. It is passed into new ConnectionItemNodes as
     * lastIndex, so nodes built after a summary keep its value.
     */
    private var selectedConnectionIndex: Int? = null

    /**
     * Held as fields so that the same instances are passed to observe on every rebuild. Each one
     * only redraws the node it refers to, and does nothing while that node is null.
     */
    private val favoriteObserver = Observer<Any?> { groupHeaderNode?.let { notifyNodeChanged(it) } }
    private val saveableObserver = Observer<Any?> { footerNode?.let { notifyNodeChanged(it) } }


    /** Show connection groups and loaded connections. */
    public fun setGroupSelection(groupSelection: LocationGroup) {
        // Rebuild only when the main id changes. A call with the same main id skips to the
        // expansion loop at the end, keeping the tree, its loaded children and its observers.
        if (rootNode?.groupId != groupSelection.mainId) {
            // Detach every observer of the old tree first; otherwise old observers would keep
            // calling onConnectionsLoaded for groups no longer shown.
            groupObservers.forEach { observer ->
                viewModel.getGroupConnectionState(observer.key).removeObserver(observer.value)
            }
            groupObservers.clear()
            // Uses the old rootNode, still set at this point, to find the LiveData the summary
            // observer was registered on.
            rootNode?.groupId?.let { rootGroupId ->
                summaryObserver?.let { observer ->
                    viewModel.getGroupConnections(rootGroupId).removeObserver(observer)
                }
            }

            nodes.clear()
            val rootNode = HeaderNode(groupSelection.mainId)
            rootNode.setExpanded(true)

            // The group header is a child of the root and is added to nodes before the root. Both
            // carry the main id, so onConnectionsLoaded for the main id resolves to this header
            // and treats the result as the group selection result.
            groupHeaderNode = HeaderNode(groupSelection.mainId)
            rootNode.addChild(groupHeaderNode!!)
            nodes.add(groupHeaderNode!!)

            nodes.add(rootNode)
            // Each child group gets a ChildGroupNode that is both in the lookup list and a child
            // of the root; its own connections become its children later.
            groupSelection.children.forEach { childNode ->
                val node = ChildGroupNode(childNode)
                nodes.add(node)
                rootNode.addChild(node)
            }

            // The footer is added to the root after all group nodes, but it is not in the lookup
            // list, so no result is placed directly under it.
            footerNode = FooterNode(groupSelection.mainId)
            rootNode.addChild(footerNode!!)

            setRoot(rootNode)

            viewModel.isFavoriteAvailable.observe(
                lifecycleOwner,
                favoriteObserver
            )

            viewModel.isSaveable.observe(
                lifecycleOwner,
                saveableObserver
            )

            // Assigned before any observer is registered. LiveData delivers a held value on
            // observe once the owner is active, and onSummaryChanged walks this field, so the new
            // tree must already be in place.
            this.rootNode = rootNode

            // Observe connections for the root group.
            observeGroup(groupSelection.mainId)

            // Observe connections for each child group.
            groupSelection.children.forEach { childNode ->
                observeGroup(childNode.groupId)
            }

            // Only the main group's metrics feed this summary; child groups update their own
            // ChildGroupNode.summary inside onConnectionsLoaded.
            summaryObserver = Observer<GroupMetrics> { summary -> onSummaryChanged(summary) }
            viewModel.getGroupConnections(groupSelection.mainId).observe(lifecycleOwner, summaryObserver!!)
        }

        // Runs on every call, whether or not the tree was rebuilt, copying each child's isExpanded
        // from the selection onto its node; a child id with no node is skipped.
        groupSelection.children.forEach { group ->
            nodes.firstOrNull { it.groupId == group.groupId }
                ?.setExpanded(group.isExpanded)
        }
    }

    /** When a new summary is available, update indices of the connection nodes. */
    private fun onSummaryChanged(summary: GroupMetrics) {
        // Stores the value for nodes built later and writes it into lastIndex of every existing
        // ConnectionItemNode. The nodes are changed in place, with no notify call here.
        selectedConnectionIndex = summary.maxRealDuration
        // update the index in all connection nodes
        rootNode?.let { visitConnections(it) { node -> node.lastIndex = summary.maxRealDuration } }
    }

    /**
     * Registers one observer for a group's ConnectionResult and records it under the groupId so a
     * later rebuild can remove it; a second call for the same id replaces the map entry.
     */
    private fun observeGroup(groupId: String) {
        val liveData = viewModel.getGroupConnectionState(groupId)
        val observer = Observer<ConnectionResult> { connectionResult ->
            onConnectionsLoaded(groupId, connectionResult)
        }
        groupObservers[groupId] = observer
        liveData.observe(lifecycleOwner, observer)
    }

    /** When new connections were loaded, show them in the adapter. */
    private fun onConnectionsLoaded(groupId: String, result: ConnectionResult) {
        // A result for a group that has no node in the lookup list is ignored.
        nodes.firstOrNull { it.groupId == groupId }?.let { loadingNode ->

            val isGroupSelection = loadingNode == groupHeaderNode

            // The shared header reflects the last result from any group. Offline search shows only
            // when the holder reports an empty result and the search method is HYBRID, and
            // group-level messages are taken only from the main group's result.
            groupHeaderNode?.let { headerNode ->
                headerNode.showOfflineSearch =
                    result.holder?.isEmptyResult == true && AppConfig.instance.getSearchMethod() == MainConfig.SearchMethod.HYBRID
                headerNode.messages = result.holder?.self
                if (isGroupSelection) {
                    headerNode.groupMessages = result.holder
                }
                notifyNodeChanged(headerNode)
            }

            // The footer mirrors the header. showSotHint is only ever set to true here, so after
            // any result with a holder it stays true until a rebuild creates a new footer.
            footerNode?.let { footerNode ->
                footerNode.showOfflineSearch =
                    result.holder?.isEmptyResult == true && AppConfig.instance.getSearchMethod() == MainConfig.SearchMethod.HYBRID
                footerNode.messages = result.holder?.self
                if (isGroupSelection) {
                    footerNode.groupMessages = result.holder
                }
                if (result.holder != null) {
                    footerNode.showSotHint = true
                }
                notifyNodeChanged(footerNode)
            }

            val children = ArrayList<TreeNode>()

            // The group selection's node, the shared header, gets no loading row or message row. A
            // child group gets a loading row (view type 4) while loading, plus a message row for
            // its holder's messages.
            if (!isGroupSelection) {
                if (result.isLoading) {
                    children.add(
                            GroupNode(
                                4,
                                groupId
                            )
                    )
                }

                result.holder?.let { holder ->
                    children.add(
                            SubGroupHeaderNode(
                                groupId,
                                holder
                            )
                    )
                }
            }

            // Config flag, default true, choosing whether the scroll buttons appear only below the
            // list. Compact mode never shows buttons: the earlier button needs a loaded holder,
            // and the later one needs a holder that canLoadMore.
            val useLowerButtons =
                AppConfig.instance.getBoolean("OVERVIEW_SCROLLBUTTONS_ONLY_BELOW_LIST", true)
            val hasEarlierButton =
                !isCompact && result.holder != null && result.holder!!.isLoaded
            val hasLaterButton = !isCompact && result.holder != null && result.holder!!.canLoadMore()

            // add top button above list
            if (!useLowerButtons && hasEarlierButton) {
                // The top row (type 6) is added only when buttons are not restricted to below the
                // list and an earlier button applies; it is disabled while the group is loading.
                children.add(
                        ButtonRowNode(
                            6,
                            groupId,
                            !result.isLoading
                        )
                )
            }

            // Message choice: a pending error is read with peek and formatted. With no error, a
            // COMPLETE result with no holder or no connections gives the no-connection text;
            // otherwise the message is null. Example: state COMPLETE, an empty holder and no error
            // give the no-connection text.
            val errorMessage = result.error?.peek()?.let { exception ->
                ErrorMessageFormatter.formatErrorForOutput(context, exception)
            } ?: if (result.state == ConnectionResult.State.COMPLETE
                && (result.holder == null || (result.holder!!.isEmpty()))
            ) {
                context.getString(R.string.haf_no_connection)
            } else null

            // add connection summary, connection list and error message (if available) to adapter
            if (errorMessage != null) {
                // With nothing to list, the message goes into the tree. With connections shown,
                // the error appears as a toast only if the group is expanded and consume() yields
                // a value; a collapsed group shows nothing.
                if (result.holder == null || result.holder!!.isEmpty()) {
                    // always show error message if connections not available to display
                    children.add(ErrorMessageNode(groupId, errorMessage))
                } else if (loadingNode.isExpanded) {
                    // show error message as toast if connections available and group expanded
                    result.error?.consume()?.let {
                        UiUtils.showToast(context, errorMessage)
                    }
                }
            }

            if (result.holder != null) {
                // Built from this result's connections and state; its maxRealDuration becomes
                // firstIndex of every item built below.
                val summary = GroupMetrics(
                    result.holder!!.connections(),
                    result.state
                )

                val groupNode = loadingNode as? ChildGroupNode
                // Only child groups carry a summary. The header row is notified only when the new
                // value differs by equals, so an unchanged update causes no redraw.
                if (groupNode != null && groupNode.summary != summary) {
                    groupNode.summary = summary
                    // show summary in group header
                    notifyNodeChanged(groupNode)
                }

                // Without a request date, the current calendar is used to test for connections on
                // that day.
                val connDate = result.holder!!.requestParams?.date ?: MyCalendar()

                // Show hint if no connections on date.
                if (!result.holder!!.isEmpty() && !DataUtils.hasConnectionOnDate(
                        connDate,
                        result.holder
                    )
                ) {
                    // The hint is added only when the list is not empty yet holds no connection on
                    // the request date.
                    children.add(
                            DateHintNode(
                                groupId,
                                connDate
                            )
                    )
                }

                val requestParams = result.holder!!.requestParams
                var rowNode: ConnectionRowNode? = null
                val sortOptions = result.holder!!.sortType
                // Day headers use arrival dates for TIME_ARRIVAL, or for TIME_AUTO on an arrival
                // search. Because && binds before ||, requestParams is only dereferenced for
                // TIME_AUTO.
                val refItem = (sortOptions == TalnolorDataTypes.ConnectionSortType.TIME_ARRIVAL
                        || sortOptions == TalnolorDataTypes.ConnectionSortType.TIME_AUTO
                        && !requestParams!!.isDeparture)

                // groupSize counts the connections in the current day section. It is written to
                // the section's row when the next section starts and again after the loop.
                var groupSize = 0
                var masterconFound = false

                // Each connection on the same day as the current section's first connection is
                // preceded by a divider, while a new day closes the previous section and opens a
                // new row node. Example: days D, D, D+1 give row(D), item, divider, item,
                // row(D+1), item, with groupSize 2 and 1.
                result.holder!!.connections().forEachIndexed { index, connection ->
                    if (rowNode != null && rowNode!!.dateOf(rowNode!!.firstConnection) == rowNode!!.dateOf(connection)) {
                        children.add(DividerNode())
                    } else {
                        rowNode?.groupSize = groupSize
                        groupSize = 0
                        rowNode = ConnectionRowNode(
                            groupId,
                            connection,
                            refItem
                        )
                        children.add(rowNode!!)
                    }
                    groupSize++

                    if (index == 0 && connection.id == "MASTERCON-0") {
                        // Highlighting applies when the first connection's id equals the literal
                        // MASTERCON-0. The flag then stays on for index 0 and 1 and is cleared at
                        // index 2, so at most the first two items are highlighted.
                        masterconFound = true
                    }

                    if (index == 2) {
                        masterconFound = false
                    }

                    // Details are shown for every item when the request is a SOT request or has a
                    // journey; requestParams is dereferenced here for each connection.
                    val showDetails =
                        requestParams!!.isSotRequest || requestParams.journey != null

                    // firstIndex is this result's summary value and lastIndex is the adapter's
                    // last stored summary value; onSummaryChanged later overwrites lastIndex.
                    children.add(
                            ConnectionItemNode(
                                groupId,
                                connection,
                                requestParams,
                                showDetails,
                                masterconFound,
                                summary.maxRealDuration,
                                selectedConnectionIndex
                            )
                    )
                }

                // Closes the last day section. With no connections rowNode stays null and nothing
                // is set.
                rowNode?.groupSize = groupSize
            }

            // add bottom button below list
            if (hasLaterButton) {
                // The bottom row is type 11 when both buttons go below, otherwise type 10. With
                // the flag on and no more to load, no row is added even if an earlier button
                // applies. Example: flag on, a loaded holder and canLoadMore give type 11.
                val type =
                    if (useLowerButtons && hasEarlierButton) 11 else 10
                children.add(ButtonRowNode(type, groupId, !result.isLoading))
            }

            // Replaces the group node's children wholesale with the list built from this result.
            loadingNode.setChildren(children)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NodeViewHolder {
        // Maps each node view type to a layout and holder. Types 1 to 11, 13 and 14 have layouts,
        // type 0 gets an empty View, and any other value throws.
        return when (viewType) {
            0 -> NodeViewHolder(View(parent.context))
            1 -> HeaderHolder(
                ViewInflater.inflate(
                    parent,
                    R.layout.haf_view_connection_overview_header,
                    parent,
                    false
                ) as ViewGroup
            )

            2 -> MessageListHolder(
                ViewInflater.inflate(
                    parent,
                    R.layout.haf_view_connection_overview_messages,
                    parent,
                    false
                ) as CustomListView
            )

            3 -> GroupHeaderHolder(
                viewModel,
                ViewInflater.inflate(
                    parent,
                    R.layout.haf_view_connection_overview_group_header,
                    parent,
                    false
                ) as View
            )

            4 -> NodeViewHolder(
                ViewInflater.inflate(
                    parent,
                    R.layout.haf_view_connection_overview_loading,
                    parent,
                    false
                ) as View
            )

            5 -> ErrorMessageHolder(
                ViewInflater.inflate(
                    parent,
                    R.layout.haf_view_connection_overview_error,
                    parent,
                    false
                ) as TextView
            )

            6 -> ButtonRowHolder(
                viewModel,
                ViewInflater.inflate(
                    parent,
                    R.layout.haf_view_connection_scroll_buttons_above,
                    parent,
                    false
                ) as View
            )

            7 -> DateHintHolder(
                ViewInflater.inflate(
                    parent,
                    R.layout.haf_view_connection_overview_date_hint,
                    parent,
                    false
                ) as View
            )

            8 -> ConnectionDateHeaderHolder(
                ViewInflater.inflate(
                    parent,
                    R.layout.haf_view_connection_date,
                    parent,
                    false
                ) as View
            )

            9 -> ConnectionItemHolder(
                ViewInflater.inflate(
                    parent,
                    R.layout.haf_view_connection_overview_connection,
                    parent,
                    false
                ) as View,
                isCompact,
                connectionClickListener,
                externalLinkClickListener
            )

            10 -> ButtonRowHolder(
                viewModel,
                ViewInflater.inflate(
                    parent,
                    R.layout.haf_view_connection_scroll_buttons_below,
                    parent,
                    false
                ) as View
            )

            11 -> ButtonRowHolder(
                viewModel,
                ViewInflater.inflate(
                    parent,
                    R.layout.haf_view_connection_scroll_buttons,
                    parent,
                    false
                ) as View
            )

            // The footer holder receives the adapter itself so that a PenaltyEditor can be built
            // with it.
            13 -> FooterHolder(
                ViewInflater.inflate(
                    parent,
                    R.layout.haf_view_connection_overview_footer,
                    parent,
                    false
                ) as ViewGroup,
                viewModel,
                this
            )

            14 -> NodeViewHolder(
                ViewInflater.inflate(
                    parent,
                    R.layout.haf_divider_connection,
                    parent,
                    false
                ) as View
            )

            else -> throw IllegalStateException("unknown viewType")
        }
    }

    /**
     * Generic node belonging to a connection group.
     */
    internal open class GroupNode(
        viewType: Int,
        val groupId: String?
    ) : TreeNode(viewType) {
        /**
         * Two group nodes have the same content when their view type and groupId match; subclasses
         * add further checks on top.
         */
        override fun hasSameContent(other: TreeNode): Boolean {
            return other.viewType == viewType && (other as? GroupNode)?.groupId == groupId
        }
    }

    /**
     * Header for a child connection group.
     */
    internal class ChildGroupNode(val childGroup: ChildConnectionGroup) : GroupNode(
        3,
        childGroup.groupId
    ) {
        /**
         * Set by onConnectionsLoaded. It stays null until the group's first result with a holder,
         * and while null the header's duration text is empty.
         */
        var summary: GroupMetrics? = null
    }

    /**
     * Header with messages for group selection.
     */
    internal class HeaderNode(groupId: String?) : GroupNode(
        1,
        groupId
    ) {
        /**
         * Written by onConnectionsLoaded on every group result and read by HeaderHolder.bind.
         */
        var showOfflineSearch: Boolean = false
        var messages: MessageHolder? = null
        var groupMessages: MessageHolder? = null
    }

    /**
     * Messages for connection request.
     */
    internal class SubGroupHeaderNode(groupId: String, val messages: MessageHolder) : GroupNode(
        2,
        groupId
    ) {

        override fun isSameItem(other: TreeNode): Boolean {
            // Same item when the message holders are equal. The containerTag below is a fixed
            // string that MessageListHolder also uses as the key for icon messages.
            return (other as? SubGroupHeaderNode)?.messages == messages
        }

        override fun hasSameContent(other: TreeNode): Boolean {
            return super.hasSameContent(other) && (other as? SubGroupHeaderNode)?.containerTag == containerTag
        }

        val containerTag = "ConnectionOverviewSubGroupHeader"
    }

    /**
     * Row with Earlier/More button.
     */
    internal class ButtonRowNode(viewType: Int, groupId: String, val enabled: Boolean) :
        GroupNode(viewType, groupId) {
        override fun isSameItem(other: TreeNode): Boolean {
            // Any ButtonRowNode with the same enabled flag counts as the same item, whatever its
            // view type or group.
            return other is ButtonRowNode && other.enabled == enabled
        }
    }

    /**
     * Footer with legend messages.
     */
    internal class FooterNode(groupId: String?) : GroupNode(
        13,
        groupId
    ) {
        /**
         * Written by onConnectionsLoaded and read by FooterHolder.bind; showPenaltyEditor decides
         * whether the penalty editor is inflated and shown.
         */
        var showOfflineSearch: Boolean = false
        var messages: MessageHolder? = null
        var groupMessages: MessageHolder? = null
        var showSotHint: Boolean = false
        var showPenaltyEditor: Boolean = false
    }

    /**
     * Error message for connection request.
     */
    internal class ErrorMessageNode(
        groupId: String,
        val message: CharSequence
    ) : GroupNode(
        5,
        groupId
    )

    /**
     * Divider between connections of the same day.
     */
    private class DividerNode : TreeNode(14) {
        override fun isSameItem(other: TreeNode): Boolean {
            // Any node counts as the same item, but only another divider counts as the same
            // content.
            return true
        }

        override fun hasSameContent(other: TreeNode): Boolean {
            return other is DividerNode
        }
    }

    /**
     * Date hint above the connection list.
     */
    private class DateHintNode(
        groupId: String,
        val date: MyCalendar
    ) : GroupNode(
        7,
        groupId
    ) {
        // Never treated as the same item.
        override fun isSameItem(other: TreeNode): Boolean {
            return false
        }
    }

    /**
     * Date above first connection of each new day.
     */
    internal class ConnectionRowNode(
        groupId: String,
        val firstConnection: Connection,
        val refArrival: Boolean
    ) : GroupNode(
        8,
        groupId
    ) {
        /**
         * Number of connections in this day section. onConnectionsLoaded sets it after
         * construction, and the plural header text shows it.
         */
        var groupSize = 0

        override fun isSameItem(other: TreeNode): Boolean {
            // Same item when section size, day and date reference all match, so a section that
            // gains a connection counts as a different item.
            return (other as? ConnectionRowNode)?.groupSize == groupSize
                    && (other as? ConnectionRowNode)?.let { it.dateOf(it.firstConnection) } == dateOf(firstConnection)
                    && (other as? ConnectionRowNode)?.refArrival == refArrival
        }

        override fun hasSameContent(other: TreeNode): Boolean {
            // Content is compared by the checksum of the section's first connection.
            return super.hasSameContent(other) && other is ConnectionRowNode && other.firstConnection.checksum == firstConnection.checksum
        }

        /**
         * Day key used for grouping: the departure day at time 0, or, with refArrival, that day
         * with the arrival time applied and then truncated to time 0.
         */
        fun dateOf(connection: Connection): MyCalendar {
            val depDate = connection.departureDate.withTime(0)
            return if (refArrival) {
                depDate.withTime(connection.arrivalStop.arrivalTime).withTime(0)
            } else {
                depDate
            }
        }
    }

    /**
     * Single connection.
     */
    internal class ConnectionItemNode(
        groupId: String,
        val connection: Connection,
        val requestParams: TalnolorConnectionRequestParams,
        val showDetails: Boolean,
        val highlighted: Boolean,
        val firstIndex: Int?,
        var lastIndex: Int?
    ) : GroupNode(
        9,
        groupId
    ) {
        override fun isSameItem(other: TreeNode): Boolean {
            // Identity is by reference to the Connection object, so an equal but newly built
            // object counts as a different item; content is compared by checksum.
            return (other as? ConnectionItemNode)?.connection === connection
        }

        override fun hasSameContent(other: TreeNode): Boolean {
            return super.hasSameContent(other) && other is ConnectionItemNode && other.connection.checksum == connection.checksum
        }
    }

    /**
     * View Holder for the overview header.
     */
    internal class HeaderHolder(itemView: ViewGroup) : NodeViewHolder(itemView) {
        private val offlineText: View = itemView.findViewById(R.id.text_offline)
        private val upperMessageList: CustomListView = itemView.findViewById(R.id.rt_upper_message_list)
        private val groupMessageList = itemView.findViewById<CustomListView>(R.id.connection_group_header_messages)

        /**
         * Each message list is set up once with its own tag, and bind then fills it from the
         * node's holders.
         */
        init {
            ListViewHelpers.setupSuggestions(upperMessageList, "ConnectionOverviewHeader")
            ListViewHelpers.setupSuggestions(groupMessageList, "ConnectionOverviewGroupHeader")
        }

        override fun bind(node: TreeNode) {
            val headerNode = node as? HeaderNode ?: return
            ViewUtils.setVisible(offlineText, headerNode.showOfflineSearch)
            ListViewHelpers.setupMessageList(upperMessageList, headerNode.messages)
            ListViewHelpers.setupMessageList(groupMessageList, headerNode.groupMessages)
        }
    }

    internal class FooterHolder(
        itemView: ViewGroup,
        viewModel: ConnectionOverviewViewModel,
        private val adapter: ConnectionOverviewAdapter
    ) : NodeViewHolder(itemView) {
        private val searchOfflineButton: View = itemView.findViewById(R.id.button_search_offline)
        private val lowerMessageList: CustomListView = itemView.findViewById(R.id.rt_lower_message_list)
        private val groupFooterMessageList = itemView.findViewById<CustomListView>(R.id.connection_group_footer_messages)
        private var penaltyEditor: PenaltyEditor? = null
        private val noteText = itemView.findViewById<TextView>(R.id.text_note)

        init {
            // Offline search re-submits the current request parameters with the flag set to true;
            // nothing happens when no parameters are held.
            searchOfflineButton.setOnClickListener {
                viewModel.getRequestParamsLive().value?.let {
                    viewModel.setRequestParams(it, true)
                }
            }
            ListViewHelpers.setupSuggestions(lowerMessageList, "ConnectionOverviewFooter")
            ListViewHelpers.setupSuggestions(groupFooterMessageList, "ConnectionOverviewGroupFooter")
            noteText.text = StringUtils.getNoteText(itemView.context)
        }

        override fun bind(node: TreeNode) {
            val footerNode = node as? FooterNode ?: return
            ViewUtils.setVisible(searchOfflineButton, footerNode.showOfflineSearch)
            ListViewHelpers.setupMessageList(lowerMessageList, footerNode.messages)
            ListViewHelpers.setupMessageList(groupFooterMessageList, footerNode.groupMessages)
            ViewUtils.setVisible(noteText, footerNode.showSotHint)

            // The legend text is set only with the REAL_ICON time format and a visible SOT hint;
            // otherwise bind does not touch that view.
            if (MainConfig.instance.getDelayedTimeFormat() == MainConfig.DelayedTimeFormat.REAL_ICON
                && footerNode.showSotHint) {
                ViewUtils.setTextAndVisibility(itemView.findViewById<TextView>(R.id.text_legend), StringUtils.getRealTimeNoteText(itemView.context))
            }

            // A ViewStub can be inflated only once, so the editor is created on the first bind
            // that asks for it and reused after that; later binds only toggle its visibility.
            if (footerNode.showPenaltyEditor && penaltyEditor == null) {
                val stub = itemView.findViewById<ViewStub>(R.id.signet_penalty_editor)
                stub.layoutResource = R.layout.haf_signet_penalty_editor
                stub.inflate()
                penaltyEditor = PenaltyEditor(itemView as ViewGroup, adapter)
            }

            penaltyEditor?.let {
                it.view.visibility = if (footerNode.showPenaltyEditor) View.VISIBLE else View.GONE
            }
        }

    }

    /**
     * View Holder for group header.
     */
    internal class GroupHeaderHolder(viewModel: ConnectionOverviewViewModel, itemView: View) :
        NodeViewHolder(itemView) {
        private val icon: ImageView = itemView.findViewById(R.id.image_conngroupitem_icon)
        private val titleView: TextView =
            itemView.findViewById<TextView>(R.id.expandable_connection_container_title)
        private val durationView = itemView.findViewById<TextView>(R.id.text_conngroupitem_duration)
        private val expandButton = itemView.findViewById<ImageView>(R.id.button_right_action)

        init {
            // A click toggles the node's expansion. The icon is switched at once, and the view
            // model's stored selection is updated only if its flag for this group differs.
            itemView.setOnClickListener {
                (node as? GroupNode)?.let { node ->
                    val subGroupExpanded = !node.isExpanded
                    expandButton.setImageResource(if (subGroupExpanded) R.drawable.haf_connection_collapse else R.drawable.haf_connection_expand)
                    val groupId = node.groupId ?: return@let

                    val state = viewModel.overviewState
                    var newGroupSelection: LocationGroup? = null
                    // Update subGroup's expand state in current group selection.
                    state.groupSelectionValue.children.firstOrNull { it.groupId == groupId }?.let { child ->
                        if (child.isExpanded != subGroupExpanded) {
                            // The new selection keeps the main id and replaces only the clicked
                            // child with a copy that carries the new expand flag.
                            val newSelection = LocationGroup(
                                12,
                                state.groupSelectionValue.mainId,
                                state.groupSelectionValue.children.map {
                                    if (it.groupId == groupId) ChildConnectionGroup(
                                        groupId,
                                        subGroupExpanded,
                                        it.icon,
                                        it.name
                                    )
                                    else it
                                })
                            state.groupSelectionValue = newSelection

                            // Also update group selection in all groups matching this group selection.
                            state.groups = state.groups.map {
                                if (it.mainId == newSelection.mainId) newSelection else it
                            }

                            newGroupSelection = state.groupSelectionValue
                        }
                    }

                    // if expand state changed, store and update groups, else duplicate event!
                    newGroupSelection?.let { groupSelection ->
                        AppState.single.settingsStorage.put("subGroupVisible_$groupId", if (subGroupExpanded) "1" else "0")

                        // Expanding requests connections from that group's repository with the
                        // current parameters; collapsing keeps what was already loaded.
                        if (subGroupExpanded) {
                            // When expanding, load connections for the group.
                            viewModel.getRequestParamsLive().value?.let { requestParams ->
                                state.groupRepositories[groupId]?.let { repository ->
                                    repository.requestConnections(requestParams)
                                }
                            }
                        }
                        // Publishing the new selection is the last step, after the state and
                        // storage are updated.
                        viewModel.groupSelectionData.value = groupSelection
                    }
                }
                Unit
            }
        }

        /**
         * Fills the header from the child group and its summary. The icon is set only when the
         * group has one, and the title falls back to the groupId.
         */
        override fun bind(node: TreeNode) {
            (node as? ChildGroupNode)?.let { groupNode ->
                groupNode.childGroup.icon?.let { iconUrl ->
                    icon.setImageDrawable(ConnectionGroupItemView.getGroupIcon(itemView.context, iconUrl))
                }
                titleView.text = groupNode.childGroup.name ?: groupNode.childGroup.groupId

                // Resource flags pick what the summary line shows: the shortest duration, else the
                // fewest changes, else nothing. A missing value shows a dash placeholder once the
                // result is COMPLETE, and an empty string while it is still loading.
                val minDurationStr = groupNode.summary?.let {
                    with(itemView.context) {
                        if (resources.getBoolean(R.bool.haf_connection_group_show_duration)) {
                            it.minDuration?.let { duration -> StringUtils.formatDurationPdb(this, duration) }
                                ?: if (it.state == ConnectionResult.State.COMPLETE) "-:-" else ""
                        } else if (resources.getBoolean(R.bool.haf_connection_group_show_changes)) {
                            it.minTransfers?.let { n ->
                                resources.getString(R.string.haf_changes_short, n.toString())
                            } ?: if (it.state == ConnectionResult.State.COMPLETE) "- -" else ""
                        } else null
                    }
                }
                durationView.text = minDurationStr
            }
            // Runs for any node, including ones that are not group nodes, so the arrow always
            // follows isExpanded.
            expandButton.setImageResource(if (node.isExpanded) R.drawable.haf_connection_collapse else R.drawable.haf_connection_expand)
        }
    }

    /**
     * View Holder for date hint.
     */
    internal class DateHintHolder(itemView: View) : NodeViewHolder(itemView) {
        private val dateText = itemView.findViewById<TextView>(R.id.text_connection_date)

        override fun bind(node: TreeNode) {
            (node as? DateHintNode)?.let { hintNode ->
                dateText.text = StringUtils.getNiceDate(dateText.context, hintNode.date, false, DateFormatType.NORMAL)
            }
        }
    }

    /**
     * View Holder for date header above connections.
     */
    internal class ConnectionDateHeaderHolder(itemView: View) : NodeViewHolder(itemView) {
        private val headerText: TextView = ViewUtils.hafRequireViewById(itemView, R.id.text_header_date)

        override fun bind(node: TreeNode) {
            (node as? ConnectionRowNode)?.let { rowNode ->
                val niceDate = StringUtils.getNiceDate(
                    itemView.context,
                    rowNode.dateOf(rowNode.firstConnection),
                    false,
                    false,
                    DateFormatType.LONG
                )
                val nameResource =
                    if (rowNode.refArrival) R.string.haf_arrival else R.string.haf_departure
                val niceDateCombined = itemView.context.getString(
                    R.string.haf_date_format_connection_combined,
                    itemView.context.getString(nameResource),
                    niceDate
                )
                // The plural is chosen by groupSize, which is also passed as an argument; the date
                // combined with an arrival or departure label fills the other slot.
                headerText.text = itemView.context.resources.getQuantityString(
                    R.plurals.haf_connection_date_header,
                    rowNode.groupSize,
                    niceDateCombined,
                    rowNode.groupSize
                )

                // Screen readers get a DESCRIPTION-format date, and the header is marked as an
                // accessibility heading.
                val niceDateCont = StringUtils.getNiceDate(
                    itemView.context,
                    rowNode.dateOf(rowNode.firstConnection),
                    false,
                    false,
                    DateFormatType.DESCRIPTION
                )
                val nameResId =
                    if (rowNode.refArrival) R.string.haf_arrival else R.string.haf_departure
                val accessibleText = itemView.context.getString(
                    R.string.haf_date_format_connection_combined,
                    itemView.context.getString(nameResId),
                    niceDateCont
                )
                headerText.contentDescription = accessibleText
                ViewCompat.setAccessibilityHeading(headerText, true)
            }
        }
    }

    /**
     * View Holder for single connection.
     */
    private class ConnectionItemHolder(itemView: View, val isIntervalPush: Boolean,
                                       connectionClickListener: ConnectionClickListener,
                                       externalLinkClickListener: ExternalLinkClickListener) :
        NodeViewHolder(itemView) {
        val connectionView: ConnectionView = itemView.findViewById(R.id.haf_connection_view)

        init {
            // A click reports the bound connection and its groupId; a view not bound to a
            // ConnectionItemNode ignores clicks.
            connectionView.setOnClickListener {
                (node as? ConnectionItemNode)?.let { connectionNode ->
                    connectionClickListener.onClick(connectionNode.connection, connectionNode.groupId)
                }
                Unit
            }

            connectionView.setTariffButtonClickListener(externalLinkClickListener)

            ViewUtils.setClickableViewBackground(connectionView)
        }

        override fun bind(node: TreeNode) {
            val connectionNode = node as? ConnectionItemNode ?: return
            // The number shown is the larger of the two indices, each treated as -1 when null.
            // Example: firstIndex 3 and lastIndex null give 3; both null give -1.
            val connectionNumber = Math.max(connectionNode.firstIndex ?: -1, connectionNode.lastIndex ?: -1)
            // The interval push info tag is passed only when isIntervalPush is set, and the
            // adapter sets it from isCompact.
            connectionView.setConnection(
                connectionNode.requestParams,
                connectionNode.connection,
                connectionNumber,
                connectionNode.showDetails,
                false,
                "ConnectionOverviewConnection",
                "ConnectionOverviewConnectionInfo",
                if (isIntervalPush) "IntervalPushOverviewConnectionInfo" else null
            )
            // Highlighted items, which are the first two after a MASTERCON-0 first connection,
            // show the SOT hint.
            connectionView.setSotHintVisible(connectionNode.highlighted)
        }
    }

    /**
     * ViewHolder for messages of a connection request.
     */
    internal class MessageListHolder(itemView: CustomListView) : NodeViewHolder(itemView) {
        /**
         * A new ConnectionInfoAdapter is built on each bind from the icon messages for the node's
         * containerTag and the node's holder. The list is hidden when that adapter holds no items,
         * and the count is read under a lock on the adapter.
         */
        override fun bind(node: TreeNode) {
            (node as? SubGroupHeaderNode)?.let { messageNode ->
                val messageAdapter = ConnectionInfoAdapter(
                    itemView.context,
                    IconRepository.getInstance(itemView.context).getMessages(messageNode.containerTag),
                    messageNode.messages
                )
                val messageList = itemView as CustomListView
                messageList.adapter = messageAdapter
                messageList.onItemClickListener = ClickTrackingListener(messageList.context)
                val hasMessages = synchronized(messageAdapter) { messageAdapter.items.size > 0 }
                ViewUtils.setVisible(messageList, hasMessages)
            }
        }
    }

    /**
     * ViewHolder for error message.
     */
    internal class ErrorMessageHolder(itemView: TextView) : NodeViewHolder(itemView) {
        override fun bind(node: TreeNode) {
            (node as? ErrorMessageNode)?.let { errorNode ->
                (itemView as TextView).text = errorNode.message
            }
        }
    }

    /**
     * ViewHolder for the earlier/later buttons.
     */
    internal class ButtonRowHolder(viewModel: ConnectionOverviewViewModel, itemView: View) :
        NodeViewHolder(itemView) {
        /**
         * Either button may be missing from the inflated layout, in which case the null-safe calls
         * skip it. The earlier button calls resort on the group's repository, and it logs a
         * tracking event even when no group is bound.
         */
        private val earlierButton = itemView.findViewById<Button>(R.id.button_earlier)?.apply {
            setOnClickListener {
                (node as? GroupNode)?.groupId?.let { groupId ->
                    viewModel.overviewState.groupRepositories[groupId]?.resort()
                }
                Webbug.trackEvent("tripplanner-overview-earlier-pressed")
            }
        }
        /**
         * The later button calls cancelRequest on the group's repository and logs its own tracking
         * event.
         */
        private val laterButton = itemView.findViewById<Button>(R.id.button_later)?.apply {
            setOnClickListener {
                (node as? GroupNode)?.groupId?.let { groupId ->
                    viewModel.overviewState.groupRepositories[groupId]?.cancelRequest()
                }
                Webbug.trackEvent("tripplanner-overview-later-pressed")
            }
        }

        /**
         * Both buttons are enabled only when the row was built while its group was not loading.
         */
        override fun bind(node: TreeNode) {
            (node as? ButtonRowNode)?.let { buttonNode ->
                earlierButton?.isEnabled = buttonNode.enabled
                laterButton?.isEnabled = buttonNode.enabled
            }
        }
    }

    companion object {

        /**
         * Depth-first walk over all descendants of node. It calls visitor for each
         * ConnectionItemNode and recurses into every child, item nodes included.
         */
        internal fun visitConnections(node: TreeNode, visitor: (ConnectionItemNode) -> Unit) {
            node.children.forEach { child ->
                (child as? ConnectionItemNode)?.let {
                    visitor(it)
                }
                visitConnections(child, visitor)
            }
        }
    }

}
