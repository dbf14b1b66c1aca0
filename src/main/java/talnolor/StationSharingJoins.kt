package talnolor

/*
 * The sharing station sheet's list ([StationSharingAdapter]) names.
 */

/**
 * What the station list calls when a vehicle's row is opened: with the index of the station's child location to
 * expand, or null to close it (the sheet hands its view model's locationSource setter).
 */
typealias ParamsProvider = (Int?) -> Unit
