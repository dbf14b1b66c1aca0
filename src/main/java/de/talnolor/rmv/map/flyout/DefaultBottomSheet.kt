package de.talnolor.rmv.map.flyout

/**
 * The map's default bottom sheet is the sheet with the connection and location planner tabs.
 */
typealias DefaultBottomSheet = PlannerBottomSheet
