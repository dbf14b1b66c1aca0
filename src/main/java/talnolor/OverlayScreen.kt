package talnolor

/**
 * A screen shown over the one beneath it for a moment; a planner opened while one shows dismisses it first
 * (PlannerScreen's launcher).
 */
interface OverlayScreen
