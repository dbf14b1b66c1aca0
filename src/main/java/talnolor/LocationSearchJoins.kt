package talnolor

/*
 * Names the location search screens (RmvLocationRefinementFragment, RmvStationsNearbyDialogFragment) use for classes
 * that stand under other names.
 */

/** The view model that receives the picked location (`onLocationSelected`), as the location search names it. */
typealias JourneyDetailsCallbackViewModel = LocationCallbackViewModel
