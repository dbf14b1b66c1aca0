/*
 * Holds startup state, namely first-start, update and language-change flags, plus the callback and
 * two task collections: a priority queue for sequential tasks and a list for parallel ones.
 */
package talnolor

import java.util.PriorityQueue

class TaskScheduler(
    val activity: ComponentContext,
    callback: StartupListener
) {
    var isFirstStart: Boolean = false
    var isUpdate: Boolean = false
    var languageChanged: Boolean = false
    val callback: TaskCallback = callback
    val sequentialTasks: PriorityQueue<Any> = PriorityQueue<Any>()
    val parallelTasks: ArrayList<Any> = ArrayList<Any>()
}
