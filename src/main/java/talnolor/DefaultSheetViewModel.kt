package talnolor

/**
 * The view model of the map's default (planner) bottom sheet: the application data the sheet's tabs
 * follow.
 */
typealias DefaultSheetViewModel = ApplicationDataViewModel
