package de.talnolor.app.menu.entries

/**
 * A menu entry that can be marked: with a badge ([badgeState] 1 for urgent, 2 for unread, 3 for none) and with a
 * highlight. The push entry is marked so while push messages wait.
 */
abstract class MarkerEntry(tag: String?, priority: Int) : NonExpandableEntry(tag, priority) {

    var badgeState: Int = 3
        private set

    var isHighlighted: Boolean = false
        private set

    /** Shows the badge of [state] (1 urgent, 2 unread, 3 none); returns this entry. */
    fun setBadgeState(state: Int): MarkerEntry {
        badgeState = state
        return this
    }

    /** Turns the highlight on or off; returns this entry. */
    fun activateHighlighting(active: Boolean): MarkerEntry {
        isHighlighted = active
        return this
    }
}
