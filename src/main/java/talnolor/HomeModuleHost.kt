package talnolor

/**
 * A home module that shows its content as pages (de.talnolor.home.view.HomeModuleNearbyDeparturesView): it builds
 * its pages again from what it last loaded when asked to.
 */
interface HomeModuleHost {
    /** Builds the module's pages again; the module itself decides whether its content is due for a reload. */
    fun updatePages()
}
