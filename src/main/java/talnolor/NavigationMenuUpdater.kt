package talnolor

import de.talnolor.app.menu.entries.PendingEntryChange
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The entry changes of a navigation menu, queued until the menu applies them.
 */
class NavigationMenuUpdater {
    @JvmField
    val pendingChanges: Queue<PendingEntryChange> = ConcurrentLinkedQueue()
}
