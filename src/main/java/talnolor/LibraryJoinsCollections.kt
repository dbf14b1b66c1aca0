package talnolor

/*
 * Joins: kotlinx.collections.immutable and the standard library's collection bases under the names the app's code uses.
 * PersistentList's members have renamed forms in the copies (`c()` builder, `a()` build, `z(i)` removeAt,
 * `R(p)` removeAll by predicate), called by their library names.
 */

typealias AbstractListBase<E> = kotlin.collections.AbstractList<E>
