/*
 * Provides the RecyclerView adapter for a suggestion list that mixes history locations, history
 * connections, headers, an add-favorite button, action buttons and empty states. getItemViewType
 * turns each item's type ordinal into a view type, createViewHolder inflates the matching layout,
 * and bindViewHolder fills the holder by checking first the holder class and then the item class.
 * Taps are routed to nullable listener properties that the owner sets. Pinned entries can be
 * reordered by drag or by accessibility actions, and both paths swap entries in the shared items
 * list. DragCallback limits drags to pinned items of the same type and hands the updated entries
 * to savers in background coroutines.
 */
package talnolor

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.rmv.history.RmvConnectionHistoryEntry
import de.talnolor.rmv.history.RmvLocationHistoryEntry
import de.talnolor.rmv.navigation.Navigation
import de.talnolor.rmv.ui.RmvConnectionView
import de.talnolor.utils.LocationResourceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Collections
import kotlin.math.max
import kotlin.math.min

/**
 * Items come from BaseListAdapter and are compared with PlanItemDiffCallback; every binding reads
 * them by adapter position, so items must not change between getItemViewType and binding.
 */
internal class SuggestionAdapter :
    BaseListAdapter<HistoryEntry>(PlanItemDiffCallback()) {

    /**
     * Drag handles call startDrag on this helper; while it is null, touches on a handle are still
     * consumed, so no drag starts and no click reaches the row.
     */
    var itemTouchHelper: DragItemTouchHelper? = null
    /**
     * The Boolean is the entry's isFavorite flag for RmvLocationHistoryItem rows and is always
     * false for plain LocationHistoryItem rows.
     */
    var onLocationClickListener: ((Location, Boolean) -> Unit)? = null
    var onLocationLongClickListener: ((Location) -> Unit)? = null
    var onAddFavoriteListener: (() -> Unit)? = null
    var onSelectFromMapListener: (() -> Unit)? = null
    var onCurrentLocationListener: (() -> Unit)? = null
    var onNearbyStationsListener: (() -> Unit)? = null
    /**
     * Receives the route as start, up to two via locations and target, with absent vias left out,
     * plus the entry's isFavorite flag.
     */
    var onConnectionClickListener: ((List<Location>, Boolean) -> Unit)? = null
    var onConnectionLongClickListener: ((TalnolorConnectionRequestParams) -> Unit)? = null
    var onEditListener: (() -> Unit)? = null
    var onLocationDeleteListener: ((RmvLocationHistoryEntry) -> Unit)? = null
    var onConnectionDeleteListener: ((RmvConnectionHistoryEntry) -> Unit)? = null
    /**
     * Used by header action labels whose item is not an ActionTitleItem; ActionTitleItem headers
     * call onEditListener instead.
     */
    var onHeaderActionListener: (() -> Unit)? = null

    /**
     * The view type is the ordinal of the item's type enum, so the numeric branches in
     * createViewHolder depend on the enum order. An out-of-range position yields 0, which
     * createViewHolder has no branch for.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position in items.indices) {
            items[position].type.ordinal
        } else {
            0
        }
    }

    /**
     * The cast holds because createViewHolder only ever returns subclasses of BaseViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as BaseViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return Companion.createViewHolder(parent, viewType)
    }

    /**
     * Returns true only when both items have the same type and the item at otherPosition is
     * pinned; the pinned state of the item at position is not checked here. Callers clamp
     * neighbour indices, so at position 0, max(0, -1) gives 0 and the item is compared with
     * itself.
     */
    private fun isSameFavoriteGroup(position: Int, otherPosition: Int): Boolean {
        val item = items[position]
        val otherItem = items[otherPosition]
        return if (item.type != otherItem.type) {
            false
        } else {
            isFavoriteSuggestion(otherItem)
        }
    }

    /**
     * Every branch sets or clears listeners and visibility on each bind, because holders are
     * recycled and a view would otherwise keep state from an earlier item.
     */
    private fun bindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        val item = items[position]
        when {
            viewHolder is HeaderViewHolder -> {
                if (item is TitleWithActionItem) {
                    viewHolder.titleView?.text = item.title
                    viewHolder.titleView?.let {
                        AccessibilityUtils.setAccessibilityHeading(it, true)
                        AccessibilityUtils.setScreenReaderFocusable(it, true)
                    }

                    // The label text is underlined, and the label is hidden when the resulting
                    // text is empty, so an item with an empty action title shows only its title.
                    viewHolder.actionLabel?.apply {
                        text = TalnolorUiUtils.underline(item.actionTitle)
                        if (item is ActionTitleItem) {
                            setOnClickListener { onEditListener?.invoke() }
                        } else {
                            setOnClickListener { onHeaderActionListener?.invoke() }
                        }
                        setVisibleOrGone(text.isNotEmpty())
                    }
                }
            }

            viewHolder is LocationViewHolder -> {
                if (item is RmvLocationHistoryItem) {
                    viewHolder.nameView?.text = item.historyEntry.title()
                    viewHolder.descriptionView?.apply {
                        // The subline depends on the alias. With no alias it is the location
                        // description. With an alias but an empty description it is the location
                        // name. With both, the string template is filled with name and
                        // description, for example name "Main St 5" and description "Centre" give
                        // one line built from those two values.
                        text = item.historyEntry.location.let {
                            val alias = item.historyEntry.alias
                            if (alias.isNullOrEmpty()) {
                                it.description
                            } else {
                                if (it.description.isNullOrEmpty()) {
                                    it.name
                                } else {
                                    context.getString(
                                        R.string.haf_rmv_suggestion_location_with_alias_subline_template,
                                        it.name,
                                        it.description
                                    )
                                }
                            }
                        }

                        // Hidden when the chosen text is null or empty, so rows without a subline
                        // collapse.
                        setVisibleOrGone(text.isNotEmpty())
                    }

                    viewHolder.deleteButton?.apply {
                        setOnClickListener {
                            onLocationDeleteListener?.invoke(item.historyEntry)
                        }

                        // The delete, edit, divider and drag-handle views appear only for pinned
                        // entries, and the location icon only for unpinned ones, so the two states
                        // never show both sets.
                        setVisibleOrGone(item.isPinned)
                    }

                    viewHolder.locationIcon?.apply {
                        // A null resource id gives a null drawable, which clears any icon left
                        // from a previously bound item.
                        val locationIcon = LocationIconHelper.resolveIconResId(
                            item.historyEntry.icon,
                            context,
                            item.historyEntry.location,
                            false
                        )
                        val drawable = if (locationIcon != null) {
                            DrawableUtils.getDrawable(context, locationIcon)
                        } else {
                            null
                        }

                        setImageDrawable(drawable)

                        contentDescription = LocationIconHelper.resolveDescription(
                            item.historyEntry.icon,
                            context,
                            item.historyEntry.location
                        )

                        setVisibleOrGone(!item.isPinned)
                    }

                    // Product icons are shown only when the location type is 1; the container is
                    // also hidden otherwise so a recycled row does not keep icons from an earlier
                    // location.
                    viewHolder.productIconContainer?.let { container ->
                        val isStation = item.historyEntry.location.type == 1

                        container.setVisibleOrGone(isStation)

                        if (isStation) {
                            container.showProductIcons(item.historyEntry.location)
                        }
                    }

                    viewHolder.editButton?.apply {
                        setOnClickListener {
                            // Edit navigation goes through the stack controller found from the
                            // tapped view; if none is found, the tap does nothing.
                            Navigation.findStackNavigationController(it)?.addToStack(
                                EditLocationScreen.createStackEntry(item.historyEntry.location)
                            )
                        }

                        setVisibleOrGone(item.isPinned)
                    }

                    viewHolder.divider?.setVisibleOrGone(item.isPinned)

                    viewHolder.dragHandle?.apply {
                        // hasUpperItem and hasLowerItem tell the accessibility delegate whether a
                        // move up or down stays inside the same pinned group, using neighbour
                        // indices clamped to the list bounds.
                        val hasUpperItem =
                            isSameFavoriteGroup(position, max(0, position - 1))
                        val hasLowerItem = isSameFavoriteGroup(
                            position,
                            min(items.size - 1, position + 1)
                        )
                        accessibilityDelegate = DragAccessibilityDelegate(
                            position,
                            hasUpperItem,
                            hasLowerItem
                        )
                        contentDescription =
                            context.getString(R.string.haf_rmv_alt_text_planner_move_favorite)
                        // Drag starts on ACTION_DOWN so the user need not long-press; returning
                        // true consumes every touch on the handle.
                        setOnTouchListener { _, event ->
                            if (event.action == MotionEvent.ACTION_DOWN) {
                                itemTouchHelper?.startDrag(viewHolder)
                            }
                            true
                        }

                        setVisibleOrGone(item.isPinned)
                    }

                    // Unpinned rows are tappable; pinned rows are reached through their buttons
                    // and handle instead, so the row itself is removed from accessibility focus.
                    if (!item.isPinned) {
                        viewHolder.itemView.setOnClickListener {
                            onLocationClickListener?.invoke(
                                item.historyEntry.location,
                                item.historyEntry.isFavorite
                            )
                        }

                        viewHolder.itemView.setOnLongClickListener {
                            onLocationLongClickListener?.invoke(item.historyEntry.location)
                            // The long click counts as handled only when a listener is set, so
                            // without one the system does not treat it as consumed.
                            onLocationLongClickListener != null
                        }
                        viewHolder.itemView.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                    } else {
                        // Listeners are cleared explicitly because a recycled holder may still
                        // carry the click handlers of an unpinned item.
                        viewHolder.itemView.setOnClickListener(null)
                        viewHolder.itemView.setOnLongClickListener(null)
                        viewHolder.itemView.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    }
                } else if (item is LocationHistoryItem) {
                    viewHolder.nameView?.text = item.location.name
                    viewHolder.descriptionView?.apply {
                        text = item.location.description
                        setVisibleOrGone(text.isNotEmpty())
                    }

                    viewHolder.locationIcon?.apply {
                        setImageResource(
                            LocationResourceProvider(context, item.location).drawableResource
                        )
                        // When the location has no icon resource, the content description becomes
                        // null.
                        contentDescription =
                            item.location.iconResource?.let {
                                LocationIconHelper.resolveDescription(it, context, null)
                            }
                    }

                    viewHolder.productIconContainer?.let {
                        val isStation = item.location.type == 1
                        it.setVisibleOrGone(isStation)
                        if (isStation) {
                            it.showProductIcons(item.location)
                        }
                    }

                    // Plain location suggestions are never favorites, so false is always passed as
                    // the flag.
                    viewHolder.itemView.setOnClickListener {
                        onLocationClickListener?.invoke(item.location, false)
                    }

                    viewHolder.itemView.setOnLongClickListener {
                        onLocationLongClickListener?.invoke(item.location)
                        onLocationLongClickListener != null
                    }
                }
            }

            viewHolder is FavoriteButtonViewHolder -> {
                viewHolder.addFavoriteButton?.setOnClickListener {
                    onAddFavoriteListener?.invoke()
                }
            }

            viewHolder is EmptyStateViewHolder -> {
                if (item is EmptyStateItem) {
                    viewHolder.emptyStateIcon?.setImageResource(item.iconRes)
                    viewHolder.emptyStateText?.apply {
                        text = context.getString(item.textRes)
                    }
                }
            }

            viewHolder is ActionButtonsViewHolder -> {
                viewHolder.currentLocationButton?.apply {
                    // Any item that is not an ActionButtonsItem disables the current-location
                    // button; a disabled button is also dimmed to alpha 0.4.
                    val enabled = (item as? ActionButtonsItem)?.enabled ?: false
                    isEnabled = enabled
                    alpha = if (enabled) 1.0f else 0.4f
                    setOnClickListener {
                        // disableForDelay(1000L) is applied to the tapped view before the listener
                        // runs.
                        it.disableForDelay(1000L)
                        onCurrentLocationListener?.invoke()
                    }
                }

                viewHolder.selectFromMapButton?.setOnClickListener {
                    onSelectFromMapListener?.invoke()
                }

                viewHolder.stationsNearbyButton?.setOnClickListener {
                    onNearbyStationsListener?.invoke()
                }
            }

            viewHolder is StationsNearbyViewHolder -> {
                viewHolder.stationsNearbyButton?.setOnClickListener {
                    onNearbyStationsListener?.invoke()
                }
            }

            viewHolder is ConnectionViewHolder -> {
                if (item is ConnectionHistoryItem2) {
                    viewHolder.connectionView?.apply {
                        setRequestParams(item.historyEntry.requestParams)
                        setOnClickListener {
                            val request = item.historyEntry.requestParams
                            val vias = request.viaLocations
                            // listOfNotNull drops missing vias and getOrNull tolerates short
                            // lists, so start A, vias [B, null] and target C give [A, B, C]; vias
                            // after the second are not passed on.
                            onConnectionClickListener?.invoke(
                                listOfNotNull(
                                    request.startLocation,
                                    vias.getOrNull(0),
                                    vias.getOrNull(1),
                                    request.targetLocation
                                ),
                                item.historyEntry.isFavorite
                            )
                        }

                        setOnLongClickListener {
                            onConnectionLongClickListener?.invoke(item.historyEntry.requestParams)
                            // As with location rows, the long click is consumed only when a
                            // listener exists.
                            onConnectionLongClickListener != null
                        }
                    }

                    viewHolder.deleteButton?.apply {
                        setOnClickListener {
                            onConnectionDeleteListener?.invoke(item.historyEntry)
                        }

                        setVisibleOrGone(item.isPinned)
                    }

                    // Same drag setup as location rows; the group checks use this connection's
                    // neighbours, so connections only pair with pinned connections.
                    viewHolder.dragHandle?.apply {
                        val hasUpperItem =
                            isSameFavoriteGroup(position, max(0, position - 1))
                        val hasLowerItem = isSameFavoriteGroup(
                            position,
                            min(items.size - 1, position + 1)
                        )
                        accessibilityDelegate = DragAccessibilityDelegate(
                            position,
                            hasUpperItem,
                            hasLowerItem
                        )
                        contentDescription =
                            context.getString(R.string.haf_rmv_alt_text_planner_move_favorite)
                        setOnTouchListener { _, event ->
                            if (event.action == MotionEvent.ACTION_DOWN) {
                                itemTouchHelper?.startDrag(viewHolder)
                            }
                            true
                        }

                        setVisibleOrGone(item.isPinned)
                    }
                }
            }
        }
    }

    /**
     * Gives screen readers move-up and move-down actions for a pinned row; the position and
     * neighbour flags are captured at bind time, so the delegate is rebuilt on every bind.
     */
    inner class DragAccessibilityDelegate(
        position: Int,
        hasUpperItem: Boolean,
        hasLowerItem: Boolean
    ) : DragAccessibilityHelper(position, this@SuggestionAdapter, hasUpperItem, hasLowerItem) {

        /**
         * Returns the spoken label for the item at position: the location title, or a start, via
         * and destination sentence for a connection; any other item type gets an empty string.
         */
        override fun getItemDescription(position: Int, context: Context): String {
            val item = items[position]
            return when (item) {
                is RmvLocationHistoryItem -> {
                    item.historyEntry.title()
                }

                is ConnectionHistoryItem2 -> {
                    buildString {
                        append(
                            context.getString(
                                R.string.haf_rmv_alt_text_drag_and_drop_connection_start,
                                item.historyEntry.requestParams.startLocation.name
                            )
                        )
                        // Null via entries are skipped, and each via is appended after a space, so
                        // a route with vias B and C reads start, via B, via C, then destination.
                        for (via in item.historyEntry.requestParams.viaLocations.filterNotNull()) {
                            append(" ")
                            append(
                                context.getString(
                                    R.string.haf_rmv_alt_text_drag_and_drop_connection_via,
                                    via.name
                                )
                            )
                        }
                        append(
                            context.getString(
                                R.string.haf_rmv_alt_text_drag_and_drop_connection_destination,
                                item.historyEntry.requestParams.targetLocation.name
                            )
                        )
                    }
                }

                else -> {
                    ""
                }
            }
        }

        /**
         * Moves are applied as a swap of two positions, so a multi-step drag reaches its target
         * through a series of swaps.
         */
        override fun onItemMoved(fromPosition: Int, toPosition: Int) {
            // The swap and its notification happen under the items lock, so another holder of that
            // lock cannot see the list between them.
            synchronized(items) {
                Collections.swap(items, fromPosition, toPosition)
                notifyItemMoved(fromPosition, toPosition)
            }
        }

    }

    /**
     * Gates drag and drop for the adapter and, when the list is updated, sends the location and
     * connection entries to the savers for suggestionRepository.
     */
    internal class DragCallback(
        private val adapter: SuggestionAdapter,
        private val suggestionRepository: HistoryFilter
    ) : BaseListAdapter.AbstractDragCallback(adapter) {
        private var isDragging = false
        private var hasMoved = false

        init {
            // loadSuggestions runs once when the callback is created, before any drag can happen.
            loadSuggestions()
        }

        /**
         * isDragging is true only while the action state is a drag; hasMoved is set on every
         * selection change and reset in clearView.
         */
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            isDragging = actionState == ItemTouchHelper.ACTION_STATE_DRAG
            hasMoved = true
        }

        /**
         * Returning 0 turns dragging off for the row, so only pinned location or connection items
         * can be dragged, up or down. A NO_POSITION index falls back to false through getOrNull.
         */
        override fun getDragDirs(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            return if (isItemFavorite(adapter, viewHolder.bindingAdapterPosition)) {
                ItemTouchHelper.UP or ItemTouchHelper.DOWN
            } else {
                0
            }
        }

        /**
         * The updated list is split by entry type; each non-empty group is saved by its own saver,
         * and empty groups start no coroutine.
         */
        override fun onItemsUpdated(itemList: ArrayList<HistoryEntry>) {
            val locationEntries = itemList.filterIsInstance<RmvLocationHistoryItem>()

            if (locationEntries.isNotEmpty()) {
                // Location entries are saved on Dispatchers.IO, while connection entries below use
                // the default dispatcher of GlobalScope.launch; neither job is tied to a
                // lifecycle.
                GlobalScope.launch(Dispatchers.IO) {
                    LocationHistorySaver(suggestionRepository, locationEntries)
                }
            }

            val favoriteEntries = itemList.filterIsInstance<ConnectionHistoryItem2>()

            if (favoriteEntries.isNotEmpty()) {
                GlobalScope.launch {
                    FavoriteHistorySaver(suggestionRepository, favoriteEntries)
                }
            }
        }

        /**
         * A drop is allowed only onto a pinned item of the same type, so favorites of one kind
         * cannot be moved into another kind's group.
         */
        override fun canDropOver(
            recyclerView: RecyclerView,
            current: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            return adapter.isSameFavoriteGroup(
                current.bindingAdapterPosition,
                target.bindingAdapterPosition
            )
        }

        /**
         * hasMoved is cleared before the base class finishes the interaction.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            hasMoved = false
            super.clearView(recyclerView, viewHolder)
        }
    }

    /**
     * Each view lookup is nullable, so a layout may omit a view and binding skips it through safe
     * calls. Holders built for view types 3 and 1 share this class.
     */
    internal class LocationViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val nameView: MaterialTextView? = itemView.findViewById(R.id.location_name)
        val descriptionView: MaterialTextView? =
            itemView.findViewById(R.id.location_description)
        val locationIcon: ImageView? = itemView.findViewById(R.id.location_icon)
        val deleteButton: ImageView? = itemView.findViewById(R.id.button_delete)
        val productIconContainer: LinearLayout? =
            itemView.findViewById(R.id.suggestion_product_icon_container)
        val editButton: ImageView? = itemView.findViewById(R.id.edit_button)
        val dragHandle: ImageView? = itemView.findViewById(R.id.drag_and_drop_handle)
        val divider: View? = itemView.findViewById(R.id.divider)
    }

    /**
     * deleteButton is typed as a plain View because only its click and visibility are used.
     */
    internal class ConnectionViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val connectionView: RmvConnectionView? = itemView.findViewById(R.id.rmv_connection_view)
        val deleteButton: View? = itemView.findViewById(R.id.button_delete)
        val dragHandle: ImageView? = itemView.findViewById(R.id.drag_and_drop_handle)
    }

    internal class HeaderViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val titleView: TextView? = itemView.findViewById(R.id.title)
        val actionLabel: TextView? =
            itemView.findViewById(R.id.action_label)
    }

    internal class FavoriteButtonViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val addFavoriteButton: MaterialButton? =
            itemView.findViewById(R.id.add_favorite_button)
    }

    internal class EmptyStateViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val emptyStateIcon: ImageView? = itemView.findViewById(R.id.empty_state_icon)
        val emptyStateText: TextView? = itemView.findViewById(R.id.empty_state_text)
    }

    internal class ActionButtonsViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val selectFromMapButton: MaterialButton? =
            itemView.findViewById(R.id.button_select_from_map)
        val stationsNearbyButton: MaterialButton? =
            itemView.findViewById(R.id.button_stations_nearby)
        val currentLocationButton: MaterialButton? =
            itemView.findViewById(R.id.button_current_location)
    }

    internal class StationsNearbyViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val stationsNearbyButton: MaterialButton? =
            itemView.findViewById(R.id.button_stations_nearby)
    }

    /**
     * Common supertype that lets onBindViewHolder cast any created holder before dispatching on
     * its concrete class.
     */
    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * Chooses the layout from the numeric view type that getItemViewType derived from the item
         * type's ordinal.
         */
        internal fun createViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder {
            return when (viewType) {
                7 -> HeaderViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.haf_rmv_suggestion_header,
                        parent,
                        false
                    )
                )

                // Two view types share the location layout, which is why binding checks for
                // RmvLocationHistoryItem before LocationHistoryItem.
                3, 1 -> LocationViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.haf_rmv_suggestion_history_location,
                        parent,
                        false
                    )
                )

                2 -> ConnectionViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.haf_rmv_suggestion_history_connection,
                        parent,
                        false
                    )
                )

                4 -> FavoriteButtonViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.haf_rmv_suggestion_history_add_favorite_button,
                        parent,
                        false
                    )
                )

                6 -> EmptyStateViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.haf_rmv_history_empty_state_item_view,
                        parent,
                        false
                    )
                )

                8 -> ActionButtonsViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.haf_rmv_locationsearch_item_action_buttons,
                        parent,
                        false
                    )
                )

                5 -> StationsNearbyViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.haf_rmv_locationsearch_item_stations_nearby,
                        parent,
                        false
                    )
                )

                else -> {
                    // Any view type without a branch, including the 0 returned for an out-of-range
                    // position, fails here instead of producing an empty row.
                    throw IllegalStateException("No ViewHolder defined for type $viewType")
                }
            }
        }

        /**
         * Only location and connection history items can count as favorites, and only while
         * pinned; every other entry type returns false.
         */
        private fun isFavoriteSuggestion(entry: HistoryEntry): Boolean {
            return when (entry) {
                is RmvLocationHistoryItem -> entry.isPinned
                is ConnectionHistoryItem2 -> entry.isPinned
                else -> false
            }
        }

        /**
         * getOrNull makes NO_POSITION or any index past the end count as not favorite instead of
         * throwing.
         */
        private fun isItemFavorite(adapter: SuggestionAdapter, position: Int): Boolean {
            return adapter.items.getOrNull(position)?.let { isFavoriteSuggestion(it) } ?: false
        }
    }
}
