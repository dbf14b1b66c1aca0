/*
 * Creates filters: EmptyFilter, or a ScopeFilter set up from a pair's elements.
 */
package talnolor

fun emptyState(): Filter = EmptyFilter

fun toState(entry: Pair2): Filter {
    val filter = ScopeFilter(entry.first as Scope)
    filter.setup(entry.first as Scope, entry.second)
    return filter
}
