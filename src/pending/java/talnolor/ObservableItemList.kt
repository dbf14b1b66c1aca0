package talnolor

/**
 * A list contract whose mutating operations return an ObservableItemList instead of a Boolean or
 * an element, so edits can be chained. snapshot gives a mutable list view, and its build turns the
 * edits made to that view back into an ObservableItemList.
 */
interface ObservableItemList : ListView3, ListView2 {

    override fun add(index: Int, element: Any?): ObservableItemList
    override fun add(element: Any?): ObservableItemList
    override fun addAll(elements: Collection<Any?>): ObservableItemList
    override fun remove(element: Any?): ObservableItemList
    override fun removeAll(elements: Collection<Any?>): ObservableItemList
    override fun removeAll(predicate: (Any?) -> Boolean): ObservableItemList
    override fun removeAt(index: Int): ObservableItemList
    override fun set(index: Int, element: Any?): ObservableItemList

    /**
     * Returns a mutable list view that can be turned back into an [ObservableItemList].
     */
    fun snapshot(): MutableItemListView
    interface MutableItemListView : MutableList<Any?> {

        fun build() : ObservableItemList
    }
}
