package talnolor

/**
 * A module view of the home screen (de.talnolor.home.view.HomeModuleView and its subclasses).
 */
interface HomeModule {

    /** Pauses (true) or resumes (false) the module's own updates while the home screen is not shown. */
    fun setPaused(paused: Boolean)
}
