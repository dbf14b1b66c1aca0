package de.talnolor.app.menu.entries

/**
 * A menu entry without children: one line of the menu, or one child of an [ExpandableEntry].
 */
abstract class NonExpandableEntry(tag: String?, priority: Int) : NavigationMenuEntry(tag, priority)
