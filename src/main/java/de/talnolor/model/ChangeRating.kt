/*
 * Names five ratings for a change; ordinals follow declaration order.
 */
package de.talnolor.model

@Suppress("unused")
enum class ChangeRating {
    GUARANTEED,
    REACHABLE,
    NO_INFO,
    UNLIKELY,
    IMPOSSIBLE,
}
