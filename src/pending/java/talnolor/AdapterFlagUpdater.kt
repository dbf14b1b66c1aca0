package talnolor

class AdapterFlagUpdater(val screen: StationTableFragment2) : Function1<Boolean?, Unit> {
    override fun invoke(value: Boolean?) {
        updateAdapterFlag(value)
    }

    fun updateAdapterFlag(value: Boolean?) {
        // A null value counts as not grouped.
        screen.isGrouped = value ?: false
        val adapter = screen.adapter
        val grouped = screen.isGrouped
        val scrollAction = Runnable { scrollToTop(screen) }
        // Items are resubmitted, and the scroll action attached, only when the grouping mode
        // changes.
        if (adapter.isGrouped != grouped) {
            adapter.isGrouped = grouped
            adapter.afterUpdateAction = scrollAction
            adapter.submitItems(adapter.items)
        }
        val groupedState = adapter.groupingSettings.grouped
        // Writes only on a change, so observers are not notified redundantly.
        if (groupedState.value == null || groupedState.value != grouped) {
            groupedState.value = grouped
        }
        adapter.refresh()
        screen.updateContent()
    }

    companion object {
        fun scrollToTop(screen: StationTableFragment2) {
            screen.recyclerView?.scrollToPosition(0)
        }
    }
}
