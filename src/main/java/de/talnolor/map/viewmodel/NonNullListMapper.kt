package de.talnolor.map.viewmodel

/**
 * Passes the list through, failing if it is null.
 */
class NonNullListMapper : Function1<List<Any?>?, List<Any?>> {
    override fun invoke(items: List<Any?>?): List<Any?> {
         // A null list throws NullPointerException.
         return items!!
    }
}
