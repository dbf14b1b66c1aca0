/*
 * A scope with a depth, optional start and end weights and bounds, which checks whether it is
 * still present in the shared allScopes list.
 */
package talnolor

class ScopeEntry(
    val depth: Int,
    private val allScopes: MutableList<ScopeEntry>,
    var startWeight: Float?,
    var endWeight: Float?,
    var start: lh5?,
    var end: lh5?
) : ScopeAware {

    override fun isInAllScopes(): Boolean {
        return allScopes.contains(this)
    }
}
