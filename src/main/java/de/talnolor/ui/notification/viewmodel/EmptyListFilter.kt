/*
 * Returns true when the given list has no elements.
 */
package de.talnolor.ui.notification.viewmodel

object EmptyListFilter : (List<*>) -> Boolean {

    override fun invoke(input: List<*>): Boolean {
        return input.isEmpty()
    }

}
