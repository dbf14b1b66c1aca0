package talnolor

/**
 * The progress within one section of a followed trip: whether the trip is [active] in it, the section's index
 * ([stopIndex]) and how many of its stops are passed ([passedCount]).
 */
data class StopProgress(val active: Boolean, val stopIndex: Int, val passedCount: Int)
