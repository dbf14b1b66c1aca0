/*
 * Maps an index to transform applied to history's element at that index.
 */
package talnolor

class IndexedItemMapper(
    val history: List<Any?>,
    val transform: (Any?) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return transform(history[index])
    }

}
