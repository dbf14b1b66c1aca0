/*
 * Maps an index to the mapper's result for the list item there.
 */
package talnolor

class IndexedMapper(
    private val items: List<Any?>,
    private val mapper: Function1<Any?, Any?>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        val item = items[index]
        return mapper.invoke(item)
    }
}
