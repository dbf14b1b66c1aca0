package talnolor

/**
 * TalnolorMapConfiguration's name for [MapConfigApplier] (same constructor and applyMapConfigs): it applies the
 * server's map configs to a map of the configuration file.
 */
typealias MapSettingsMerger = MapConfigApplier
