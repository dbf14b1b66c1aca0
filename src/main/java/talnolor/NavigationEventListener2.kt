package talnolor

/**
 * Listener of a followed trip ([NavigationRouteHolder.addListener]).
 */
interface NavigationEventListener2 {
    /** An event of the trip; returns whether the listener handled it. */
    fun onEvent(event: ConnectionEvent): Boolean

    /** The trip's progress: the current section's index ([currentStep], -1 before the trip) of [totalSteps] sections. */
    fun onProgressChanged(currentStep: Int, totalSteps: Int)
}
