/*
 * Pairs a filter with a scope; matches asks scope.includes about the current filter.
 */
package talnolor

class ScopedFilter(val scope : ViewScope, val index : Int, var filter : Filter?) {
    fun matches() : Boolean {
        return scope.includes(filter)
    }
}
