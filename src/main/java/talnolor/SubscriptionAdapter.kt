/*
 * Shows a TreeAdapter tree as a RecyclerView list of section headers and subscription rows,
 * building every view in code. `setSections` makes the adapter both the tree's listener and the
 * owner of its root, and any later tree change rebinds the whole list through `refresh`. A tap on
 * a row calls its section's `select`, which clears the other selection and notifies the adapter,
 * so the tapped row rebinds with its action buttons visible. Each button passes the row's data to
 * its section's callback, never the row itself.
 */
package talnolor

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import java.lang.ref.WeakReference

/**
 * The push centre's subscription list: each [SubscriptionSection]'s header (its title and add button) and its rows
 * ([BaseListItem]: stops, flags, options, badge). A tapped row is selected and shows its actions, which go to its
 * section's callback with the row's data; [scrollTo] brings a selected row into view.
 */
class SubscriptionAdapter(private val scrollTo: (Int) -> Unit) : TreeAdapter(), TreeAdapter.TreeListener {

    /** Shows the sections below [root], following changes callers make to its children. */
    fun setSections(root: TreeAdapter.TreeNode) {
        // The listener list holds only a weak reference, so it does not keep the adapter alive.
        // Each call adds another reference, so two calls with the same root register the adapter
        // twice.
        root.listeners.add(WeakReference(this))
        setRoot(root)
    }

    /** A row was made for its section: the selected one is brought into view. */
    fun addItem(item: BaseListItem<*>) {
        // `showItem` runs first. The search that follows compares nodes by identity at every
        // adapter position, and `scrollTo` runs only if the row then has a position.
        if (item.selected) {
            showItem(item)
            (0 until itemCount).firstOrNull { getNode(it) === item }?.let(scrollTo)
        }
    }

    /**
     * Whichever node changed, the whole list is rebound.
     */
    override fun onTreeChanged(node: TreeAdapter.TreeNode) = refresh()

    /**
     * Only `SubscriptionSection.TYPE` (1) gets a header holder, and every other view type gets a
     * row holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == SubscriptionSection.TYPE) HeaderHolder(parent.context) else RowHolder(parent.context)

    /**
     * The views are default arguments, so each holder creates its own title and add button, laid
     * out side by side.
     */
    private class HeaderHolder(context: Context, val title: TextView = TextView(context), val add: Button = Button(context)) :
        TreeAdapter.NodeViewHolder(row(context, LinearLayout.HORIZONTAL, title, add)) {

        override fun bindNode(node: TreeAdapter.TreeNode) {
            val section = node as SubscriptionSection
            title.text = section.title
            add.text = section.addText
            // A null `addText` hides the add button altogether.
            add.visibility = if (section.addText == null) View.GONE else View.VISIBLE
            // The listener is set again on every bind, so a recycled holder reports to the section
            // it currently shows.
            add.setOnClickListener { section.callback.onAddClicked() }
        }
    }

    /**
     * The layout is a vertical stack: a line with the icon, stops and badge, then the title,
     * description, additional info and the line of action buttons.
     */
    private class RowHolder(
        context: Context,
        val icon: ImageView = ImageView(context),
        val stops: TextView = TextView(context),
        val badge: ImageView = ImageView(context),
        val title: TextView = TextView(context),
        val description: TextView = TextView(context),
        val addInfo: TextView = TextView(context),
        val details: Button = Button(context).apply { setText(R.string.haf_title_conn_details) },
        val alternatives: Button = Button(context).apply { setText(R.string.haf_rt_hasalt) },
        val messages: Button = Button(context).apply { setText(R.string.haf_text_push_messages) },
        val edit: Button = Button(context).apply { setText(R.string.haf_text_push_edit) },
        val delete: Button = Button(context).apply { setText(R.string.haf_delete) },
        val actions: LinearLayout = row(context, LinearLayout.HORIZONTAL, details, alternatives, messages, edit, delete),
    ) : TreeAdapter.NodeViewHolder(row(context, LinearLayout.VERTICAL, row(context, LinearLayout.HORIZONTAL, icon, stops, badge),
        title, description, addInfo, actions)) {

        override fun bindNode(node: TreeAdapter.TreeNode) {
            val item = node as BaseListItem<*>
            // Rows without a section parent or without data return here, before any view is set.
            val section = item.parent as? SubscriptionSection ?: return
            val data = item.data ?: return
            icon.setImageDrawable(item.getIcon())
            // The start and destination are joined as "A - B". With only one of them it shows just
            // that name, and with neither it shows empty text.
            stops.text = listOfNotNull(item.getStartLocation(), item.getDestination()).joinToString(" - ")
            // The row's count text serves as its content description for accessibility.
            itemView.contentDescription = item.getNewCountText()
            // A badge id of 0 means no badge; `RssListItem` returns 0 when its channel has no
            // items.
            badge.visibility = if (item.getBadgeResId() == 0) View.GONE else View.VISIBLE
            if (item.getBadgeResId() != 0) badge.setImageResource(item.getBadgeResId())
            title.text = item.getTitle()
            title.visibility = item.getTitleVisibility()
            description.text = item.getDescription()
            description.visibility = item.getDescriptionVisibility()
            addInfo.text = item.getAddInfo()
            addInfo.visibility = if (item.getAddInfo().isNullOrEmpty()) View.GONE else View.VISIBLE
            // The action buttons show only on the selected row; each button can still be hidden
            // individually by the checks below.
            actions.visibility = if (item.selected) View.VISIBLE else View.GONE
            alternatives.visibility = if (item.showAlternativesButton()) View.VISIBLE else View.GONE
            messages.visibility = if (item.hasMessages()) View.VISIBLE else View.GONE
            edit.visibility = if (item.shouldShowSinglePushOptions()) View.VISIBLE else View.GONE
            delete.visibility = if (item.showDeleteButton()) View.VISIBLE else View.GONE
            // Rows that are not selectable ignore taps. Tapping the already selected row runs
            // `select` again, which deselects and then reselects it.
            itemView.setOnClickListener { if (item.isSelectable()) section.select(item) }
            // The buttons map to callbacks as written here: details to `onItemPrimaryAction`,
            // alternatives to `onItemClicked`, messages to `onItemRemove`, edit to `onItemEdit`
            // and delete to `onItemDeleteRequested`.
            details.setOnClickListener { section.callback.onItemPrimaryAction(data) }
            alternatives.setOnClickListener { section.callback.onItemClicked(data) }
            messages.setOnClickListener { section.callback.onItemRemove(data) }
            edit.setOnClickListener { section.callback.onItemEdit(data) }
            delete.setOnClickListener { section.callback.onItemDeleteRequested(data) }
        }
    }

    private companion object {
        /** A row of [views] with a padding of 8dp, as wide as the list. */
        fun row(context: Context, orientation: Int, vararg views: View): LinearLayout {
            // 8dp is converted to pixels using the display density, for example 16px at density
            // 2.0; `toInt` truncates any fraction.
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics).toInt()
            return LinearLayout(context).apply {
                this.orientation = orientation
                setPadding(padding, padding, padding, padding)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Views are added in argument order, which is also their order on screen.
                views.forEach { addView(it) }
            }
        }
    }
}
