package talnolor

/**
 * A section of the push centre's subscription list: its [title], the text of its add button ([addText], none when
 * null), its rows made from its items by [itemFactory], and the [callback] its header and rows report to. [order]
 * places it among the other sections.
 */
class SubscriptionSection(
    val title: String,
    val addText: String?,
    private val itemFactory: (Any) -> BaseListItem<*>,
    val callback: Callback,
    val order: Int,
) : TreeAdapter.TreeNode(TYPE) {

    /**
     * Shows [items] as the section's rows; the row of the same item as [selected] stays selected. The rows go to the
     * callback's [Callback.onItemsBound].
     */
    fun setItems(items: List<Any>, selected: BaseListItem<*>?) {
        val rows = items.map { item ->
            itemFactory(item).also { it.selected = selected != null && it.areItemsTheSame(selected) }
        }
        setChildren(rows)
        callback.onItemsBound(ArrayList<Any>(rows))
    }

    /** Clears the selection of the section's rows. */
    fun deselect() {
        val selectedRows = children.filterIsInstance<BaseListItem<*>>().filter { it.selected }
        if (selectedRows.isNotEmpty()) {
            selectedRows.forEach { it.selected = false }
            callback.onSelectionCleared()
            selectedRows.forEach { row -> adapter?.notifyNodeChanged(row) }
        }
    }

    /** Selects [row] of this section, clearing the other sections' selection through [Callback.onSectionSelected]. */
    fun select(row: BaseListItem<*>) {
        deselect()
        row.selected = true
        callback.onSectionSelected(this)
        adapter?.notifyNodeChanged(row)
    }

    /** What a section's header and rows report; the items are the data of the rows. */
    interface Callback {
        fun onSelectionCleared()

        fun onItemClicked(obj: Any)

        fun onItemsBound(generatedItems: ArrayList<Any>)

        fun onSectionSelected(section: SubscriptionSection)

        fun onItemPrimaryAction(obj: Any)

        fun onItemDeleteRequested(obj: Any)

        fun onItemEdit(obj: Any)

        fun onItemRemove(obj: Any)

        fun onAddClicked()
    }

    companion object {
        /** The view type of a section's header row. */
        const val TYPE = 1
    }
}
