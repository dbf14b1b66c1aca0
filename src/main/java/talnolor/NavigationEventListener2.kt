package talnolor

/**
 * Listener of a followed trip ([NavigationRouteHolder.addListener]). Each event and each progress step is told to
 * every callback below; a listener overrides those it needs.
 */
interface NavigationEventListener2 {
    /** An event of the trip; returns whether the listener handled it. */
    fun onEvent(event: ConnectionEvent): Boolean = false

    /** An event of the trip, for the map's navigation cards; returns whether the listener handled it. */
    fun onLiveMapEvent(event: ConnectionEvent): Boolean = false

    /** The trip's progress: the current section's index ([currentStep], -1 before the trip) of [totalSteps] sections. */
    fun onProgressChanged(currentStep: Int, totalSteps: Int) {}

    /** The trip's progress for the instruction text ([NavigationTextFactory.getInstructionText]), as [onProgressChanged]. */
    fun onInstructionChanged(currentStep: Int, totalSteps: Int) {}

    /** The trip's progress for the map's navigation cards, as [onProgressChanged]. */
    fun onRangeChanged(currentStep: Int, totalSteps: Int) {}

    /** The trip's progress for the navigation screen, as [onProgressChanged]. */
    fun onChanged(currentStep: Int, totalSteps: Int) {}
}
