/*
 * A QueryResult with no names and no values that always reports valid. It equals any QueryResult
 * that reports itself empty. Each name accessor returns a new empty set.
 */
package talnolor

object EmptyParameters : QueryResult {
    override val nameSet: Set<String>
        get() = SetUtils.newHashSet()
    override val isValid: Boolean
        get() = true

    override fun getValues(name: String): List<Any?>? = null

    override fun names(): Set<String> = SetUtils.newHashSet()

    override fun equals(other: Any?): Boolean {
        return other is QueryResult && other.isEmpty()
    }

    override fun isEmpty(): Boolean = true

    override fun toString(): String = "Parameters $nameSet"
}
