/*
 * Pairs an optional label with an optional function value.
 */
package talnolor

data class AccessibilityAction(
    val label: String?,
    val action: Function<*>?
)
