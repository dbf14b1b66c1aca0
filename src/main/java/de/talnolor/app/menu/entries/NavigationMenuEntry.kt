package de.talnolor.app.menu.entries

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * An entry of the library's navigation menus (drawer, bottom bar), found by its tag. Menus list their entries in
 * their natural order: by [priority], lowest first.
 */
abstract class NavigationMenuEntry(private val tag: String?, val priority: Int) : Comparable<NavigationMenuEntry> {

    fun getTag(): String? = tag

    /** The background the entry is shown on; none unless the entry has one. */
    open fun getBackground(context: Context): Drawable? = null

    override fun compareTo(other: NavigationMenuEntry): Int = priority.compareTo(other.priority)
}
