package talnolor

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.rmv.history.RmvLocationHistoryEntry

/*
 * The rows of the suggestion list (SuggestionAdapter), which the history filter (HistoryFilter) and the history
 * builder (LocationHistoryBuilder) produce, and the adapter's base with its drag support.
 */

/** The kind of a row; its ordinal is the adapter's view type (a type without a holder is never shown). */
enum class HistoryEntryType {
    QUERY,
    LOCATION,
    CONNECTION_HISTORY,
    LOCATION_HISTORY,
    ADD_FAVORITE,
    STATIONS_NEARBY,
    EMPTY_STATE,
    HEADER,
    ACTION_BUTTONS,
    MENU_HINT,
}

/** The row types under the names other rows use. */
typealias HistoryItemType = HistoryEntryType
typealias ListItemType = HistoryEntryType
typealias ListItem = HistoryEntry

/** One row of the suggestion list; the diff callback compares rows by [isSameAs] and [hasSameContentAs]. */
abstract class HistoryEntry(val type: HistoryEntryType) {

    abstract fun isSameItem(other: HistoryEntry): Boolean

    abstract fun hasSameContent(other: HistoryEntry): Boolean

    fun isSameAs(other: HistoryEntry): Boolean = isSameItem(other)

    fun hasSameContentAs(other: HistoryEntry): Boolean = hasSameContent(other)
}

/** The typed query itself. */
class QueryListItem(val query: String) : HistoryEntry(HistoryEntryType.QUERY) {
    override fun isSameItem(other: HistoryEntry): Boolean = other is QueryListItem
    override fun hasSameContent(other: HistoryEntry): Boolean = other is QueryListItem && query == other.query
}

/** A location found by the search (not from the history). */
class LocationHistoryItem(val location: Location) : HistoryEntry(HistoryEntryType.LOCATION) {
    override fun isSameItem(other: HistoryEntry): Boolean =
        other is LocationHistoryItem && location.historyKey == other.location.historyKey
    override fun hasSameContent(other: HistoryEntry): Boolean = other is LocationHistoryItem && location == other.location
}

/**
 * A location of the history. [includeFavorites] is what its caller (HistoryFilter) hands in: whether favourites are
 * listed as such (while nothing is typed). [isPinned] is the favourites' edit mode (delete, edit and drag handle
 * instead of a click), which nothing in the app turns on.
 */
class RmvLocationHistoryItem(
    val historyEntry: RmvLocationHistoryEntry,
    val includeFavorites: Boolean,
    val isPinned: Boolean = false,
) : HistoryEntry(HistoryEntryType.LOCATION_HISTORY) {
    override fun isSameItem(other: HistoryEntry): Boolean =
        other is RmvLocationHistoryItem && historyEntry.key == other.historyEntry.key
    override fun hasSameContent(other: HistoryEntry): Boolean =
        other is RmvLocationHistoryItem && historyEntry == other.historyEntry && isPinned == other.isPinned
}

/** The history filter's name for a history location. */
typealias LocationHistoryEntryItem = RmvLocationHistoryItem

val RmvLocationHistoryItem.entry: RmvLocationHistoryEntry
    get() = historyEntry

/** The favourites' header, whose action starts or ends editing them. */
class ActionTitleItem(title: String, actionTitle: String) : TitleWithActionItem(title, actionTitle)

/** The hint shown above the favourites how to edit them. */
class MenuHintItem : HistoryEntry(HistoryEntryType.MENU_HINT) {
    override fun isSameItem(other: HistoryEntry): Boolean = other is MenuHintItem
    override fun hasSameContent(other: HistoryEntry): Boolean = other is MenuHintItem
}

/** Shown when there is no history: an icon and a text. */
class EmptyStateItem(val iconRes: Int, val textRes: Int) : HistoryEntry(HistoryEntryType.EMPTY_STATE) {
    override fun isSameItem(other: HistoryEntry): Boolean = other is EmptyStateItem
    override fun hasSameContent(other: HistoryEntry): Boolean =
        other is EmptyStateItem && iconRes == other.iconRes && textRes == other.textRes
}

/** The helper that drags the suggestion rows. */
typealias DragItemTouchHelper = ItemTouchHelper

/**
 * A list adapter over [items], updated with [setItems] through the given diff callback. [AbstractDragCallback] moves
 * rows by dragging and reports the new order once the drag ends.
 */
abstract class BaseListAdapter<T : Any>(private val diffCallback: DiffUtil.ItemCallback<T>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: MutableList<T> = ArrayList()

    override fun getItemCount(): Int = items.size

    fun setItems(newItems: List<T>) {
        val oldItems = ArrayList(items)
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                diffCallback.areItemsTheSame(oldItems[oldItemPosition], newItems[newItemPosition])
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                diffCallback.areContentsTheSame(oldItems[oldItemPosition], newItems[newItemPosition])
        })
        synchronized(items) {
            items.clear()
            items.addAll(newItems)
        }
        diff.dispatchUpdatesTo(this)
    }

    /** The suggestions' name for [setItems]. */
    fun setSuggestions(newItems: List<T>) = setItems(newItems)

    /**
     * Drags rows vertically: each move swaps the rows in the adapter; when the dragged row is let go after a move,
     * [onItemsUpdated] gets the new order.
     */
    abstract class AbstractDragCallback(private val adapter: BaseListAdapter<HistoryEntry>) :
        ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

        private var moved = false

        /** Starts from the adapter's rows as they are: nothing has been moved yet. */
        protected fun loadSuggestions() {
            moved = false
        }

        abstract fun onItemsUpdated(itemList: ArrayList<HistoryEntry>)

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val from = viewHolder.bindingAdapterPosition
            val to = target.bindingAdapterPosition
            if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return false
            synchronized(adapter.items) {
                adapter.items.add(to, adapter.items.removeAt(from))
            }
            adapter.notifyItemMoved(from, to)
            moved = true
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            if (moved) {
                moved = false
                onItemsUpdated(ArrayList(adapter.items))
            }
        }
    }
}

/**
 * Lets accessibility services move the row at [position] up or down (when a row of its group stands there): the
 * actions are spoken with [getItemDescription] and carried out by [onItemMoved].
 */
abstract class DragAccessibilityHelper(
    private val position: Int,
    private val adapter: RecyclerView.Adapter<*>,
    private val hasUpperItem: Boolean,
    private val hasLowerItem: Boolean,
) : View.AccessibilityDelegate() {

    abstract fun getItemDescription(position: Int, context: Context): String

    abstract fun onItemMoved(fromPosition: Int, toPosition: Int)

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        val description = getItemDescription(position, host.context)
        if (description.isNotEmpty()) info.contentDescription = description
        if (hasUpperItem && position > 0) {
            info.addAction(AccessibilityNodeInfo.AccessibilityAction(
                ACTION_MOVE_UP, host.context.getString(R.string.haf_rmv_alt_text_move_favorite_up)))
        }
        if (hasLowerItem && position < adapter.itemCount - 1) {
            info.addAction(AccessibilityNodeInfo.AccessibilityAction(
                ACTION_MOVE_DOWN, host.context.getString(R.string.haf_rmv_alt_text_move_favorite_down)))
        }
    }

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean = when (action) {
        ACTION_MOVE_UP -> { onItemMoved(position, position - 1); true }
        ACTION_MOVE_DOWN -> { onItemMoved(position, position + 1); true }
        else -> super.performAccessibilityAction(host, action, args)
    }

    private companion object {
        val ACTION_MOVE_UP = R.id.haf_rmv_accessibility_action_move_up
        val ACTION_MOVE_DOWN = R.id.haf_rmv_accessibility_action_move_down
    }
}

/** The list sections under the history divider's name (the rows' types). */
typealias HistorySection = HistoryEntryType

/**
 * A decoration that follows a touch gesture on the list (dragging or swiping a row); the history divider draws no
 * lines while [gesture] runs.
 */
abstract class TouchItemDecoration : RecyclerView.ItemDecoration() {

    abstract val gesture: TouchGesture

    interface TouchGesture {
        val isDragging: Boolean
        val isSwiping: Boolean
    }
}
