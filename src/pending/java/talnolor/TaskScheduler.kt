package talnolor

import de.talnolor.app.TalnolorBaseApp
import java.util.PriorityQueue

class TaskScheduler(
    val activity: ComponentContext,
    callback: TalnolorBaseApp.StartupListener
) {
    /**
     * All three flags start false.
     */
    var isRunning: Boolean = false
    var isPaused: Boolean = false
    var isCancelled: Boolean = false
    val callback: TaskCallback = callback
    /**
     * PriorityQueue uses natural ordering, so queued items must be Comparable.
     */
    val queue: PriorityQueue<Any> = PriorityQueue<Any>()
    val pending: ArrayList<Any> = ArrayList<Any>()
}
