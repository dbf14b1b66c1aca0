/*
 * A closed set of sixteen singleton states, from Init to Idle, and no others; because the class is
 * sealed, a when over it can be exhaustive without an else branch.
 */
package talnolor

sealed class Variant {
    object Init : Variant()
    object Ready : Variant()
    object Busy : Variant()
    object Done : Variant()
    object Failed : Variant()
    object Paused : Variant()
    object Stopped : Variant()
    object Cancelled : Variant()
    object Pending : Variant()
    object TimedOut : Variant()
    object Retrying : Variant()
    object Skipped : Variant()
    object Queued : Variant()
    object Waiting : Variant()
    object Closed : Variant()
    object Idle : Variant()
}
