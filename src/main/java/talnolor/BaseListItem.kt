package talnolor

import android.graphics.drawable.Drawable
import android.view.View

/**
 * A row of the push centre's subscription list ([SubscriptionAdapter]): a tree node below its [SubscriptionSection]
 * that carries [data] (an abo with its events, a reminder, a news channel) and says what its row shows. Two rows are
 * the same row when [areItemsTheSame], and show the same when [areContentsTheSame].
 */
abstract class BaseListItem<T>(@JvmField val data: T) : TreeAdapter.TreeNode() {

    /** Whether the row is the selected one of the list (its actions shown). */
    var selected: Boolean = false

    open fun areItemsTheSame(otherNode: TreeAdapter.TreeNode): Boolean = otherNode is BaseListItem<*> && otherNode.data == data

    open fun areContentsTheSame(otherItem: TreeAdapter.TreeNode): Boolean = otherItem is BaseListItem<*> && otherItem.selected == selected

    override fun isSameItem(other: TreeAdapter.TreeNode): Boolean = areItemsTheSame(other)

    override fun hasSameContent(other: TreeAdapter.TreeNode): Boolean = areContentsTheSame(other)

    open fun getStartLocation(): String? = null

    open fun getDestination(): String? = null

    open fun getTitle(): CharSequence? = null

    open fun getTitleVisibility(): Int = if (getTitle().isNullOrEmpty()) View.GONE else View.VISIBLE

    open fun getIcon(): Drawable? = null

    /** The row's text for accessibility: its stops, extra text and messages. */
    open fun getNewCountText(): String? = null

    /** The badge drawable of the row's messages, 0 for none. */
    open fun getBadgeResId(): Int = 0

    open fun getDescription(): CharSequence? = null

    open fun getDescriptionVisibility(): Int = if (getDescription().isNullOrEmpty()) View.GONE else View.VISIBLE

    open fun getAddInfo(): String? = null

    open fun getViewType(): Int = type

    open fun showAlternativesButton(): Boolean = false

    open fun showDeleteButton(): Boolean = false

    open fun isRequestBased(): Boolean = false

    /** Whether the row offers to edit its options. */
    open fun shouldShowSinglePushOptions(): Boolean = true

    open fun hasMessages(): Boolean = false

    open fun isSelectable(): Boolean = false
}
