package talnolor

/**
 * The map settings sheet (layers, products, reset) that the map opens from its settings button.
 */
typealias MapSettingsFragment = RmvMapSettingsBottomSheetFragment

/**
 * What the map hands to its settings sheet: the network layer's state and default, the configured
 * quick selection items and their states.
 */
typealias MapSettingsArgs = RmvMapSettingsArgs
