package talnolor

/**
 * The name RmvMapSettingsBottomSheetFragment gives to androidx.preference's PreferenceManager (its default shared
 * preferences).
 */
typealias PreferenceHelper = androidx.preference.PreferenceManager
