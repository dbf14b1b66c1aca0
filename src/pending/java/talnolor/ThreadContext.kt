package talnolor

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

val noThreadElements = Symbol("NO_THREAD_ELEMENTS")

val countFold = CountFold
val findFold = FindFold
val updateFold = UpdateFold

fun restoreThreadContext(
    context: CoroutineContext,
    oldState: Any?
) {
    // noThreadElements comes from updateThreadContext when the context had no thread elements, so
    // there is nothing to restore.
    if (oldState === noThreadElements) return
    if (oldState is ThreadState) {
        oldState.restore(context)
        return
    }
    // Only one element: find it and let it restore its state
    @Suppress("UNCHECKED_CAST")
    val threadState = context.fold(null, findFold) as ThreadContextElement<Any?>
    threadState.restoreThreadContext(context, oldState)
}

fun countThreadElements(context: CoroutineContext): Any {
    return context.fold(0, countFold)!!
}

fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A null oldState means the count is taken here: 0, the single element itself, or an Int of at
    // least 2.
    val oldState = oldState ?: countThreadElements(context)
    return when {
        oldState === 0 -> noThreadElements // fast-path -- no elements
        // Slow path: each element's previous state is collected into a ThreadState so restore can
        // undo them all.
        oldState is Int -> context.fold(ThreadState(context, oldState), updateFold) // slow-path
        else -> {
            // Only one element: let it update the thread context itself
            @Suppress("UNCHECKED_CAST")
            (oldState as ThreadContextElement<Any?>).updateThreadContext(context)
        }
    }
}
