package de.talnolor.app.menu

import android.content.Context
import de.talnolor.app.menu.entries.NavigationMenuEntry
import de.talnolor.app.menu.entries.SimpleEntry
import talnolor.DrawableUtils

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

    /** The drawer's entries: one for each side drawer entry that runs an action, in the configured order. */
    @JvmStatic
    fun getEntries(context: Context): MutableList<NavigationMenuEntry> =
        NavigationMenuBuilder().apply { sideDrawer() }.items
            .filterIsInstance<NavigationMenuBuilder.ActionBuilder>()
            .mapTo(ArrayList()) {
                SimpleEntry(
                    it.tag, it.priority, it.background, context.getString(it.requireTitle()), it.textColor,
                    DrawableUtils.getDrawable(context, it.icon)
                )
            }
}

