package haf

import talnolor.ExecutableNavigationAction
import talnolor.NavOperation

/**
 * A snapshot of the view navigation: the stack shown and its operations, oldest first. Applying it again
 * ([de.talnolor.app.TalnolorViewNavigation.applyState]) shows that stack with those operations.
 */
class NavigationState(val stack: ExecutableNavigationAction?, operations: List<NavOperation>) {
    val operations: List<NavOperation> = operations.toList()

    override fun equals(other: Any?): Boolean =
        other is NavigationState && other.stack == stack && other.operations == operations

    override fun hashCode(): Int = 31 * (stack?.hashCode() ?: 0) + operations.hashCode()

    override fun toString(): String = "NavigationState($stack, ${operations.map { it.name }})"
}
