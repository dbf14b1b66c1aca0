/*
 * Turns the bottom navigation configuration into display entries. It fills a fresh
 * NavigationMenuBuilder through bottomNavigation, keeps only the action items, and converts each
 * into a SimpleEntry with resolved title text and icon drawable, in the builder's item order.
 */
package de.talnolor.app.menu

import android.content.Context
import de.talnolor.android.R
import de.talnolor.app.menu.entries.NavigationMenuEntry
import de.talnolor.app.menu.entries.SimpleEntry
import talnolor.DrawableUtils

object BottomNavigationBuilder {
    @JvmStatic
    fun getEntries(context: Context): List<NavigationMenuEntry> {
        val menuBuilder = NavigationMenuBuilder()
        menuBuilder.bottomNavigation()

        val entries = mutableListOf<NavigationMenuEntry>()
        menuBuilder.items.forEach {
            // Items that are not ActionBuilder instances are skipped and produce no entry.
            if (it is NavigationMenuBuilder.ActionBuilder) {
                // Zero means no value was set, so the bottom-navigation default is used. For
                // example, textColor 0 becomes R.color.haf_bottom_nav_textcolor, while a set
                // colour is kept as it is.
                val textColor = it.textColor.takeIf { v -> v != 0 } ?: R.color.haf_bottom_nav_textcolor
                val background = it.background.takeIf { v -> v != 0 } ?: R.drawable.haf_bottom_navigation_background
                entries.add(
                    SimpleEntry(
                        it.tag,
                        it.priority,
                        background,
                        context.getString(it.requireTitle()),
                        textColor,
                        DrawableUtils.getDrawable(context, it.icon)
                    )
                )
            }
        }

        return entries
    }
}
