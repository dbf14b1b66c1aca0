package de.talnolor.app.menu.entries

/**
 * A change of a menu's entries waiting to be applied: [changeAction] 1 adds [entry], 2 removes it.
 */
data class PendingEntryChange(val entry: NavigationMenuEntry, val changeAction: Int)
