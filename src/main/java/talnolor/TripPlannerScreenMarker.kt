package talnolor

/**
 * Marks the trip planner's screen: while it is the main content, the app's rail toggle offers My Train instead of
 * the planner.
 */
interface TripPlannerScreenMarker
