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

    /** Told by a module's page when the user asks it to load its content again (a press on the module). */
    fun interface Listener {
        fun onReloadRequested()
    }
}
