package talnolor

/**
 * One module of the home screen as the configuration names it (`HOME_MODULE`, a comma-separated
 * list of module names); the name is the module's id, under which its position is also stored.
 */
data class HomeModuleEntry(val id: String) {

    /** Whether a configured module shows on the home screen (`HOME_MODULE_STATE`, by index). */
    enum class State {
        VISIBLE,
        HIDDEN
    }

    /** Hears of a module's page being tapped to load its content again. */
    fun interface Listener {
        fun onReloadRequested()
    }
}
