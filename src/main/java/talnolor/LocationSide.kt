package talnolor

/**
 * Which field of the planner a picked location fills.
 */
enum class LocationSide {
    START,
    VIA_1,
    VIA_2,
    TARGET
}
