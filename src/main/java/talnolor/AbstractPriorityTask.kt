/*
 * Base for tasks that pass a priority to PriorityItem; subclasses implement the suspending execute
 * and may override the no-op onPrepare.
 */
package talnolor

abstract class AbstractPriorityTask : PriorityItem {
    val pendingItems: ArrayList<Any> = ArrayList()

    constructor(priority: Priority) : super(priority)

    open suspend fun onPrepare(componentContext: ComponentContext) {
        // Default implementation
    }

    abstract suspend fun execute(componentContext: ComponentContext): Any?
}
