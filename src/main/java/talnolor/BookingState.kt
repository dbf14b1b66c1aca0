/*
 * Closed set of booking states with two singleton cases: unspecified and pending.
 */
package talnolor

sealed class BookingState : BookingStateBase() {
    object Unspecified : BookingState()

    object Pending : BookingState()
}
