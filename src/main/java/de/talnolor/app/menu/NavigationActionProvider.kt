package de.talnolor.app.menu

/**
 * The navigation actions the app's menus offer, found by their tag. The app registers the actions its menus show; a
 * tag no menu offers (e.g. "events" in an app without an events screen) finds nothing.
 */
object NavigationActionProvider {
    private val actions = LinkedHashMap<String, NavigationAction>()

    /** Offers [action] under its tag; an action registered later under the same tag replaces the earlier one. */
    @JvmStatic
    @Synchronized
    fun register(action: NavigationAction) {
        actions[action.tag] = action
    }

    /** The action offered under [tag], or null when no menu offers one. */
    @JvmStatic
    @Synchronized
    fun getActionByTag(tag: String?): NavigationAction? = tag?.let { actions[it] }
}
