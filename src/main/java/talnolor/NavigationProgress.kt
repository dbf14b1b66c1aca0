package talnolor

/**
 * A followed trip's progress as the navigation cards read it: the index of the current section ([currentStep],
 * -1 before the trip starts), the number of sections ([totalSteps]) and whether the trip is being reloaded.
 */
data class NavigationProgress(val currentStep: Int, val totalSteps: Int, val isLoading: Boolean)
