/*
 * Splits the view model's connection groups into a grid of toggle items and an overflow list, and
 * keeps the selected group in step between both lists, the app state and the view model. The
 * constructor sizes the grid from two integer resources. The toggle adapter shows the first
 * visibleCount selections, plus a trailing expand item when groups overflow, and the list adapter
 * shows the rest starting at that offset. Both adapters turn a local position into a selection
 * index by adding their offset, and turn a group back into its selection through selectionIndexOf.
 * Clicks reach onGroupClicked through the listener installed by setSelectedGroupId, and selections
 * pushed by the view model arrive through the observer registered in init; both store the new id
 * and re-bind the old and new items.
 */
package talnolor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.app.AppState
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.data.request.connection.groups.ConnectionGroupConfiguration
import de.talnolor.tracking.Webbug
import de.talnolor.ui.view.ConnectionGroupItemView
import haf.ConnectionGroup
import haf.ConnectionGroupViewModel
import kotlin.math.min
import androidx.lifecycle.LifecycleOwner

/**
 * Provides the adapters displaying the [de.talnolor.ui.view.ConnectionGroupItemView]s of the connection groups
 */
class ConnectionGroupAdapter(
    context: Context,
    private val viewModel: ConnectionGroupViewModel,
    private val lifecycleOwner: LifecycleOwner
) {
    /**
     * Holds the selected group id that both adapters compare against while binding, plus the flag
     * and storage used to persist it.
     */
    private val appConfig: AppState = AppState.getInstance()
    private val context: Context
    /**
     * Created lazily by getListAdapter and stays null while no groups overflow.
     */
    private var listAdapter: ConnectionGroupListAdapter?
    private var toggleAdapter: ConnectionGroupToggleAdapter?
    private val visibleCount: Int
    /**
     * Columns for the grid, never more than the group count, so 3 groups with a limit of 4 give 3
     * columns.
     */
    val columnCount: Int
    /**
     * Groups that did not fit into the grid; zero means no expand item and no list adapter.
     */
    private val overflowCount: Int

    init {
        this.context = context
        listAdapter = null
        toggleAdapter = null
        // Called before any adapter is created or any observer is registered.
        appConfig.restoreSelectedGroup()
        val groups = viewModel.groups
        val maxColumnCount =
            context.resources.getInteger(R.integer.haf_connection_toggle_max_column_count)
        val minRowCount = context.resources.getInteger(R.integer.haf_connection_toggle_max_row_count)
        // Number of grid slots, for example 4 columns times 2 rows gives 8.
        val setCapacity: Int = maxColumnCount * minRowCount

        // only use as much space as is actually needed for the items
        columnCount = min(groups.size, maxColumnCount)
        val visibleCount: Int
        val excess: Int
        // With 10 groups and 8 slots this gives 7 visible groups plus the expand item, and 3
        // groups in the overflow list; a row count of zero or less turns overflow off and shows
        // every group in the grid.
        if (minRowCount > 0 && groups.size > setCapacity) {
            // show setCapacity minus one as the [more] button takes up a slot
            visibleCount = setCapacity - 1
            excess = groups.size - visibleCount
        } else {
            visibleCount = groups.size
            excess = 0
        }
        this.visibleCount = visibleCount
        overflowCount = excess
        // Every selection set on the view model, including the one posted by onGroupClicked, is
        // routed to updateSelectedGroup.
        viewModel.groupSelection.observe(lifecycleOwner) { connectionGroup: ConnectionGroup? ->
            updateSelectedGroup(
                connectionGroup
            )
        }
    }

    fun getListAdapter(): ConnectionGroupListAdapter? {
        // Returns null whenever overflowCount is zero, so callers must handle a missing list.
        if (listAdapter == null && overflowCount > 0) {
            listAdapter = ConnectionGroupListAdapter(
                context, visibleCount, overflowCount, viewModel, lifecycleOwner
            )
        }
        return listAdapter
    }

    fun getToggleAdapter(): ConnectionGroupToggleAdapter {
        // Built once; hasToggle is true only when some groups overflow the grid.
        if (toggleAdapter == null) {
            toggleAdapter = ConnectionGroupToggleAdapter(
                context, visibleCount, overflowCount > 0, viewModel, lifecycleOwner
            )
        }
        return toggleAdapter!!
    }

    private fun updateSelectedGroup(connectionGroup: ConnectionGroup?) {
        // A null selection from the view model is ignored.
        connectionGroup ?: return

        val item = connectionGroup.id
        val previous = appConfig.selectedGroupId
        // Comparing with the stored id turns repeated selections into no-ops; when onGroupClicked
        // has already stored the id, the value it then posts to the view model arrives here
        // unchanged and nothing is redrawn.
        if (item != previous) {
            appConfig.selectedGroupId = item
            if (appConfig.persistSelectedGroup) {
                appConfig.settingsStorage.put(
                    "selectedGroupId", item
                )
            }
            // Both the old and the new item are re-bound so the highlight moves; refreshItem skips
            // a null previous id and ids whose selection lies outside the adapter's window.
            val toggleAdapter = getToggleAdapter()
            toggleAdapter.refreshItem(previous)
            toggleAdapter.refreshItem(item)
            if (toggleAdapter.hasToggle) {
                // toggle item is always last and we need to force an update to reflect selection
                toggleAdapter.expanded = false
                toggleAdapter.notifyItemChanged(toggleAdapter.itemCount - 1)
                // The expand listener is told of the collapse, the same way toggleExpanded reports
                // its own changes.
                toggleAdapter.expandListener?.onExpandChanged(false)
            }
            val listAdapter = getListAdapter()
            if (listAdapter != null) {
                listAdapter.refreshItem(previous)
                listAdapter.refreshItem(item)
            }
        }
    }

    /**
     * Observes the metrics of the group with the given ID and registers the listener handling group clicks
     */
    @Synchronized
    fun setSelectedGroupId(id: String) {
        // Changes no selection; only the adapter whose window contains the group's selection
        // registers a metrics observer, so for any id one of these two calls does nothing.
        getToggleAdapter().observeGroup(id)
        getListAdapter()?.observeGroup(id)

        // One listener is shared by both adapters, so a click in the grid or in the list ends in
        // onGroupClicked.
        val selectionListener = OnGroupSelectedListener { this.onGroupClicked(it) }

        getToggleAdapter().clickListener = selectionListener
        getListAdapter()?.clickListener = selectionListener
    }

    private fun onGroupClicked(group: ConnectionGroupConfiguration) {

        // mark the newly selected group as selected
        val item = group.id
        val previous = appConfig.selectedGroupId
        // Same bookkeeping as updateSelectedGroup, done right away so both adapters re-bind before
        // the view model is told.
        if (item != previous) {
            appConfig.selectedGroupId = item
            if (appConfig.persistSelectedGroup) {
                appConfig.settingsStorage.put(
                    "selectedGroupId", item
                )
            }
            val toggleAdapter = getToggleAdapter()
            toggleAdapter.refreshItem(previous)
            toggleAdapter.refreshItem(item)
            if (toggleAdapter.hasToggle) {
                // toggle item is always last and we need to force an update to reflect selection
                toggleAdapter.expanded = false
                toggleAdapter.notifyItemChanged(toggleAdapter.itemCount - 1)
                toggleAdapter.expandListener?.onExpandChanged(false)
            }
            val listAdapter = getListAdapter()
            if (listAdapter != null) {
                listAdapter.refreshItem(previous)
                listAdapter.refreshItem(item)
            }
        }
        val groupId = group.id
        val overviewState = viewModel.overviewState
        val selection = overviewState.groupSelection
        var connectionGroup: ConnectionGroup? = null
        // only trigger an update if the selection changed
        if (groupId != selection.id) {
            // An id missing from the overview state's groups leaves connectionGroup null and skips
            // the whole update below.
            connectionGroup =
                overviewState.groups.firstOrNull { it.id == groupId }
            if (connectionGroup != null) {
                overviewState.groupSelection = connectionGroup
            }
        }
        // Runs only when the selection changed and the group was found; setting groupSelection
        // reaches updateSelectedGroup, which finds the id already stored.
        if (connectionGroup != null) {
            viewModel.groupSelection.value = connectionGroup
            val appState = AppState.getInstance()
            appState.selectedGroupId = groupId
            if (appState.persistSelectedGroup) {
                appState.settingsStorage.put("selectedGroupId", groupId)
            }
            // Without current request parameters the selection is only recorded and no request
            // change is passed on.
            val oldParams: TalnolorConnectionRequestParams? = viewModel.getRequestParams().value
            if (oldParams != null) {
                val change = ConnectionRequestChange(oldParams)
                viewModel.forSelectedGroups(change, false)
            }
        }
        // Tracked on every click, even when the group was already selected; the type is the id
        // lowercased with underscores turned into hyphens, so REGIONAL_TRAIN becomes
        // regional-train.
        Webbug.trackEvent(
            "tripplanner-overview-cluster-pressed",
            Webbug.Param(
                "type", group.id.lowercase().replace("_", "-")
            )
        )
    }

    /**
     * Base implementation of an adapter displaying [ConnectionGroupConfiguration]s
     */
    abstract class ConnectionGroupBaseAdapter(
        val context: Context,
        val offset: Int,
        val groupCount: Int,
        val viewModel: ConnectionGroupViewModel,
        val lifecycleOwner: LifecycleOwner
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Metrics received per group id; a group with no entry is bound with null metrics until
         * its observer delivers.
         */
        val metricsById: MutableMap<String, GroupMetrics?> = HashMap()
        val appConfig: AppState = AppState.getInstance()
        var clickListener: OnGroupSelectedListener? = null

        private fun onMetricsLoaded(
            group: ConnectionGroupConfiguration, position: Int, metrics: GroupMetrics?
        ) {
            metricsById[group.id] = metrics

            // the position is for the repository, we need to adjust it to be more local
            val pos = position - offset
            notifyItemChanged(pos)
        }

        fun onItemClicked(group: ConnectionGroupConfiguration, view: View) {
            // The view is highlighted at once; the adapters are re-bound afterwards by the click
            // handling.
            view.isSelected = true
            clickListener?.onGroupSelected(group)
        }

        override fun getItemCount(): Int {
            // groupCount is the size of this adapter's window of selections, starting at offset;
            // the toggle adapter adds its expand item on top.
            return groupCount
        }

        /**
         * Does nothing for unknown ids or for groups whose selection lies outside offset up to
         * offset plus groupCount; since the two windows do not overlap, each group is observed by
         * at most one adapter per call.
         */
        fun observeGroup(id: String) {
            val pair = ConnectionGroupViewModel.findGroupConfiguration(id)
            if (pair != null) {
                val position = selectionIndexOf(pair)
                if (position >= offset && position < offset + groupCount) {
                    viewModel.getGroupConnections(id).observe(lifecycleOwner) { bd: GroupMetrics? ->
                        this.onMetricsLoaded(
                            pair, position, bd
                        )
                    }
                }
            }
        }

        fun refreshItem(id: String?) {
            // A null or unknown id leaves the position at -1, which the range check below rejects.
            var position = -1
            if (id != null) {
                val pair = ConnectionGroupViewModel.findGroupConfiguration(id)
                if (pair != null) position = selectionIndexOf(pair)
            }
            if (position >= offset && position < groupCount + offset) notifyItemChanged(position - offset)
        }

        @Synchronized
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only group items are bound here; the toggle adapter binds its expand item itself.
            if (holder.itemViewType != 1) return
            val temp = position + offset
            val repo = AppConfigurationImpl.repository.getConnectionGroupConfigurations()
            // The index is bounds-checked against repo.selections and used to read repo.selections.
            // The first group whose selectionMask has that selection's bit set is shown.
            val group: ConnectionGroupConfiguration? = if (temp >= 0 && temp < repo.selections.size) {
                val select = repo.selections[temp].bitIndex
                // For bitIndex 3 the flag is 8, which matches a group whose mask has that bit set,
                // such as 0b1010.
                val flag = 1 shl select
                repo.groups.firstOrNull {
                    (it.selectionMask and flag) == flag
                }
            } else {
                null
            }
            // A position outside the repository's selections, or a selection with no matching
            // group, leaves the holder untouched.
            if (group == null) return
            val vh: GroupViewHolder = holder as GroupViewHolder
            // The listener is set on every bind so a recycled view reports the group it currently
            // shows.
            vh.groupItemView.setOnClickListener { view: View -> this.onItemClicked(group, view) }
            vh.groupItemView.setSelectionGroup(
                AppConfigurationImpl.repository.getConnectionGroupConfigurations().selections[temp]
            )
            // Null until the observer registered by observeGroup has delivered metrics for this
            // group.
            vh.groupItemView.setMetrics(metricsById[group.id])
            vh.groupItemView.isSelected = group.id == appConfig.selectedGroupId
            vh.groupItemView.updateContentDescription()
        }

        /**
         * Holder for group items in both adapters; the toggle adapter uses its own holder for the
         * expand item.
         */
        class GroupViewHolder(
            @JvmField val groupItemView: ConnectionGroupItemView
        ) : RecyclerView.ViewHolder(
            groupItemView
        )
    }

    /**
     * Shows the overflow groups as a plain list starting at offset; every position is a group
     * item, so the view type is always 1.
     */
    class ConnectionGroupListAdapter(
        context: Context,
        offset: Int,
        itemCount: Int,
        viewModel: ConnectionGroupViewModel,
        lifecycleOwner: LifecycleOwner
    ) : ConnectionGroupBaseAdapter(context, offset, itemCount, viewModel, lifecycleOwner) {
        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): GroupViewHolder {
            // The layout's root must be a ConnectionGroupItemView, otherwise this cast throws.
            val view: ConnectionGroupItemView = LayoutInflater.from(context)
                .inflate(R.layout.haf_connection_group_list_item_view, parent, false) as ConnectionGroupItemView
            return GroupViewHolder(view)
        }

        override fun getItemViewType(position: Int): Int {
            return 1
        }
    }

    /**
     * Shows the grid starting at selection 0 and, when hasToggle is set, one extra expand item
     * after the groups.
     */
    class ConnectionGroupToggleAdapter(
        context: Context,
        itemCount: Int,
        val hasToggle: Boolean,
        viewModel: ConnectionGroupViewModel,
        lifecycleOwner: LifecycleOwner
    ) : ConnectionGroupBaseAdapter(context, 0, itemCount, viewModel, lifecycleOwner) {
        var expandListener: OnExpandListener? = null
        /**
         * Whether the overflow list is open; here it decides only the expand item's icon and
         * highlight.
         */
        var expanded: Boolean = false
        private val iconOverText: Boolean =
            context.resources.getBoolean(R.bool.haf_connection_group_icon_over_text)

        private fun toggleExpanded(view: View) {
            // Re-binds the expand item, which is always last, then reports the new state; only
            // opening is tracked.
            expanded = !expanded
            notifyItemChanged(itemCount - 1)
            expandListener?.onExpandChanged(expanded)
            if (expanded) {
                Webbug.trackEvent("tripplanner-overview-cluster-more-opened")
            }
        }

        override fun getItemCount(): Int {
            // With 7 visible groups and overflow this reports 8 items, the last one being the
            // expand item.
            return if (hasToggle) groupCount + 1 else groupCount
        }

        override fun getItemViewType(position: Int): Int {
            // With 7 groups and a toggle, position 7 is type 2, the expand item, and positions 0
            // to 6 are group items.
            return if (hasToggle && position >= groupCount) 2 else 1
        }

        @Synchronized
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder.itemViewType == 1) {
                super.onBindViewHolder(holder, position)
            } else if (holder.itemViewType == 2) {
                val vh: ToggleViewHolder = holder as ToggleViewHolder
                var expandId: Int
                expandId = if (expanded) R.drawable.haf_cl_collapse_selector
                else R.drawable.haf_cl_expand_selector
                vh.moreImage.setImageResource(expandId)
                // The selected group's selection index decides the expand item's highlight; -1
                // means the group is unknown.
                val pair = ConnectionGroupViewModel.findGroupConfiguration(appConfig.selectedGroupId)
                var pos = -1
                if (pair != null) {
                    pos = selectionIndexOf(pair)
                }
                // the toggle is marked as selected unless the selected group is visible and the list is collapsed
                val isSelectedRelevant: Boolean = pos >= offset && pos < offset + groupCount && !expanded
                // With 7 visible groups, a selected group at selection 9 or an open list
                // highlights the toggle, while selection 2 with the list closed does not.
                vh.itemRoot.isSelected = !isSelectedRelevant
                vh.itemRoot.setOnClickListener { view: View -> this.toggleExpanded(view) }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            // Group items use the toggle layout and stack icon over text when the resource flag is
            // true, otherwise they lay out side by side; any other view type gets the expand
            // button.
            if (viewType == 1) {
                val view: ConnectionGroupItemView = LayoutInflater.from(context)
                    .inflate(R.layout.haf_connection_group_toggle_view, parent, false) as ConnectionGroupItemView
                view.setOrientation(if (iconOverText) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL)
                return GroupViewHolder(view)
            }
            val view = LayoutInflater.from(context)
                .inflate(R.layout.haf_connection_group_expand_button, parent, false)
            return ToggleViewHolder(
                view
            )
        }

        class ToggleViewHolder(view: View) :
            RecyclerView.ViewHolder(
                view
            ) {
            val itemRoot: View = view
            /**
             * The expand button layout must contain this image id; bind switches it between the
             * expand and collapse drawables.
             */
            val moreImage: ImageView = view.findViewById(R.id.image_connection_group_more_button)
        }
    }

    /**
     * Called by either adapter when a group item is clicked.
     */
    fun interface OnGroupSelectedListener {
        fun onGroupSelected(group: ConnectionGroupConfiguration)
    }

    /**
     * Told whether the overflow list is open after a toggle click or a selection change.
     */
    fun interface OnExpandListener {
        fun onExpandChanged(expanded: Boolean)
    }

    companion object {
        /**
         * Find a single item in the current configuration selections,
         * do not use if you need to do this for multiple items
         */
        private fun selectionIndexOf(gprof: ConnectionGroupConfiguration): Int {
            // Returns the first selection whose bit is set in the group's mask, or -1; for mask
            // 0b0110 and selection bit indices 0, 2, 1 the result is 1. It is the reverse of
            // onBindViewHolder, which picks the first group for a given selection.
            val mask = gprof.selectionMask
            val selections = AppConfigurationImpl.repository.getConnectionGroupConfigurations().selections
            for (idx in selections.indices) {
                if (((mask shr selections[idx].bitIndex) and 1) == 1) {
                    return idx
                }
            }
            return -1
        }
    }
}
