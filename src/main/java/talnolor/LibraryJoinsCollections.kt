package talnolor

/*
 * Joins: the standard library's collection bases under the names the app's code uses.
 */

typealias AbstractListBase<E> = kotlin.collections.AbstractList<E>
