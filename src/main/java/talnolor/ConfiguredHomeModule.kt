package talnolor

/**
 * A home-screen module together with its visibility, as the configuration gives it by default
 * (AppConfig.getHomeModules) and as the user's layout stores it.
 */
data class ConfiguredHomeModule(val module: HomeModuleEntry, val state: HomeModuleEntry.State)

/** The name the home-screen settings use for [ConfiguredHomeModule]. */
typealias HomeModuleConfig = ConfiguredHomeModule

/** The name the home view model uses for [ConfiguredHomeModule]. */
typealias HomeModuleState = ConfiguredHomeModule
