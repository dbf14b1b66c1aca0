package de.talnolor.app.menu

/**
 * The side drawer's entries, as [sideDrawer] (MenuConfig.kt) configures them.
 */
object SideDrawerBuilder {

    /** The title resource of each side drawer entry that runs an action, by the entry's tag. */
    @JvmStatic
    fun getTitles(): Map<String, Int> =
        NavigationMenuBuilder().apply { sideDrawer() }.items
            .filterIsInstance<NavigationMenuBuilder.ActionBuilder>()
            .associate { it.tag to it.title }
}
