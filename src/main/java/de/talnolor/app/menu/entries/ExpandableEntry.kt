package de.talnolor.app.menu.entries

/**
 * A menu entry that opens to show its children.
 */
abstract class ExpandableEntry(tag: String?, priority: Int, children: List<NonExpandableEntry>) :
    NavigationMenuEntry(tag, priority) {

    private var children: List<NonExpandableEntry> = ArrayList(children)

    /** A copy of the children, which may be changed and handed back through [updateChildren]. */
    fun getChildren(): MutableList<NonExpandableEntry> = ArrayList(children)

    /** Takes [children] as this entry's children; returns this entry. */
    fun updateChildren(children: List<NonExpandableEntry>): ExpandableEntry {
        this.children = ArrayList(children)
        return this
    }
}
