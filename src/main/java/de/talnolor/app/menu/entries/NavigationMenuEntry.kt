package de.talnolor.app.menu.entries

/**
 * An entry of the library's navigation menus (drawer, bottom bar), found by its tag. Menus list their entries in
 * their natural order: by [priority], lowest first.
 */
abstract class NavigationMenuEntry(private val tag: String?, val priority: Int) : Comparable<NavigationMenuEntry> {

    fun getTag(): String? = tag

    override fun compareTo(other: NavigationMenuEntry): Int = priority.compareTo(other.priority)
}
