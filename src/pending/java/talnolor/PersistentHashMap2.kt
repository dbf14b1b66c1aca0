/*
 * Maps ComposeStateHolder keys to ValueHolder values and answers CompositionLocals lookups through
 * getValueOrDefault. Its Builder edits a copy and builds a new map only when the node changed.
 */
package talnolor

class PersistentHashMap2(
    node: el6<ComposeStateHolder, ValueHolder>,
    size: Int
) : ak4<ComposeStateHolder, ValueHolder>(node, size), CompositionLocals {

    override fun findValue(key: ComposeStateHolder): Any? = getValueOrDefault(this, key)

    override fun c(): Builder = Builder(this)

    class Builder(
        var map: PersistentHashMap2
    ) : PersistentHashMapBuilderBase<ComposeStateHolder, ValueHolder>(map), CompositionLocals.Builder {

        override fun build(): PersistentHashMap2 {
            // If the node is identical to map.p(), the same map is returned; otherwise a fresh
            // MutationOwner is assigned and a new map is created.
            map = if (node === map.p()) map else {
                owner = MutationOwner()
                PersistentHashMap2(node, size)
            }
            return map
        }
    }

    companion object {
        val EMPTY: PersistentHashMap2 = PersistentHashMap2(el6.e.a() as el6<ComposeStateHolder, ValueHolder>, 0)
    }
}
